/*
 * Keeps nine lookup tables, one per source kind (boolean, BigDecimal, byte, char, double, float,
 * int, long and short), each mapping a destination Class to the converter that produces that type.
 * The static block builds every table once, when the class is initialised, through the private
 * create methods, and publishes them as public constants that all callers share. A caller picks
 * the table for its value's kind and calls convert with the wanted destination class. convert
 * looks that class up in the table's map and wraps either the converter's output or a not-found
 * flag in a ConvertResult.
 */
package com.valrerio.core.sys.impl;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Instances are normally made only by the private create methods below. An instance made through
 * the implicit public constructor starts with an empty map, so its convert returns a result
 * flagged false for every destination class until entries are added through getConverterMap.
 */
public class SimpleConverterMap {
    /**
     * 从 boolean 转换的表格。
     */
    public static final SimpleConverterMap BOOLEAN;

    /**
     * 从 BigDecimal 转换的表格。
     */
    public static final SimpleConverterMap BIGDECIMAL;

    /**
     * 从 byte 转换的表格。
     */
    public static final SimpleConverterMap BYTE;

    /**
     * 从 char 转换的表格。
     */
    public static final SimpleConverterMap CHAR;

    /**
     * 从 double 转换的表格。
     */
    public static final SimpleConverterMap DOUBLE;

    /**
     * 从 float 转换的表格。
     */
    public static final SimpleConverterMap FLOAT;

    /**
     * 从 int 转换的表格。
     */
    public static final SimpleConverterMap INTEGER;

    /**
     * 从 long 转换的表格。
     */
    public static final SimpleConverterMap LONG;

    /**
     * 从 short 转换的表格。
     */
    public static final SimpleConverterMap SHORT;

    //用于每种类型的转换
    private Map<Class<?>, ISimpleTypeConverter> converterMap = new HashMap<Class<?>, ISimpleTypeConverter>();

    /**
     * 获取转换表格。
     */

    public Map<Class<?>, ISimpleTypeConverter> getConverterMap() {
        // Returns the live map, not a copy. An entry that a caller puts or removes changes what
        // convert finds for every later caller of that same table, and this includes the shared
        // static constants such as INTEGER or CHAR.
        return this.converterMap;
    }

    static {
        // Each create method fills a complete table before its constant is assigned. None of these
        // methods reads another constant, so each table is built independently of the others.
        BOOLEAN = createBooleanConvertMap();
        BIGDECIMAL = createBigDecimalConvertMap();
        BYTE = createByteConvertMap();
        CHAR = createCharConvertMap();
        DOUBLE = createDoubleConvertMap();
        FLOAT = createFloatConvertMap();
        INTEGER = createIntegerConvertMap();
        LONG = createLongConvertMap();
        SHORT = createShortConvertMap();
    }


    /**
     * Fills the table used for boolean sources; every entry is a boolean-specific converter. Both
     * the wrapper class and the primitive class of each target are registered with the same
     * converter instance, because Integer.class and int.class are distinct Class keys and a lookup
     * with either must hit. BigDecimal has no primitive form, so it gets a single key.
     */
    private static SimpleConverterMap createBooleanConvertMap() {
        // Each table starts from a new instance whose map is created by the field initializer, so
        // no table shares its HashMap with another table.
        SimpleConverterMap result = new SimpleConverterMap();
        // For example, BOOLEAN.convert(int.class, v) and BOOLEAN.convert(Integer.class, v) both
        // reach ConvertBooleanToInteger. The value in the result is whatever that converter
        // returns, held as an Object.
        result.converterMap.put(Integer.class, NormalSimpleTypeConverter.ConvertBooleanToInteger.getInstance());
        result.converterMap.put(int.class, NormalSimpleTypeConverter.ConvertBooleanToInteger.getInstance());
        result.converterMap.put(Short.class, NormalSimpleTypeConverter.ConvertBooleanToShort.getInstance());
        result.converterMap.put(short.class, NormalSimpleTypeConverter.ConvertBooleanToShort.getInstance());
        result.converterMap.put(Long.class, NormalSimpleTypeConverter.ConvertBooleanToLong.getInstance());
        result.converterMap.put(long.class, NormalSimpleTypeConverter.ConvertBooleanToLong.getInstance());
        result.converterMap.put(Float.class, NormalSimpleTypeConverter.ConvertBooleanToFloat.getInstance());
        result.converterMap.put(float.class, NormalSimpleTypeConverter.ConvertBooleanToFloat.getInstance());
        result.converterMap.put(Byte.class, NormalSimpleTypeConverter.ConvertBooleanToByte.getInstance());
        result.converterMap.put(byte.class, NormalSimpleTypeConverter.ConvertBooleanToByte.getInstance());
        result.converterMap.put(Double.class, NormalSimpleTypeConverter.ConvertBooleanToDouble.getInstance());
        result.converterMap.put(double.class, NormalSimpleTypeConverter.ConvertBooleanToDouble.getInstance());
        result.converterMap.put(BigDecimal.class, NormalSimpleTypeConverter.ConvertBooleanToBigDecimal.getInstance());
        // No key is added here for Character, char, Boolean or boolean. Asking this table for any
        // of them therefore makes convert return a result flagged false with a null value, without
        // calling any converter.
        return result;
    }

