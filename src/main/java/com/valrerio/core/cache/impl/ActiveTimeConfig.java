/*
 * Configuration creator that builds an ActiveTimeDependency from settings. Fields filled through
 * SimpleAttribute are read by createObject, which picks either the application-wide cache time or
 * the configured span. Each call returns a new dependency with its own activity clock.
 */
package com.valrerio.core.cache.impl;

import com.valrerio.core.cache.ActiveTimeDependency;
import com.valrerio.core.cache.ICacheDependency;
import com.valrerio.core.cache.annotation.CacheDependencyConfig;
import com.valrerio.core.sys.BaseAppSetting;
import com.valrerio.core.sys.IConfigCreator;
import com.valrerio.core.sys.NamespaceType;
import com.valrerio.core.sys.TimeSpan;
import com.valrerio.core.sys.annotation.SimpleAttribute;

/**
 * 总在一个活动后，一定时间后缓存才会失效的缓存依赖关系的配置信息
 */
@CacheDependencyConfig(namespaceType = NamespaceType.DataNew, 
description = "活跃时间的缓存依赖", 
author = "DEV1", createDate = "2016-11-18")
public class ActiveTimeConfig implements IConfigCreator<ICacheDependency> 
{
	@SimpleAttribute
	private TimeSpan span;
	
	public final TimeSpan getSpan()
	{
		return this.span;
	}
	
	/**
	 * This defaults to true, so the configured span is ignored unless this flag is explicitly set
	 * to false.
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
		// When the flag is true, the global BaseAppSetting instance supplies the span. Otherwise
		// span must be set, because ActiveTimeDependency asserts that it is not null.
		return this.systemConfiged ? 
				new ActiveTimeDependency(BaseAppSetting.getInstance().getCacheTime()) :
				new ActiveTimeDependency(span);
	}
}
