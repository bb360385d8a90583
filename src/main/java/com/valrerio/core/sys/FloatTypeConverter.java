/*
 * Provides one shared converter between float fields and text. It reads and writes a primitive
 * float field of a receiver through reflection, and parses text with Float.parseFloat.
 */
package com.valrerio.core.sys;

import java.lang.reflect.Field;
import java.text.MessageFormat;

public class FloatTypeConverter extends PrimitiveTypeConverter {
	public static final ITypeConverter Converter = new FloatTypeConverter();

	private FloatTypeConverter() {
	}

	@Override
	protected Object getPrimitiveValue(Object receiver, Field field) throws IllegalArgumentException, IllegalAccessException {
		DataNewDebug.assertArgumentNull(receiver, "receiver", this);
		DataNewDebug.assertArgumentNull(field, "field", this);

		return field.getFloat(receiver);
	}

	@Override
	protected void setPrimitiveValue(Object receiver, Field field, Object value) throws IllegalArgumentException, IllegalAccessException {
		DataNewDebug.assertArgumentNull(receiver, "receiver", this);
		DataNewDebug.assertArgumentNull(field, "field", this);
		// Only a boxed Float passes this check; a Double such as 1.0 or an Integer fails it, and
		// the message reports the actual class or null.
		DataNewDebug.assertArgument(value instanceof Float, "value", MessageFormat.format("value类型必须是float类型，现在类型为{0}", value == null ? "null" : value.getClass()), this);

		float floatValue = (Float) value;
		field.setFloat(receiver, floatValue);
	}

	@Override
	public Object convertFromString(String text, ReadSettings settings) {
		DataNewDebug.assertArgumentNullOrEmpty(text, "text", this);

		// Parsing "2.5" yields 2.5f; non-numeric text makes parseFloat throw
		// NumberFormatException.
		return Float.parseFloat(text);
	}

	@Override
	public String getDefaultValue() {
		return "0.0";
	}

	@Override
	public String toString() {
		return "单精度浮点类型转换器";
	}
}
