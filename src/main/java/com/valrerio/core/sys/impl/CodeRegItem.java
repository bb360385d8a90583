/*
 * Registration unit that keeps a class and passes it to ObjectUtil.newInstance from both
 * createInstance overloads, with the second overload also passing its arguments on.
 */
package com.valrerio.core.sys.impl;

import com.valrerio.core.sys.BasePlugInAttribute;
import com.valrerio.core.sys.ObjectUtil;

/**
 * 代码插件的注册单元，每次创建都生成注册类型的新实例
 */
public class CodeRegItem extends BaseRegItem {

	private final Class<?> regType;

	/**
	 * StartupTest builds one with a null attribute.
	 */
	public CodeRegItem(String regName, BasePlugInAttribute attribute, Class<?> regType) {
		super(regName, attribute);
		this.regType = regType;
	}

	public final Class<?> getRegType() {
		return this.regType;
	}

	@Override
	public Object createInstance() {
		return ObjectUtil.newInstance(this.regType);
	}

	@Override
	public Object createInstance(Object... args) {
		return ObjectUtil.newInstance(this.regType, args);
	}
}
