package com.valrerio.core.sys.impl;

import java.util.Comparator;

/**
 * 按排序号从小到大排列
 */
public final class OrderComparator implements Comparator<IOrder> {

	public static final Comparator<IOrder> COMPARATOR = new OrderComparator();

	private OrderComparator() {
	}

	@Override
	public int compare(IOrder o1, IOrder o2) {
		// Integer.compare, because orders can be Integer.MAX_VALUE and a subtraction would overflow.
		return Integer.compare(o1.getOrder(), o2.getOrder());
	}
}
