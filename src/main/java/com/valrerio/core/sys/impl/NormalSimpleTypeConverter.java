/*
 * Converts boxed values between the primitive wrapper types and BigDecimal through stateless
 * singleton converters, one nested class per source and target pair. Each class keeps an eagerly
 * built instance behind a private constructor and getInstance. Its convertValue casts the Object
 * argument to the expected source type (Number, Character or Boolean) before converting, so a
 * wrong type raises ClassCastException and null raises NullPointerException. Numeric targets use
 * the Number narrowing methods or plain casts, which truncate and wrap rather than fail, and the
 * Boolean converters all go through converBooleanToNumber, which maps false to 0 and true to 1.
 */
package com.valrerio.core.sys.impl;

import java.math.BigDecimal;

public class NormalSimpleTypeConverter {
	/**
	 * The instance is built once during class initialization and the class has no instance fields,
	 * so one object can be shared by every caller; each other nested class follows the same
	 * pattern.
	 */
	static class ConvertToInteger implements ISimpleTypeConverter {
		private static final ISimpleTypeConverter instance = new ConvertToInteger();
		private ConvertToInteger() {
		}
		public static ISimpleTypeConverter getInstance() {
			return instance;
		}
		
		public Integer convertValue(Object value) {			
			// Any Number is accepted, not only Integer; intValue truncates fractions toward zero
			// and wraps large values, so Double 3.9 gives 3 and Long 4294967297 gives 1.
			Number number = (Number)value;					
			return number.intValue();
		}

	}
	
	static class ConvertToLong implements ISimpleTypeConverter{
		private static final ISimpleTypeConverter instance = new ConvertToLong();
		private ConvertToLong() {
		}
		public static ISimpleTypeConverter getInstance() {
			return instance;
		}
		
		public Long convertValue(Object value) {						
			// longValue drops the fraction, so BigDecimal 12.7 gives 12 and Double -2.5 gives -2.
			Number number = (Number)value;					
			return number.longValue();
		}

	}
	
	
	static class ConvertToShort implements ISimpleTypeConverter{
		private static final ISimpleTypeConverter instance = new ConvertToShort();
		private ConvertToShort() {
		}
		public static ISimpleTypeConverter getInstance() {
			return instance;
		}
		
		public Short convertValue(Object value) {									
			// shortValue keeps the low 16 bits: 70000 becomes 70000 - 65536 = 4464, and 40000
			// becomes -25536.
			Number number = (Number)value;					
			return number.shortValue();
		}

	}
	
	static class ConvertToByte implements ISimpleTypeConverter{
		private static final ISimpleTypeConverter instance = new ConvertToByte();
		private ConvertToByte() {
		}
		public static ISimpleTypeConverter getInstance() {
			return instance;
		}
		
		public Byte convertValue(Object value) {			
			// byteValue keeps the low 8 bits: 300 becomes 44 and 128 becomes -128.
			Number number = (Number)value;					
			return number.byteValue();
		}

	}
	
	
	static class ConvertToDouble implements ISimpleTypeConverter{
		private static final ISimpleTypeConverter instance = new ConvertToDouble();
		private ConvertToDouble() {
		}
		public static ISimpleTypeConverter getInstance() {
			return instance;
		}
		
		public Double convertValue(Object value) {
			// Long values above 2^53 may round, since a double has a 53-bit significand.
			Number number = (Number)value;					
			return number.doubleValue();
		}

	}
	
	static class ConvertToFloat implements ISimpleTypeConverter{
		private static final ISimpleTypeConverter instance = new ConvertToFloat();
		private ConvertToFloat() {
		}
		public static ISimpleTypeConverter getInstance() {
			return instance;
		}
		
		public Float convertValue(Object value) {						
			// A float keeps 24 significant bits, so Integer 16777217 comes back as 16777216.0f.
			Number number = (Number)value;					
			return number.floatValue();
		}

	}
	
	
	static class ConvertToChar implements ISimpleTypeConverter{
		private static final ISimpleTypeConverter instance = new ConvertToChar();
		private ConvertToChar() {
		}
		public static ISimpleTypeConverter getInstance() {
			return instance;
		}
		
