/*
 * One-method contract mapping a value to another, taking no read settings.
 */
package com.valrerio.core.sys.impl;

/**
 * 简单类型之间的值转换
 */
public interface ISimpleTypeConverter {
	Object convertValue(Object value);
}
