package com.valrerio.core.sys;

/**
 * 配置创建类，用来创建默认类的默认配置信息
 */
public interface IConfigCreator<T> {
	/**
	 * 创建配置信息
	 */
	T createObject(Object... args);
}