		public Character convertValue(Object value) {
			Number number = (Number)value;
			// The int is cut to its low 16 bits: 65 gives 'A', 65601 (65536 + 65) also gives 'A',
			// and -1 gives char 65535.
			return (char) number.intValue();
		}

	}
	
	
	static class ConvertCharToInteger implements ISimpleTypeConverter{
		private static final ISimpleTypeConverter instance =  new ConvertCharToInteger();
		private ConvertCharToInteger() {
		}		
		public static ISimpleTypeConverter getInstance() {
			return instance;
		}
		public Integer convertValue(Object value) {
			Character c = (Character)value;
			// A char is unsigned, so the result always lies in 0..65535; 'A' gives 65.
			return (int) c.charValue();
		}
	}
	
	

	static class ConvertCharToLong implements ISimpleTypeConverter{
		private static final ISimpleTypeConverter instance =  new ConvertCharToLong();
		private ConvertCharToLong() {
		}		
		public static ISimpleTypeConverter getInstance() {
			return instance;
		}
		public Long convertValue(Object value) {
			Character c = (Character)value;
			return (long) c.charValue();
		}
	}
	
	
	static class ConvertCharToShort implements ISimpleTypeConverter{
		private static final ISimpleTypeConverter instance =  new ConvertCharToShort();
		private ConvertCharToShort() {
		}		
		public static ISimpleTypeConverter getInstance() {
			return instance;
		}
		public Short convertValue(Object value) {
			Character c = (Character)value;
			// Chars above 32767 turn negative: char 65535 gives -1 and char 40000 gives -25536.
			return (short) c.charValue();
		}
	}
	
	static class ConvertCharToByte implements ISimpleTypeConverter{
		private static final ISimpleTypeConverter instance =  new ConvertCharToByte();
		private ConvertCharToByte() {
		}		
		public static ISimpleTypeConverter getInstance() {
			return instance;
		}
		public Byte convertValue(Object value) {
			Character c = (Character)value;
			// Only the low 8 bits survive: 'A' (65) stays 65, while char 200 gives -56.
			return (byte) c.charValue();
		}
	}
	
	static class ConvertCharToBigDecimal implements ISimpleTypeConverter{
		private static final ISimpleTypeConverter instance =  new ConvertCharToBigDecimal();
		private ConvertCharToBigDecimal() {
		}		
		public static ISimpleTypeConverter getInstance() {
			return instance;
		}
		public BigDecimal convertValue(Object value) {
			Character c = (Character)value;
			// The char widens to long, so BigDecimal.valueOf(long) is chosen and the result has
			// scale 0: 'A' gives 65.
			return BigDecimal.valueOf(c.charValue());
		}
	}
	
	static class ConvertCharToFloat implements ISimpleTypeConverter{
		private static final ISimpleTypeConverter instance =  new ConvertCharToFloat();
		private ConvertCharToFloat() {
		}		
		public static ISimpleTypeConverter getInstance() {
			return instance;
		}
		public Float convertValue(Object value) {
			Character c = (Character)value;
			// Every char value fits exactly in a float's 24-bit significand, so no rounding
			// occurs.
			return (float) c.charValue();
		}
	}
	
	static class ConvertCharToDouble implements ISimpleTypeConverter{
		private static final ISimpleTypeConverter instance =  new ConvertCharToDouble();
		private ConvertCharToDouble() {
		}		
		public static ISimpleTypeConverter getInstance() {
			return instance;
		}
		public Double convertValue(Object value) {
			Character c = (Character)value;
			// Exact for every char, as in the float version.
			return (double) c.charValue();
		}
	}

	
	static class ConvertCharToBoolean implements ISimpleTypeConverter{
		private static final ISimpleTypeConverter instance =  new ConvertCharToBoolean();
		private ConvertCharToBoolean() {
		}		
		public static ISimpleTypeConverter getInstance() {
			return instance;
		}
		public Boolean convertValue(Object value) {
			Character ch = (Character)value;
			// Only the digit '0' maps to false; '1', 'f', a space or any other char maps to true.
			// The comparison unboxes ch, so null fails with NullPointerException.
			if('0' == ch.charValue()){
				return false;
			}
			return true;
		}
	}
	
