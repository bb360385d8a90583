/*
 * Called when a registration lookup fails. A listener can supply the item through the event
 * arguments.
 */
package com.valrerio.core.sys;

import java.util.EventListener;

/**
 * 查找注册项失败的监听器
 */
public interface FailRegItemListener extends EventListener {
	void failGetRegItem(RegItemEventArgs e);
}
