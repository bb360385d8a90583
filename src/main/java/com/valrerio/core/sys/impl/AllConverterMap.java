/*
 * Converts a value between simple types by picking a SimpleConverterMap from the value's own class
 * and letting that map handle the target type. The table is static and filled once in the static
 * block, and the class holds no instance state.
 */
package com.valrerio.core.sys.impl;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * 所有简单类型的转换映射，用于实现从基本类型的互相转转，例如Integer、String、Long等
 *
 */
public class AllConverterMap {

	private static HashMap<Class<?>, SimpleConverterMap> map = new HashMap<>();

	public AllConverterMap() {
	}

	/**
	 * 尝试转换基本类型，例如Integer, String, Long, Float等
	 * @param dest					目标类型
	 * @param value					被转换的值
	 * @return						转换的结果，如果不支持转换该类型，那么ConvertResult.getDone()将返回false
	 */
	public static ConvertResult convert(Class<?> dest, Object value) {
		// A null value counts as converted, with a null result.
		if (value == null) {
			return new ConvertResult(true, null);
		}
		SimpleConverterMap item = map.get(value.getClass());
		// A source class outside the table, such as String, gives a result whose done flag is
		// false.
		if (item == null) {
			return new ConvertResult(false, null);
		}
		return item.convert(dest, value);
	}

	static {
		// Boxed and primitive classes share the same converter map.
		map.put(Character.class, SimpleConverterMap.CHAR);
		map.put(char.class, SimpleConverterMap.CHAR);

		map.put(BigDecimal.class, SimpleConverterMap.BIGDECIMAL);

		map.put(Byte.class, SimpleConverterMap.BYTE);
		map.put(byte.class, SimpleConverterMap.BYTE);

		map.put(Boolean.class, SimpleConverterMap.BOOLEAN);
		map.put(boolean.class, SimpleConverterMap.BOOLEAN);

		map.put(Double.class, SimpleConverterMap.DOUBLE);
		map.put(double.class, SimpleConverterMap.DOUBLE);

		map.put(Float.class, SimpleConverterMap.FLOAT);
		map.put(float.class, SimpleConverterMap.FLOAT);

		map.put(Integer.class, SimpleConverterMap.INTEGER);
		map.put(int.class, SimpleConverterMap.INTEGER);

		map.put(Long.class, SimpleConverterMap.LONG);
		map.put(long.class, SimpleConverterMap.LONG);

		map.put(Short.class, SimpleConverterMap.SHORT);
		map.put(short.class, SimpleConverterMap.SHORT);

	}

}
