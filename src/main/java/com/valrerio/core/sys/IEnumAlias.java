/*
 * Gives an enum constant an alternative name through getAlias.
 */
package com.valrerio.core.sys;

/**
 * 带有别名的枚举值
 */
public interface IEnumAlias {
	String getAlias();
}