    /**
     * Table for BigDecimal sources; every entry uses one of the generic ConvertTo converters.
     * These are the same instances that the byte, double, float, int, long and short tables use
     * for their numeric, char and boolean targets.
     */
    private static SimpleConverterMap createBigDecimalConvertMap() {
        SimpleConverterMap result = new SimpleConverterMap();
        result.converterMap.put(Integer.class, NormalSimpleTypeConverter.ConvertToInteger.getInstance());
        result.converterMap.put(int.class, NormalSimpleTypeConverter.ConvertToInteger.getInstance());
        result.converterMap.put(Short.class, NormalSimpleTypeConverter.ConvertToShort.getInstance());
        result.converterMap.put(short.class, NormalSimpleTypeConverter.ConvertToShort.getInstance());
        result.converterMap.put(Long.class, NormalSimpleTypeConverter.ConvertToLong.getInstance());
        result.converterMap.put(long.class, NormalSimpleTypeConverter.ConvertToLong.getInstance());
        result.converterMap.put(Float.class, NormalSimpleTypeConverter.ConvertToFloat.getInstance());
        result.converterMap.put(float.class, NormalSimpleTypeConverter.ConvertToFloat.getInstance());
        result.converterMap.put(Byte.class, NormalSimpleTypeConverter.ConvertToByte.getInstance());
        result.converterMap.put(byte.class, NormalSimpleTypeConverter.ConvertToByte.getInstance());
        result.converterMap.put(Double.class, NormalSimpleTypeConverter.ConvertToDouble.getInstance());
        result.converterMap.put(double.class, NormalSimpleTypeConverter.ConvertToDouble.getInstance());
        result.converterMap.put(Character.class, NormalSimpleTypeConverter.ConvertToChar.getInstance());
        result.converterMap.put(char.class, NormalSimpleTypeConverter.ConvertToChar.getInstance());
        result.converterMap.put(Boolean.class, NormalSimpleTypeConverter.ConvertToBoolean.getInstance());
        // BigDecimal.class itself is never registered in this table, so a request to convert to
        // BigDecimal from this table finds no converter and returns the not-found result.
        result.converterMap.put(boolean.class, NormalSimpleTypeConverter.ConvertToBoolean.getInstance());
        return result;
    }

    /**
     * Table for byte sources. It uses the generic converters for the other numeric, char and
     * boolean targets, and ConvertByteToBigDecimal is its only type-specific entry. Byte and byte
     * are not keys, so asking for the source's own type is reported as not found.
     */
    private static SimpleConverterMap createByteConvertMap() {
        SimpleConverterMap result = new SimpleConverterMap();
        result.converterMap.put(Integer.class, NormalSimpleTypeConverter.ConvertToInteger.getInstance());
        result.converterMap.put(int.class, NormalSimpleTypeConverter.ConvertToInteger.getInstance());
        result.converterMap.put(Short.class, NormalSimpleTypeConverter.ConvertToShort.getInstance());
        result.converterMap.put(short.class, NormalSimpleTypeConverter.ConvertToShort.getInstance());
        result.converterMap.put(Long.class, NormalSimpleTypeConverter.ConvertToLong.getInstance());
        result.converterMap.put(long.class, NormalSimpleTypeConverter.ConvertToLong.getInstance());
        result.converterMap.put(Double.class, NormalSimpleTypeConverter.ConvertToDouble.getInstance());
        result.converterMap.put(double.class, NormalSimpleTypeConverter.ConvertToDouble.getInstance());
        result.converterMap.put(Float.class, NormalSimpleTypeConverter.ConvertToFloat.getInstance());
        result.converterMap.put(float.class, NormalSimpleTypeConverter.ConvertToFloat.getInstance());
        result.converterMap.put(BigDecimal.class, NormalSimpleTypeConverter.ConvertByteToBigDecimal.getInstance());
        result.converterMap.put(Character.class, NormalSimpleTypeConverter.ConvertToChar.getInstance());
        result.converterMap.put(char.class, NormalSimpleTypeConverter.ConvertToChar.getInstance());
        result.converterMap.put(Boolean.class, NormalSimpleTypeConverter.ConvertToBoolean.getInstance());
        result.converterMap.put(boolean.class, NormalSimpleTypeConverter.ConvertToBoolean.getInstance());
        return result;
    }

