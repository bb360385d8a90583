/*
 * Names the three ways a mapped name's namespace can be chosen.
 */
package com.valrerio.core.sys;

/**
 * 命名空间类型
 */
public enum NamespaceType {
	None, DataNew, Namespace
}
