/*
 * Adapter from the ActiveTime annotation to an ActiveTimeDependency. setAnnotationProperties must
 * run first to parse and store the span text and the flag. Each createCacheDependency call then
 * returns a fresh dependency whose activity window starts at that moment.
 */
package com.valrerio.core.cache.impl;

import com.valrerio.core.cache.ActiveTimeDependency;
import com.valrerio.core.cache.BaseDependencyAttribute;
import com.valrerio.core.cache.ICacheDependency;
import com.valrerio.core.cache.annotation.ActiveTime;
import com.valrerio.core.sys.BaseAppSetting;
import com.valrerio.core.sys.DataNewDebug;
import com.valrerio.core.sys.TimeSpan;

/**
 * 总在一个活动后，一定时间内有效缓存的实现类
 */
public final class ActiveTimeDependencyAttribute extends BaseDependencyAttribute<ActiveTime>
{
	//每次活动后缓存继续有效的时间跨度
	private TimeSpan activeTime;	
	//是否使用系统全局配置的缓存时间
	private boolean systemConfiged;

	@Override
	protected void setAnnotationProperties(ActiveTime annotation) 
	{
		// The span text is parsed whether or not systemConfiged is set.
		this.activeTime = TimeSpan.parse(annotation.span());
		this.systemConfiged = annotation.systemConfiged();
	}

	@Override
	public ICacheDependency createCacheDependency() 
	{
		if(this.systemConfiged)
		{
			// This check runs before the global setting instance is read, so a missing application
			// setting is reported here.
			DataNewDebug.throwIfNoAppSetting();
			return new ActiveTimeDependency(BaseAppSetting.getInstance().getCacheTime());
		}
		else
		{
			return new ActiveTimeDependency(this.activeTime);
		}
	}	
}
