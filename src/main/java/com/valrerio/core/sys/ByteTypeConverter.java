/*
 * Converts between text, boxed Byte values and byte fields of a receiver by reflection; the
 * private constructor means the static Converter is the only instance.
 */
package com.valrerio.core.sys;

import java.lang.reflect.Field;
import java.text.MessageFormat;

/** 
 字节类型转换器
 */
public class ByteTypeConverter extends PrimitiveTypeConverter
{
	private ByteTypeConverter()
	{
	}
	
	@Override
	protected Object getPrimitiveValue(Object receiver, Field field) throws IllegalArgumentException, IllegalAccessException
	{
		DataNewDebug.assertArgumentNull(receiver, "receiver", this);
		DataNewDebug.assertArgumentNull(field, "field", this);
		
		return field.getByte(receiver);
	}

	@Override
	protected void setPrimitiveValue(Object receiver, Field field, Object value) throws IllegalArgumentException, IllegalAccessException
	{
		DataNewDebug.assertArgumentNull(receiver, "receiver", this);
		DataNewDebug.assertArgumentNull(field, "field", this);
		// A null value or any type other than Byte, such as an Integer, is rejected here before
		// the unboxing cast below could fail.
		DataNewDebug.assertArgument(value instanceof Byte, "value",
				MessageFormat.format("value类型必须是Int类型，现在类型为{0}", value == null ? "null" : value.getClass()), this);
		
		byte byteValue = (Byte)value;
		
		field.setByte(receiver, byteValue);
	}
	
	@Override
	public Object convertFromString(String text, ReadSettings settings)
	{
		DataNewDebug.assertArgumentNullOrEmpty(text, "text", this);
		
		// Accepts only -128 to 127: "127" parses, while "200" throws NumberFormatException.
		return Byte.parseByte(text);
	}
	
	public final static ITypeConverter Converter = new ByteTypeConverter();

	@Override
	public String toString()
	{
		return "字节类型转换器";
	}
}
