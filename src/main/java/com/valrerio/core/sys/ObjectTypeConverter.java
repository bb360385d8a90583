/*
 * Base converter for reference types: subclasses supply parsing from text, while formatting, the
 * null default and field access are shared. Field access asserts that receiver and field are
 * present, then delegates to ObjectUtil.
 */
package com.valrerio.core.sys;

import java.lang.reflect.Field;

/**
 * 引用类型的默认转换器基类 不支持与字符串的直接转换的引用类型只能继承自它
 */
public abstract class ObjectTypeConverter implements ITypeConverter {

	protected ObjectTypeConverter() {
	}

	/**
	 * 从字符串中得到对应的值，子类必须覆盖
	 */
	@Override
	public abstract Object convertFromString(String text, ReadSettings settings);

	/**
	 * 将值转化成字符串
	 */
	@Override
	public String convertToString(Object value, WriteSettings settings) {
		return ObjectUtil.toString(value);
	}

	/**
	 * 默认值
	 */
	@Override
	public String getDefaultValue() {
		// Reference types have no default text, unlike the primitive converter, which returns "0".
		return null;
	}

	/**
	 * 获取字段或属性的值
	 */
	@Override
	public Object getValue(Object receiver, Field field) {
		DataNewDebug.assertArgumentNull(receiver, "receiver", this);
		DataNewDebug.assertArgumentNull(field, "field", this);
		return ObjectUtil.getFieldValue(receiver, field);
	}

	/**
	 * 给字段或属性赋值
	 */
	@Override
	public void setValue(Object receiver, Field field, Object value) {
		DataNewDebug.assertArgumentNull(receiver, "receiver", this);
		DataNewDebug.assertArgumentNull(field, "field", this);
		ObjectUtil.setFieldValue(receiver, field, value);
	}
}
