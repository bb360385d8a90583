/*
 * Case-insensitive lookup from constant name to enum constant, built once per enum type and marked
 * for caching. An unknown name is passed to throwToolkitException instead of returning null.
 */
package com.valrerio.core.sys.impl;

import com.valrerio.core.cache.annotation.AlwaysCache;
import com.valrerio.core.sys.DataNewDebug;

import java.text.MessageFormat;
import java.util.HashMap;

@AlwaysCache
public final class EnumData {

	private HashMap<String, Object> enumValues;

	private Class<?> enumType;
	
	private Object firstValue;

	public EnumData(Class<?> enumType) {
		this.enumType = enumType;
		Object[] values = enumType.getEnumConstants();
		// At least one constant is required because getFirstValue returns element zero.
		DataNewDebug.assertCondition(values.length > 0, MessageFormat.format("枚举类型{0}的成员至少应该有一个", enumType), null);
		firstValue = values[0];
		enumValues = new HashMap<>(values.length);
		for(Object value : values) {
			String name = ((Enum<?>)value).name();
			enumValues.put(name.toLowerCase(), value);
		}
	}
	
	/**
	 * 获取第一个枚举值
	 * @return	枚举值
	 */
	public final Object getFirstValue() {
		return firstValue;
	}

	public final Object getValue(String value) {
		// For example, a constant RED is found by "red", "Red" or "RED".
		Object result = enumValues.get(value.toLowerCase());
		if(result == null) {
			DataNewDebug.throwToolkitException(String.format("类型%s中不存在%s的定义", enumType, value), enumType);
		}
		return result;
	}

}