	/**
	 * Shared by every ConvertBoolean class: returns Integer 0 for false and 1 for true, which each
	 * caller then converts without loss. Unboxing the cast value means null throws
	 * NullPointerException and a non-Boolean throws ClassCastException.
	 */
	public static Number converBooleanToNumber(Object value){
		if(false == (Boolean)value){
			return 0;
		}
			
		return 1;
	}
	
	static  class ConvertToBoolean implements ISimpleTypeConverter{
		private static final ISimpleTypeConverter instance =  new ConvertToBoolean();
		private ConvertToBoolean() {
		}
		
		public static ISimpleTypeConverter getInstance() {
			return instance;
		}
		public Boolean convertValue(Object value) {
			Number number = (Number)value;
			// Comparing doubleValue with 0.0 treats -0.0 as zero (false) and NaN as nonzero
			// (true). A BigDecimal such as 1E-400 underflows to 0.0 and also gives false, while
			// 0.4 gives true.
			if(0.0 == number.doubleValue()){
				return false;
			}
			return true;
		}
	}		
	
	static class ConvertBooleanToInteger implements ISimpleTypeConverter{
		private static final ISimpleTypeConverter instance =  new ConvertBooleanToInteger();
		private ConvertBooleanToInteger() {
		}		
		public static ISimpleTypeConverter getInstance() {
			return instance;
		}
		public Integer convertValue(Object value) {
			return converBooleanToNumber(value).intValue();
		}
	}
	 
	static class ConvertBooleanToLong implements ISimpleTypeConverter{
		private static final ISimpleTypeConverter instance =  new ConvertBooleanToLong();
		private ConvertBooleanToLong() {
		}		
		public static ISimpleTypeConverter getInstance() {
			return instance;
		}
		public Long convertValue(Object value) {
			return converBooleanToNumber(value).longValue();
		}
	}
	
	
	static class ConvertBooleanToByte implements ISimpleTypeConverter{
		private static final ISimpleTypeConverter instance =  new ConvertBooleanToByte();
		private ConvertBooleanToByte() {
		}		
		public static ISimpleTypeConverter getInstance() {
			return instance;
		}
		public Byte convertValue(Object value) {
			return converBooleanToNumber(value).byteValue();
		}
	}
	
	
	static class ConvertBooleanToShort implements ISimpleTypeConverter{
		private static final ISimpleTypeConverter instance =  new ConvertBooleanToShort();
		private ConvertBooleanToShort() {
		}		
		public static ISimpleTypeConverter getInstance() {
			return instance;
		}
		public Short convertValue(Object value) {
			return converBooleanToNumber(value).shortValue();
		}
	}
	
	
	static class ConvertBooleanToDouble implements ISimpleTypeConverter{
		private static final ISimpleTypeConverter instance =  new ConvertBooleanToDouble();
		private ConvertBooleanToDouble() {
		}		
		public static ISimpleTypeConverter getInstance() {
			return instance;
		}
		public Double convertValue(Object value) {
			return converBooleanToNumber(value).doubleValue();
		}
	}
	
	static class ConvertBooleanToFloat implements ISimpleTypeConverter{
		private static final ISimpleTypeConverter instance =  new ConvertBooleanToFloat();
		private ConvertBooleanToFloat() {
		}		
		public static ISimpleTypeConverter getInstance() {
			return instance;
		}
		public Float convertValue(Object value) {
			return converBooleanToNumber(value).floatValue();
		}
	}
	
