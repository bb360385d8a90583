/*
 * Hook that an object implements to run code once reading it has finished.
 */
package com.valrerio.core.sys;

/**
 * 对象读取完成后的回调
 */
public interface IReadObjectCallback {
	void onReadObject();
}
