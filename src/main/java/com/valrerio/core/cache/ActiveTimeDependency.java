/*
 * Cache dependency that stays valid while it keeps being checked. It expires only when the gap
 * between two consecutive hasChanged calls reaches the span, because each call counts as activity
 * and restarts the window.
 */
package com.valrerio.core.cache;

import com.valrerio.core.sys.DataNewDebug;
import com.valrerio.core.sys.TimeSpan;

import java.util.Date;

/**
 * 总在一个活动后，一定时间后缓存失效的缓存依赖关系
 */
public class ActiveTimeDependency implements ICacheDependency 
{
	/**
	 * 当前活动时间
	 */
	private Date current;
	
	/**
	 * 具体的时间跨度
	 */
	private final TimeSpan span;
	
	/**
	 * 初始化ActiveTimeDependency类型的新实例
	 * @param span 在每次活动后，缓存继续有效的时间跨度
	 */
	public ActiveTimeDependency(TimeSpan span)
	{
		DataNewDebug.assertArgumentNull(span, "span", null);
		this.current = new Date();
		this.span = span;
	}
	
	@Override
	public String toString()
	{
		return String.format("每次活动后%s时间内有效缓存依赖", this.span);
	}

	@Override
	public boolean hasChanged() 
	{
		// The deadline is the last activity plus the span. With a 10-minute span and the last
		// check at minute 0, a check at minute 10 or later reports changed. The clock restarts
		// even when changed is returned.
		Date old = this.span.addToDate(this.current);
		this.current = new Date();
		return this.current.getTime() >= old.getTime();
	}

}
