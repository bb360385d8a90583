/*
 * Base converter for simple types: subclasses supply parsing and the typed field access. This
 * class wraps that access with argument assertions and turns reflection failures into toolkit
 * exceptions that name the receiver's class and the field.
 */
package com.valrerio.core.sys;

import java.lang.reflect.Field;
import java.text.MessageFormat;

/**
 * 基本数据类型，简单数据类型的类型转换器
 */
public abstract class PrimitiveTypeConverter implements ITypeConverter {

	protected PrimitiveTypeConverter() {
	}

	/**
	 * 获取为针对字符串的类型的默认值，子类需要根据自己的类型进行覆盖
	 */
	@Override
	public String getDefaultValue() {
		return "0";
	}

	private void throwIllegalAccessException(IllegalAccessException exception, Object receiver, Field field) {
		// Shared by getValue and setValue so both report access failures with the same message.
		DataNewDebug.throwToolkitException(
				MessageFormat.format("类型{0}的字段{1}的访问权限出错", receiver.getClass(), field.getName()), exception, this);
	}

	/**
	 * 从属性或字段取值， 得到的值必须与当前类型匹配
	 */
	protected abstract Object getPrimitiveValue(Object receiver, Field field) throws IllegalArgumentException,
			IllegalAccessException;

	/**
	 * 给属性或字段赋值， setValue的value最好是本类型
	 */
	protected abstract void setPrimitiveValue(Object receiver, Field field, Object value)
			throws IllegalArgumentException, IllegalAccessException;

	/**
	 * 从字符串里获取值
	 */
	@Override
	public abstract Object convertFromString(String text, ReadSettings settings);

	/**
	 * 将value转成字符串
	 */
	@Override
	public String convertToString(Object value, WriteSettings settings) {
		return ObjectUtil.toString(value);
	}

	/**
	 * 从属性或字段里取值
	 */
	@Override
	public Object getValue(Object receiver, Field field) {
		DataNewDebug.assertArgumentNull(receiver, "receiver", this);
		DataNewDebug.assertArgumentNull(field, "field", this);
		try {
			return getPrimitiveValue(receiver, field);
		} catch (IllegalArgumentException exception) {
			DataNewDebug.throwToolkitException(
					MessageFormat.format("类型{0}的字段{1}的与调用方法不匹配", receiver.getClass(), field.getName()), exception, this);
		} catch (IllegalAccessException exception) {
			this.throwIllegalAccessException(exception, receiver, field);
		}
		// A successful read returns inside the try; these lines run only if a catch handler
		// returns normally.
		DataNewDebug.throwImpossibleCode(this);
		return null;
	}

	/**
	 * 给属性或字段赋值
	 */
	@Override
	public void setValue(Object receiver, Field field, Object value) {
		DataNewDebug.assertArgumentNull(receiver, "receiver", this);
		DataNewDebug.assertArgumentNull(field, "field", this);
		try {
			this.setPrimitiveValue(receiver, field, value);
		} catch (IllegalArgumentException exception) {
			// Raised when the value does not fit the field; the message also shows the value
			// itself.
			DataNewDebug.throwToolkitException(
					MessageFormat.format("类型{0}的字段{1}的与设置的值{2}不匹配", receiver.getClass(), field.getName(), value), exception,
					this);
		} catch (IllegalAccessException exception) {
			// There is no trailing call after these handlers, so if a handler returns normally,
			// setValue simply returns.
			this.throwIllegalAccessException(exception, receiver, field);
		}
	}
}
