/*
 * Lets a child object that has been read receive its parent afterwards.
 */
package com.valrerio.core.sys;

/**
 * 读取后需要设置父对象的子对象
 */
public interface IParentObject {
	void setParent(Object parent);
}
