/*
 * Anything with an int order; OrderComparator sorts these ascending.
 */
package com.valrerio.core.sys.impl;

/**
 * 带有排序号的对象
 */
public interface IOrder {
	int getOrder();
}
