/*
 * Provides one shared converter between long fields and text. It reads and writes a primitive long
 * field through reflection and parses text with Long.parseLong.
 */
package com.valrerio.core.sys;

import java.lang.reflect.Field;
import java.text.MessageFormat;

public final class LongTypeConverter extends PrimitiveTypeConverter {
	public static final ITypeConverter Converter = new LongTypeConverter();

	private LongTypeConverter() {
	}

	@Override
	protected Object getPrimitiveValue(Object receiver, Field field) throws IllegalArgumentException, IllegalAccessException {
		DataNewDebug.assertArgumentNull(receiver, "receiver", this);
		DataNewDebug.assertArgumentNull(field, "field", this);

		return field.getLong(receiver);
	}

	@Override
	protected void setPrimitiveValue(Object receiver, Field field, Object value) throws IllegalArgumentException, IllegalAccessException {
		DataNewDebug.assertArgumentNull(receiver, "receiver", this);
		DataNewDebug.assertArgumentNull(field, "field", this);
		// Only a boxed Long passes; an Integer such as 5 fails even though it would widen, because
		// the check is an exact instanceof.
		DataNewDebug.assertArgument(value instanceof Long, "value", MessageFormat.format("value类型必须是Long类型，现在类型为{0}", value == null ? "null" : value.getClass()), this);

		long longValue = (Long) value;
		field.setLong(receiver, longValue);
	}

	@Override
	public Object convertFromString(String text, ReadSettings settings) {
		DataNewDebug.assertArgumentNullOrEmpty(text, "text", this);

		// "9223372036854775808" is one past Long.MAX_VALUE and makes parseLong throw
		// NumberFormatException; a suffix as in "5L" is rejected too.
		return Long.parseLong(text);
	}

	@Override
	public String toString() {
		return "长整型类型转换器";
	}
}