    /**
     * Table for char sources. Unlike the other tables, every target here, including Boolean and
     * boolean, uses a char-specific converter instead of the generic ConvertTo ones. Character and
     * char are absent, so a request for the source's own type finds nothing.
     */
    private static SimpleConverterMap createCharConvertMap() {
        SimpleConverterMap result = new SimpleConverterMap();
        result.converterMap.put(Integer.class, NormalSimpleTypeConverter.ConvertCharToInteger.getInstance());
        result.converterMap.put(int.class, NormalSimpleTypeConverter.ConvertCharToInteger.getInstance());
        result.converterMap.put(Long.class, NormalSimpleTypeConverter.ConvertCharToLong.getInstance());
        result.converterMap.put(long.class, NormalSimpleTypeConverter.ConvertCharToLong.getInstance());
        result.converterMap.put(Short.class, NormalSimpleTypeConverter.ConvertCharToShort.getInstance());
        result.converterMap.put(short.class, NormalSimpleTypeConverter.ConvertCharToShort.getInstance());
        result.converterMap.put(Byte.class, NormalSimpleTypeConverter.ConvertCharToByte.getInstance());
        result.converterMap.put(byte.class, NormalSimpleTypeConverter.ConvertCharToByte.getInstance());
        result.converterMap.put(BigDecimal.class, NormalSimpleTypeConverter.ConvertCharToBigDecimal.getInstance());
        result.converterMap.put(Float.class, NormalSimpleTypeConverter.ConvertCharToFloat.getInstance());
        result.converterMap.put(float.class, NormalSimpleTypeConverter.ConvertCharToFloat.getInstance());
        result.converterMap.put(Double.class, NormalSimpleTypeConverter.ConvertCharToDouble.getInstance());
        result.converterMap.put(double.class, NormalSimpleTypeConverter.ConvertCharToDouble.getInstance());
        result.converterMap.put(Boolean.class, NormalSimpleTypeConverter.ConvertCharToBoolean.getInstance());
        result.converterMap.put(boolean.class, NormalSimpleTypeConverter.ConvertCharToBoolean.getInstance());
        return result;
    }

    /**
     * Table for double sources. It has the same shape as the byte table, with
     * ConvertDoubleToBigDecimal as the BigDecimal entry and no key for Double or double.
     */
    private static SimpleConverterMap createDoubleConvertMap() {
        SimpleConverterMap result = new SimpleConverterMap();
        result.converterMap.put(Integer.class, NormalSimpleTypeConverter.ConvertToInteger.getInstance());
        result.converterMap.put(int.class, NormalSimpleTypeConverter.ConvertToInteger.getInstance());
        result.converterMap.put(Short.class, NormalSimpleTypeConverter.ConvertToShort.getInstance());
        result.converterMap.put(short.class, NormalSimpleTypeConverter.ConvertToShort.getInstance());
        result.converterMap.put(Long.class, NormalSimpleTypeConverter.ConvertToLong.getInstance());
        result.converterMap.put(long.class, NormalSimpleTypeConverter.ConvertToLong.getInstance());
        result.converterMap.put(Float.class, NormalSimpleTypeConverter.ConvertToFloat.getInstance());
        result.converterMap.put(float.class, NormalSimpleTypeConverter.ConvertToFloat.getInstance());
        result.converterMap.put(Byte.class, NormalSimpleTypeConverter.ConvertToByte.getInstance());
        result.converterMap.put(byte.class, NormalSimpleTypeConverter.ConvertToByte.getInstance());
        result.converterMap.put(BigDecimal.class, NormalSimpleTypeConverter.ConvertDoubleToBigDecimal.getInstance());
        result.converterMap.put(Character.class, NormalSimpleTypeConverter.ConvertToChar.getInstance());
        result.converterMap.put(char.class, NormalSimpleTypeConverter.ConvertToChar.getInstance());
        result.converterMap.put(Boolean.class, NormalSimpleTypeConverter.ConvertToBoolean.getInstance());
        result.converterMap.put(boolean.class, NormalSimpleTypeConverter.ConvertToBoolean.getInstance());
        return result;
    }

