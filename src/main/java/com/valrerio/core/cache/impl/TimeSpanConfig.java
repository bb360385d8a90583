/*
 * Configuration creator for a fixed-expiry dependency. createObject chooses between the global
 * cache time from BaseAppSetting and the configured span. Each returned dependency's deadline
 * counts from the moment createObject runs.
 */
package com.valrerio.core.cache.impl;

import com.valrerio.core.cache.ICacheDependency;
import com.valrerio.core.cache.TimeSpanDependency;
import com.valrerio.core.cache.annotation.CacheDependencyConfig;
import com.valrerio.core.sys.BaseAppSetting;
import com.valrerio.core.sys.IConfigCreator;
import com.valrerio.core.sys.NamespaceType;
import com.valrerio.core.sys.TimeSpan;
import com.valrerio.core.sys.annotation.SimpleAttribute;

/**
 * 在时间跨度内有效的缓存依赖关系的配置信息
 */
@CacheDependencyConfig(namespaceType = NamespaceType.DataNew, 
description = "在时间跨度内有效的缓存依赖", 
author = "DEV1", createDate = "2016-11-18")
public class TimeSpanConfig implements IConfigCreator<ICacheDependency> 
{
	@SimpleAttribute
	private TimeSpan span;
	
	public final TimeSpan getSpan()
	{
		return this.span;
	}
	
	/**
	 * This defaults to true, so the span setting takes effect only when the flag is set to false.
	 */
	@SimpleAttribute(defaultValue = "true")
	private boolean systemConfiged;
	
	public final boolean isSystemConfiged()
	{
		return this.systemConfiged;
	}

	@Override
	public ICacheDependency createObject(Object... para) 
	{
		// With the flag false and no span configured, construction fails the TimeSpanDependency
		// null assertion.
		return this.systemConfiged ? 
				new TimeSpanDependency(BaseAppSetting.getInstance().getCacheTime()) :
				new TimeSpanDependency(span);
	}
}
