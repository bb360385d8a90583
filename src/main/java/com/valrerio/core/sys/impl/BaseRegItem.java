/*
 * Abstract registration unit holding a registration name and a plug-in attribute, both set once in
 * the constructor; subclasses decide what createInstance returns, such as a new object per call or
 * one kept instance.
 */
package com.valrerio.core.sys.impl;

import com.valrerio.core.sys.BasePlugInAttribute;
import com.valrerio.core.sys.IRegName;

/**
 * 插件工厂的注册单元
 */
public abstract class BaseRegItem implements IRegName {

	private final String regName;

	private final BasePlugInAttribute attribute;

	protected BaseRegItem(String regName, BasePlugInAttribute attribute) {
		this.regName = regName;
		this.attribute = attribute;
	}

	@Override
	public final String getRegName() {
		return this.regName;
	}

	public final BasePlugInAttribute getAttribute() {
		return this.attribute;
	}

	public abstract Object createInstance();

	public abstract Object createInstance(Object... args);
}