	static class ConvertBooleanToBigDecimal implements ISimpleTypeConverter{
		private static final ISimpleTypeConverter instance =  new ConvertBooleanToBigDecimal();
		private ConvertBooleanToBigDecimal() {
		}		
		public static ISimpleTypeConverter getInstance() {
			return instance;
		}
		public BigDecimal convertValue(Object value) {
			// valueOf(long) yields scale 0, so the results equal BigDecimal.ZERO and
			// BigDecimal.ONE under equals.
			return BigDecimal.valueOf(converBooleanToNumber(value).longValue());
		}
	}
	
	
	
	static class ConvertIntegerToBigDecimal implements ISimpleTypeConverter{
		private static final ISimpleTypeConverter instance =  new ConvertIntegerToBigDecimal();
		private ConvertIntegerToBigDecimal() {
		}
		
		public static ISimpleTypeConverter getInstance() {
			return instance;
		}
		public BigDecimal convertValue(Object value) {			
			Number number = (Number)value;
			// The Number is narrowed to int first: Double 2.7 gives 2, and Long 5000000000 wraps
			// to 705032704 before the BigDecimal (scale 0) is built.
			return new BigDecimal(number.intValue());
		}
		
	}

	
	
	static class ConvertLongToBigDecimal implements ISimpleTypeConverter{
		private static final ISimpleTypeConverter instance =  new ConvertLongToBigDecimal();
		private ConvertLongToBigDecimal() {
		}
		
		public static ISimpleTypeConverter getInstance() {
			return instance;
		}
		public BigDecimal convertValue(Object value) {			
			Number number = (Number)value;							
			// longValue comes first, so fractions are lost: Double 2.9 gives BigDecimal 2.
			return new BigDecimal(number.longValue());
		}
		
	}
	
	
	static class ConvertByteToBigDecimal implements ISimpleTypeConverter{
		private static final ISimpleTypeConverter instance =  new ConvertByteToBigDecimal();
		private ConvertByteToBigDecimal() {
		}
		
		public static ISimpleTypeConverter getInstance() {
			return instance;
		}
		public BigDecimal convertValue(Object value) {			
			Number number = (Number)value;							
			// Narrowed to a byte, then widened to int for the constructor: 300 gives 44.
			return new BigDecimal(number.byteValue());
		}
	}
	
	static class ConvertShortToBigDecimal implements ISimpleTypeConverter{
		private static final ISimpleTypeConverter instance =  new ConvertShortToBigDecimal();
		private ConvertShortToBigDecimal() {
		}
		
		public static ISimpleTypeConverter getInstance() {
			return instance;
		}
		public BigDecimal convertValue(Object value) {			
			Number number = (Number)value;							
			// Narrowed through shortValue first: 70000 gives 4464.
			return new BigDecimal(number.shortValue());
		}
	}
	
	
	
	static class ConvertFloatToBigDecimal implements ISimpleTypeConverter{
		private static final ISimpleTypeConverter instance =  new ConvertFloatToBigDecimal();
		private ConvertFloatToBigDecimal() {
		}
		
		public static ISimpleTypeConverter getInstance() {
			return instance;
		}
		public BigDecimal convertValue(Object value) {
			Number number = (Number)value;							
			// The float widens to double and BigDecimal(double) keeps its exact binary value, so
			// 0.1f gives 0.100000001490116119384765625; NaN or an infinity throws
			// NumberFormatException.
			return new BigDecimal(number.floatValue());
			
		}
		
	}
	
	static class ConvertDoubleToBigDecimal implements ISimpleTypeConverter{
		private static final ISimpleTypeConverter instance =  new ConvertDoubleToBigDecimal();
		private ConvertDoubleToBigDecimal() {
		}
		
		public static ISimpleTypeConverter getInstance() {
			return instance;
		}
		public BigDecimal convertValue(Object value) {			
			Number number = (Number)value;							
			// BigDecimal(double) is exact, not decimal-rounded: 0.1 gives
			// 0.1000000000000000055511151231257827021181583404541015625, and NaN or an infinity
			// throws NumberFormatException.
			return new BigDecimal(number.doubleValue());
		}
		
	}	
}
