/*
 * Exposes the name under which an object is registered.
 */
package com.valrerio.core.sys;

/**
 * 带有注册名的对象
 */
public interface IRegName {
	String getRegName();
}
