package com.valrerio.core.sys.impl;

import com.valrerio.core.cache.ICacheDependency;
import com.valrerio.core.sys.BasePlugInAttribute;

/**
 * 实例插件的注册单元，创建时总是返回注册的实例
 */
public class InstanceRegItem extends BaseRegItem {

	private final Object instance;

	public InstanceRegItem(String regName, BasePlugInAttribute attribute, Object instance, ICacheDependency dependency) {
		super(regName, attribute);
		// The instance is kept as long as it is registered; the dependency is not consulted.
		this.instance = instance;
	}

	public final Object getInstance() {
		return this.instance;
	}

	@Override
	public Object createInstance() {
		return this.instance;
	}

	@Override
	public Object createInstance(Object... args) {
		return this.instance;
	}
}
