/*
 * Case-insensitive lookup from alias to enum constant, built once per enum type. The enum must
 * implement IEnumAlias and have at least one constant.
 */
package com.valrerio.core.sys.impl;

import com.valrerio.core.cache.annotation.AlwaysCache;
import com.valrerio.core.sys.DataNewDebug;
import com.valrerio.core.sys.IEnumAlias;

import java.text.MessageFormat;
import java.util.HashMap;

/**
 * 枚举与别名的缓存数据，用于建立别名翻译缓存的数据信息
 *
 */
@AlwaysCache
public final class EnumAliasData {

	private HashMap<String, IEnumAlias> enumValues;
	private IEnumAlias firstValue;

	public EnumAliasData(Class<?> enumType) {
		System.out.println(enumType);
		IEnumAlias[] values = (IEnumAlias[])enumType.getEnumConstants();
		DataNewDebug.assertCondition(values.length > 0,
				MessageFormat.format("枚举类型{0}的成员至少应该有一个", enumType), null);
		firstValue = values[0];
		enumValues = new HashMap<>(values.length);
		for(IEnumAlias value : values) {
			String name = value.getAlias();
			// Keys are lowercased, so aliases that differ only in case collide and the later
			// constant wins.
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
		// An unknown alias gives null, and a null argument throws NullPointerException.
		return enumValues.get(value.toLowerCase());
	}

}
