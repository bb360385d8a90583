/*
 * Provides one shared converter between int fields and text. It reads and writes a primitive int
 * field through reflection and parses text as a decimal int.
 */
package com.valrerio.core.sys;

import java.lang.reflect.Field;
import java.text.MessageFormat;

public final class IntTypeConverter extends PrimitiveTypeConverter {
	public static final ITypeConverter Converter = new IntTypeConverter();

	private IntTypeConverter() {
	}

	@Override
	protected final Object getPrimitiveValue(Object receiver, Field field) throws IllegalArgumentException, IllegalAccessException {
		DataNewDebug.assertArgumentNull(receiver, "receiver", this);
		DataNewDebug.assertArgumentNull(field, "field", this);

		return field.getInt(receiver);
	}

	@Override
	protected final void setPrimitiveValue(Object receiver, Field field, Object value) throws IllegalArgumentException, IllegalAccessException {
		DataNewDebug.assertArgumentNull(receiver, "receiver", this);
		DataNewDebug.assertArgumentNull(field, "field", this);
		// Only a boxed Integer passes; a Long such as 5L fails this check before the unboxing cast
		// below.
		DataNewDebug.assertArgument(value instanceof Integer, "value", MessageFormat.format("value类型必须是Int类型，现在类型为{0}", value == null ? "null" : value.getClass()), this);

		int intValue = (Integer) value;
		field.setInt(receiver, intValue);
	}

	@Override
	public final Object convertFromString(String text, ReadSettings settings) {
		DataNewDebug.assertArgumentNullOrEmpty(text, "text", this);

		// "42" gives 42; "2147483648" exceeds Integer.MAX_VALUE, so parseInt throws
		// NumberFormatException, as it also does for "4.0".
		return Integer.parseInt(text);
	}

	@Override
	public String toString() {
		return "整型类型转换器";
	}
}
