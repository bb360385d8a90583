/*
 * Callback for listeners that may inspect or replace a custom XML plug-in item.
 */
package com.valrerio.core.sys;

import java.util.EventListener;

/**
 * 自定义Xml插件项的监听器
 */
public interface CustomXmlPlugItemListener extends EventListener {
	void customXmlPlugItem(CustomXmlPlugItemEventArgs e);
}
