/*
 * Carries an XML plug-in item to listeners, which may swap it through setItem. The caller then
 * reads the result back with getItem.
 */
package com.valrerio.core.sys;

/**
 * 自定义Xml插件项事件的参数，监听器可以替换item
 */
public class CustomXmlPlugItemEventArgs {
	private IXmlPlugInItem item;

	public CustomXmlPlugItemEventArgs(IXmlPlugInItem item) {
		this.item = item;
	}

	public final IXmlPlugInItem getItem() {
		return item;
	}

	public final void setItem(IXmlPlugInItem item) {
		this.item = item;
	}
}
