/*
 * Lets an object handle elements it does not declare. canRead checks a name first, then getValue
 * and setValue access the value.
 */
package com.valrerio.core.sys;

/**
 * 自定义读取未声明元素的对象
 */
public interface ICustomReader {
	/**
	 * 能否读取指定名称的元素，不能读取时返回null
	 */
	CustomPropertyInfo canRead(String localName);

	Object getValue(String localName);

	void setValue(String localName, Object value);
}
