/*
 * Carries the name of a registration item that was not found. regName is fixed, while regItem
 * starts as null and stays null unless a listener sets it.
 */
package com.valrerio.core.sys;

import com.valrerio.core.sys.impl.BaseRegItem;

/**
 * 查找注册项失败事件的参数，找到注册项的监听器设置regItem
 */
public class RegItemEventArgs {
	private final String regName;
	private BaseRegItem regItem;

	public RegItemEventArgs(String regName) {
		this.regName = regName;
	}

	public final String getRegName() {
		return regName;
	}

	public final BaseRegItem getRegItem() {
		return regItem;
	}

	public final void setRegItem(BaseRegItem regItem) {
		this.regItem = regItem;
	}
}
