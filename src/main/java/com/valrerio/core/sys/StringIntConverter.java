/*
 * Maps a fixed set of names to int values in both directions for int fields. The constructor
 * builds two hash maps from paired arrays. convertFromString looks up names, and convertToString
 * looks up values. The primitive hooks move the int in and out of the field by reflection.
 */
package com.valrerio.core.sys;

import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.util.HashMap;

/**
 * 
 * @Description: 整数和枚举转换的基类.
 * 
 *
 */
public abstract class StringIntConverter extends PrimitiveTypeConverter {

	private HashMap<String, Integer> nameMap;
	private HashMap<Integer, String> valueMap;

	/**
	 * 创建实例
	 * 
	 * @param names
	 *            名称数组
	 * @param values
	 *            值数组
	 */
	protected StringIntConverter(String[] names, int[] values) {
		DataNewDebug.assertArgumentNull(names, "names", null);
		DataNewDebug.assertArgumentNull(values, "values", null);
		DataNewDebug.assertArgument(names.length == values.length, "names",
				"参数names和参数values的个数必须一致", null);

		nameMap = new HashMap<String, Integer>();
		valueMap = new HashMap<Integer, String>();
		// Pairs are stored by index, and a repeated name or value keeps the later mapping. For
		// example, names {"A","B","A"} with values {1,2,3} read "A" as 3, yet write both 1 and 3
		// as "A".
		for (int i = 0; i < values.length; i++) {
			int value = values[i];
			String name = names[i];
			nameMap.put(name, value);
			valueMap.put(value, name);
		}
	}

	@Override
	protected Object getPrimitiveValue(Object receiver, Field field)
			throws IllegalArgumentException, IllegalAccessException {
		DataNewDebug.assertArgumentNull(receiver, "receiver", this);
		DataNewDebug.assertArgumentNull(field, "field", this);

		return field.getInt(receiver);
	}

	@Override
	protected void setPrimitiveValue(Object receiver, Field field, Object value)
			throws IllegalArgumentException, IllegalAccessException {
		DataNewDebug.assertArgumentNull(receiver, "receiver", this);
		DataNewDebug.assertArgumentNull(field, "field", this);
		DataNewDebug.assertArgument(value instanceof Integer, "value",
				MessageFormat.format("value类型必须是Int类型，现在类型为{0}",
						value == null ? "null" : value.getClass()), this);
		int intValue = (Integer) value;
		field.setInt(receiver, intValue);
	}

	@Override
	public Object convertFromString(String text, ReadSettings readSettings) {

		Integer result = nameMap.get(text);
		if (result != null) {
			// The int cast plus autoboxing yields an Integer, the only type setPrimitiveValue
			// accepts.
			return (int) result;
		}
		// A name not in the table, such as "C" with names {"A","B"}, yields -1 instead of an
		// error.
		return -1;
	}

	@Override
	public String convertToString(Object value, WriteSettings writeSettings) {

		// The HashMap lookup goes by equals, so only an Integer matches; a Long 2 or an unknown 3
		// both give "".
		String result = valueMap.get(value);
		if (result == null) {
			return "";
		}
		return result;
	}

}
