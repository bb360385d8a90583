/*
 * Four field kinds recorded by XmlPlugInItemInfo for config fields.
 */
package com.valrerio.core.sys.impl;

/**
 * Xml插件配置项字段的类型
 */
public enum XmlPlugInItemType {
	None, Single, Iterable, Iterator
}