    /**
     * Table for float sources. It has the same shape as the byte table, with
     * ConvertFloatToBigDecimal as the BigDecimal entry and no key for Float or float.
     */
    private static SimpleConverterMap createFloatConvertMap() {
        SimpleConverterMap result = new SimpleConverterMap();
        result.converterMap.put(Integer.class, NormalSimpleTypeConverter.ConvertToInteger.getInstance());
        result.converterMap.put(int.class, NormalSimpleTypeConverter.ConvertToInteger.getInstance());
        result.converterMap.put(Short.class, NormalSimpleTypeConverter.ConvertToShort.getInstance());
        result.converterMap.put(short.class, NormalSimpleTypeConverter.ConvertToShort.getInstance());
        result.converterMap.put(Long.class, NormalSimpleTypeConverter.ConvertToLong.getInstance());
        result.converterMap.put(long.class, NormalSimpleTypeConverter.ConvertToLong.getInstance());
        result.converterMap.put(Double.class, NormalSimpleTypeConverter.ConvertToDouble.getInstance());
        result.converterMap.put(double.class, NormalSimpleTypeConverter.ConvertToDouble.getInstance());
        result.converterMap.put(Byte.class, NormalSimpleTypeConverter.ConvertToByte.getInstance());
        result.converterMap.put(byte.class, NormalSimpleTypeConverter.ConvertToByte.getInstance());
        result.converterMap.put(BigDecimal.class, NormalSimpleTypeConverter.ConvertFloatToBigDecimal.getInstance());
        result.converterMap.put(Character.class, NormalSimpleTypeConverter.ConvertToChar.getInstance());
        result.converterMap.put(char.class, NormalSimpleTypeConverter.ConvertToChar.getInstance());
        result.converterMap.put(Boolean.class, NormalSimpleTypeConverter.ConvertToBoolean.getInstance());
        result.converterMap.put(boolean.class, NormalSimpleTypeConverter.ConvertToBoolean.getInstance());
        return result;
    }

    /**
     * Table for int sources; Integer and int are not keys. The put order differs from the other
     * tables, which has no effect on lookups because entries are found by HashMap key and not by
     * position.
     */
    private static SimpleConverterMap createIntegerConvertMap() {
        SimpleConverterMap result = new SimpleConverterMap();
        result.converterMap.put(Long.class, NormalSimpleTypeConverter.ConvertToLong.getInstance());
        result.converterMap.put(long.class, NormalSimpleTypeConverter.ConvertToLong.getInstance());
        result.converterMap.put(Short.class, NormalSimpleTypeConverter.ConvertToShort.getInstance());
        result.converterMap.put(short.class, NormalSimpleTypeConverter.ConvertToShort.getInstance());
        result.converterMap.put(Byte.class, NormalSimpleTypeConverter.ConvertToByte.getInstance());
        result.converterMap.put(byte.class, NormalSimpleTypeConverter.ConvertToByte.getInstance());
        result.converterMap.put(Double.class, NormalSimpleTypeConverter.ConvertToDouble.getInstance());
        result.converterMap.put(double.class, NormalSimpleTypeConverter.ConvertToDouble.getInstance());
        result.converterMap.put(Float.class, NormalSimpleTypeConverter.ConvertToFloat.getInstance());
        result.converterMap.put(float.class, NormalSimpleTypeConverter.ConvertToFloat.getInstance());
        result.converterMap.put(BigDecimal.class, NormalSimpleTypeConverter.ConvertIntegerToBigDecimal.getInstance());
        result.converterMap.put(Character.class, NormalSimpleTypeConverter.ConvertToChar.getInstance());
        result.converterMap.put(char.class, NormalSimpleTypeConverter.ConvertToChar.getInstance());
        result.converterMap.put(Boolean.class, NormalSimpleTypeConverter.ConvertToBoolean.getInstance());
        result.converterMap.put(boolean.class, NormalSimpleTypeConverter.ConvertToBoolean.getInstance());
        return result;
    }

