/*
 * Converts between text, boxed Double values and double fields of a receiver by reflection, and
 * reports "0.0" as the default text; Converter holds the only instance.
 */
package com.valrerio.core.sys;

import java.lang.reflect.Field;
import java.text.MessageFormat;

/** 
 双精度浮点型类型转换器
 */
public final class DoubleTypeConverter extends PrimitiveTypeConverter
{
	private DoubleTypeConverter()
	{
	}
	
	@Override
	protected final Object getPrimitiveValue(Object receiver, Field field)
			throws IllegalArgumentException, IllegalAccessException
	{
		DataNewDebug.assertArgumentNull(receiver, "receiver", this);
		DataNewDebug.assertArgumentNull(field, "field", this);

		return field.getDouble(receiver);
	}
	
	@Override
	protected final void setPrimitiveValue(Object receiver, Field field,
			Object value)
			throws IllegalArgumentException, IllegalAccessException
	{
		DataNewDebug.assertArgumentNull(receiver, "receiver", this);
		DataNewDebug.assertArgumentNull(field, "field", this);
		// Only a Double passes; an Integer, a Float or null raises ArgumentException before the
		// unboxing cast.
		DataNewDebug.assertArgument(value instanceof Double, "value",
				MessageFormat.format("value类型必须是double类型，现在类型为{0}", value == null ? "null" : value.getClass()),
				this);
		
		double doubleValue = (Double)value;
		
		field.setDouble(receiver, doubleValue);
	}

	@Override
	public final Object convertFromString(String text, ReadSettings settings)
	{
		DataNewDebug.assertArgumentNullOrEmpty(text, "text", this);
		// Standard Java parsing: "1e3" gives 1000.0, surrounding whitespace is trimmed, and
		// malformed text throws NumberFormatException.
		return Double.parseDouble(text);
	}

	@Override
	public String getDefaultValue()
	{
		// Matches String.valueOf(0.0), so it parses back to the zero that a double field starts
		// with.
		return "0.0";
	}

	public final static ITypeConverter Converter = new DoubleTypeConverter();
	
	@Override
	public String toString()
	{
		return "双精度浮点类型转换器";
	}
}
