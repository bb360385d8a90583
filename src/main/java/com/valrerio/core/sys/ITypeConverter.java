package com.valrerio.core.sys;

import java.lang.reflect.Field;

/**
 * 类型转换器接口，负责值与字符串的转换以及字段的读写
 */
public interface ITypeConverter {
	/**
	 * 针对字符串的类型的默认值
	 */
	String getDefaultValue();

	/**
	 * 从字符串中得到对应的值
	 */
	Object convertFromString(String text, ReadSettings settings);

	/**
	 * 将值转化成字符串
	 */
	String convertToString(Object value, WriteSettings settings);

	/**
	 * 获取字段的值
	 */
	Object getValue(Object receiver, Field field);

	/**
	 * 给字段赋值
	 */
	void setValue(Object receiver, Field field, Object value);
}
