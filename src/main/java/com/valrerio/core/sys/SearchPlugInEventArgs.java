/*
 * Passes the application settings to listeners that are asked to search for more plug-ins.
 */
package com.valrerio.core.sys;

/**
 * 搜索其他插件事件的参数
 */
public class SearchPlugInEventArgs {
	private final BaseAppSetting settings;

	public SearchPlugInEventArgs(BaseAppSetting settings) {
		this.settings = settings;
	}

	public final BaseAppSetting getSettings() {
		return settings;
	}
}
