/*
 * Configuration creator for a calendar-day dependency. The days value from configuration, which
 * defaults to 1, goes unchanged into each new DayChangeDependency, so 1 means invalidate on the
 * next calendar day.
 */
package com.valrerio.core.cache.impl;

import com.valrerio.core.cache.DayChangeDependency;
import com.valrerio.core.cache.ICacheDependency;
import com.valrerio.core.cache.annotation.CacheDependencyConfig;
import com.valrerio.core.sys.IConfigCreator;
import com.valrerio.core.sys.NamespaceType;
import com.valrerio.core.sys.annotation.SimpleAttribute;

/**
 * 在自然日切换时无效的缓存依赖关系的配置信息
 */
@CacheDependencyConfig(namespaceType = NamespaceType.DataNew, 
description = "在自然日切换时无效的缓存依赖", 
author = "DEV1", createDate = "2016-11-18")
public class DayChangeConfig implements IConfigCreator<ICacheDependency> 
{
	/**
	 * The value is not range-checked here; zero or negative values make every check report
	 * changed.
	 */
	@SimpleAttribute(defaultValue = "1")
	private int days;

	public final int getDays()
	{
		return this.days;
	}

	@Override
	public ICacheDependency createObject(Object... para) 
	{
		return new DayChangeDependency(this.days);
	}
}
