package com.valrerio.core.sys.impl;

import com.valrerio.core.sys.BasePlugInAttribute;
import com.valrerio.core.sys.IXmlPlugInItem;

/**
 * Xml配置单元使用的占位插件特性，信息取自配置项
 */
public class XmlDummyPlugInAttribute extends BasePlugInAttribute {

	public XmlDummyPlugInAttribute(String regName, IXmlPlugInItem item) {
		setRegName(regName);
		setAuthor(item.getAuthor());
		setDescription(item.getDescription());
		setCreateDate(item.getCreateDate());
	}

	/**
	 * An XML item is registered by its factory directly, never through a factory name.
	 */
	@Override
	public String getFactoryName() {
		return null;
	}
}
