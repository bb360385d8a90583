/*
 * Reads, writes and parses boolean fields for the reflection-based converter family.
 * getPrimitiveValue and setPrimitiveValue move values between a receiver's boolean field and a
 * boxed Boolean, and convertFromString turns text into a Boolean. The private constructor leaves
 * Converter as the single shared instance.
 */
package com.valrerio.core.sys;

import java.lang.reflect.Field;
import java.text.MessageFormat;

/** 
 布尔类型转换器
 */
public final class BoolTypeConverter extends PrimitiveTypeConverter
{
	private BoolTypeConverter()
	{
	}
	
	@Override
	protected final Object getPrimitiveValue(Object receiver, Field field) throws IllegalArgumentException, IllegalAccessException
	{
		DataNewDebug.assertArgumentNull(receiver, "receiver", this);
		DataNewDebug.assertArgumentNull(field, "field", this);
		
		return field.getBoolean(receiver);
	}

	@Override
	protected final void setPrimitiveValue(Object receiver, Field field, Object value) throws IllegalArgumentException, IllegalAccessException
	{
		DataNewDebug.assertArgumentNull(receiver, "receiver", this);
		DataNewDebug.assertArgumentNull(field, "field", this);
		// The unboxing cast below needs a Boolean, so a null or any other type fails here with
		// ArgumentException rather than with a NullPointerException or ClassCastException.
		DataNewDebug.assertArgument(value instanceof Boolean, "value",
				MessageFormat.format("value类型必须是Bool类型，现在类型为{0}", value == null ? "null" : value.getClass()), this);
		
		boolean boolValue = (Boolean)value;
		
		field.setBoolean(receiver, boolValue);
	}
	
	@Override
	public final Object convertFromString(String text, ReadSettings settings)
	{
		DataNewDebug.assertArgumentNullOrEmpty(text, "text", this);
		
		// Parsing ignores case: "TRUE" gives true, while "yes" or "1" give false rather than an
		// error.
		return Boolean.parseBoolean(text);
	}

	@Override
	public String getDefaultValue()
	{
		return "false";
	}
	
	public final static ITypeConverter Converter = new BoolTypeConverter();
	
	@Override
	public String toString()
	{
		return "布尔类型转换器";
	}
}