    /**
     * Table for long sources. ConvertLongToBigDecimal is its only type-specific entry, and Long
     * and long are not keys.
     */
    private static SimpleConverterMap createLongConvertMap() {
        SimpleConverterMap result = new SimpleConverterMap();
        result.converterMap.put(Integer.class, NormalSimpleTypeConverter.ConvertToInteger.getInstance());
        result.converterMap.put(int.class, NormalSimpleTypeConverter.ConvertToInteger.getInstance());
        result.converterMap.put(Short.class, NormalSimpleTypeConverter.ConvertToShort.getInstance());
        result.converterMap.put(short.class, NormalSimpleTypeConverter.ConvertToShort.getInstance());
        result.converterMap.put(Byte.class, NormalSimpleTypeConverter.ConvertToByte.getInstance());
        result.converterMap.put(byte.class, NormalSimpleTypeConverter.ConvertToByte.getInstance());
        result.converterMap.put(Double.class, NormalSimpleTypeConverter.ConvertToDouble.getInstance());
        result.converterMap.put(double.class, NormalSimpleTypeConverter.ConvertToDouble.getInstance());
        result.converterMap.put(Float.class, NormalSimpleTypeConverter.ConvertToFloat.getInstance());
        result.converterMap.put(float.class, NormalSimpleTypeConverter.ConvertToFloat.getInstance());
        result.converterMap.put(BigDecimal.class, NormalSimpleTypeConverter.ConvertLongToBigDecimal.getInstance());
        result.converterMap.put(Character.class, NormalSimpleTypeConverter.ConvertToChar.getInstance());
        result.converterMap.put(char.class, NormalSimpleTypeConverter.ConvertToChar.getInstance());
        result.converterMap.put(Boolean.class, NormalSimpleTypeConverter.ConvertToBoolean.getInstance());
        result.converterMap.put(boolean.class, NormalSimpleTypeConverter.ConvertToBoolean.getInstance());
        return result;
    }

    /**
     * Table for short sources. ConvertShortToBigDecimal is its only type-specific entry, and Short
     * and short are not keys.
     */
    private static SimpleConverterMap createShortConvertMap() {
        SimpleConverterMap result = new SimpleConverterMap();
        result.converterMap.put(Integer.class, NormalSimpleTypeConverter.ConvertToInteger.getInstance());
        result.converterMap.put(int.class, NormalSimpleTypeConverter.ConvertToInteger.getInstance());
        result.converterMap.put(Long.class, NormalSimpleTypeConverter.ConvertToLong.getInstance());
        result.converterMap.put(long.class, NormalSimpleTypeConverter.ConvertToLong.getInstance());
        result.converterMap.put(Byte.class, NormalSimpleTypeConverter.ConvertToByte.getInstance());
        result.converterMap.put(byte.class, NormalSimpleTypeConverter.ConvertToByte.getInstance());
        result.converterMap.put(Double.class, NormalSimpleTypeConverter.ConvertToDouble.getInstance());
        result.converterMap.put(double.class, NormalSimpleTypeConverter.ConvertToDouble.getInstance());
        result.converterMap.put(Float.class, NormalSimpleTypeConverter.ConvertToFloat.getInstance());
        result.converterMap.put(float.class, NormalSimpleTypeConverter.ConvertToFloat.getInstance());
        result.converterMap.put(BigDecimal.class, NormalSimpleTypeConverter.ConvertShortToBigDecimal.getInstance());
        result.converterMap.put(Character.class, NormalSimpleTypeConverter.ConvertToChar.getInstance());
        result.converterMap.put(char.class, NormalSimpleTypeConverter.ConvertToChar.getInstance());
        result.converterMap.put(Boolean.class, NormalSimpleTypeConverter.ConvertToBoolean.getInstance());
        result.converterMap.put(boolean.class, NormalSimpleTypeConverter.ConvertToBoolean.getInstance());
        return result;
    }

    /**
     * Finds the converter registered for exactly dest. Keys are compared by Class equality, so a
     * subclass or an interface of a registered type does not match. HashMap accepts a null key, so
     * a null dest also just yields the not-found result. Example: LONG.convert(int.class, v) finds
     * ConvertToInteger and returns a result flagged true with that converter's output.
     * LONG.convert(long.class, v) finds no key and returns a result flagged false with a null
     * value.
     */
    public final ConvertResult convert(Class<?> dest, Object value) {
        ISimpleTypeConverter converter = converterMap.get(dest);
        // A missing entry is the only case reported as false. value is not inspected here, so a
        // null value with a registered dest is passed on to the converter unchanged.
        if (converter == null) {
            return new ConvertResult(false, null);
        }
        // The converter's return value is stored as is, so a converter that yields null still
        // produces a result flagged true. The flag tells whether a converter existed for dest, not
        // whether the conversion produced a value.
        return new ConvertResult(true, converter.convertValue(value));
    }
}
