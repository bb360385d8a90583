/*
 * Cache dependency with a fixed expiry. The deadline is computed once at construction as now plus
 * the span, and checking never moves it.
 */
package com.valrerio.core.cache;

import com.valrerio.core.sys.DataNewDebug;
import com.valrerio.core.sys.TimeSpan;

import java.util.Date;

/**
 * 在指定时间跨度内有效的缓存依赖
 */
public class TimeSpanDependency implements ICacheDependency 
{
	/**
	 * 初始化TimeSpanDependency类型的新实例
	 * @param span 失效的时间跨度
	 */
	public TimeSpanDependency(TimeSpan span)
	{
		DataNewDebug.assertArgumentNull(span, "span", null);
		this.expireTime = span.addToDate(new Date());
	}
	
	/**
	 * 失效的时间
	 */
	private final Date expireTime;

	@Override
	public boolean hasChanged() 
	{
		// The comparison is strictly later, so at exactly the expiry millisecond the entry is
		// still valid.
		return new Date().getTime() > this.expireTime.getTime();
	}

	/**
	 * 返回表示此依赖关系的文本
	 */
	public String toString()
	{
		return String.format("在%s时间内有效的缓存依赖", this.expireTime.toString());
	}
}
