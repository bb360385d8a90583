package com.valrerio.core.sys.impl;

import java.lang.reflect.Field;

/**
 * Xml插件配置项字段的信息
 */
public class XmlPlugInItemInfo {
	private final Field field;
	private final XmlPlugInItemType type;

	public XmlPlugInItemInfo(Field field, XmlPlugInItemType type) {
		// The factory reads the field with ObjectUtil.getFieldValue, and config fields are usually
		// private, as with ReflectorObjectPropertyInfo.
		field.setAccessible(true);
		this.field = field;
		this.type = type;
	}

	public final Field getField() {
		return field;
	}

	public final XmlPlugInItemType getType() {
		return type;
	}
}
