/*
 * Pairs a module initialization class with its order, so that OrderComparator can sort the entries
 * before any instances are made.
 */
package com.valrerio.core.sys.impl;

import com.valrerio.core.sys.IModuleInitialization;
import com.valrerio.core.sys.ObjectUtil;

/**
 * 包中声明的模块初始化类及其顺序
 */
public class InitializationData implements IOrder {

	private final Class<? extends IModuleInitialization> initialization;

	private final int order;

	public InitializationData(Class<? extends IModuleInitialization> initialization, int order) {
		this.initialization = initialization;
		this.order = order;
	}

	@Override
	public final int getOrder() {
		return order;
	}

	/**
	 * 创建模块初始化类的实例
	 */
	public final IModuleInitialization getInitialization() {
		// Nothing is cached: every call runs ObjectUtil.newInstance on the stored class again.
		return ObjectUtil.newInstance(initialization);
	}
}
