/*
 * Callback invoked to search for further plug-ins using the given settings.
 */
package com.valrerio.core.sys;

import java.util.EventListener;

/**
 * 搜索其他插件的监听器
 */
public interface SearchPlugInListener extends EventListener {
	void searchOtherPlugIn(SearchPlugInEventArgs e);
}
