/*
 * Converts 16-bit short fields for serialization. The two primitive hooks read and write the field
 * by reflection, and convertFromString parses text into a boxed Short. The private constructor
 * leaves the static Converter as the only instance.
 */
package com.valrerio.core.sys;

import java.lang.reflect.Field;
import java.text.MessageFormat;

/**
 * 
 * @Description: Short类型转换器,将16位有符号整数转换为字符串用于序列化.
 * 
 *
 */
public class ShortTypeConverter extends PrimitiveTypeConverter {

	public static final ITypeConverter Converter = new ShortTypeConverter();

	private ShortTypeConverter() {
	}

	@Override
	protected Object getPrimitiveValue(Object receiver, Field field)
			throws IllegalArgumentException, IllegalAccessException {
		DataNewDebug.assertArgumentNull(receiver, "receiver", this);
		DataNewDebug.assertArgumentNull(field, "field", this);

		// Field.getShort also accepts a byte field, widening it; any other field type makes it
		// throw IllegalArgumentException.
		return field.getShort(receiver);
	}

	@Override
	protected void setPrimitiveValue(Object receiver, Field field, Object value)
			throws IllegalArgumentException, IllegalAccessException {
		DataNewDebug.assertArgumentNull(receiver, "receiver", this);
		DataNewDebug.assertArgumentNull(field, "field", this);
		DataNewDebug.assertArgument(value instanceof Short, "value",
				MessageFormat.format("value类型必须是Short类型，现在类型为{0}",
						value == null ? "null" : value.getClass()), this);
		short shortValue = (Short) value;
		field.setShort(receiver, shortValue);
	}

	@Override
	public Object convertFromString(String text, ReadSettings settings) {
		DataNewDebug.assertArgumentNullOrEmpty(text, "text", this);
		// Parses decimal text such as "-12" to -12; text outside -32768..32767, such as "40000",
		// throws NumberFormatException.
		return Short.parseShort(text);
	}

	@Override
	public String toString() {
		return "短整型类型转换器";
	}
}
