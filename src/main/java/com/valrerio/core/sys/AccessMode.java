/*
 * Tells whether a mapped member is reached as a field or through methods.
 */
package com.valrerio.core.sys;

/**
 * 字段的访问方式
 */
public enum AccessMode {
	Field, Method
}
