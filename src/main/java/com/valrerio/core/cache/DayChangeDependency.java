/*
 * Cache dependency that invalidates after a set number of calendar days. It compares dates
 * truncated to midnight, so the time of day never matters, and it restarts its count from the day
 * it last reported a change.
 */
package com.valrerio.core.cache;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang.time.DateUtils;

/**
 * 在自然日切换时无效的缓存依赖。
 */
public class DayChangeDependency implements ICacheDependency
{
	/**
	 * 初始化DayChangeDependency类型的新实例
	 */
	public DayChangeDependency()
	{
		this(1);
	}
	
	/**
	 * 初始化DayChangeDependency类型的新实例
	 * @param days 需要检测的天数
	 */
	public DayChangeDependency(int days)
	{
		this.days = days;
	}
	
	/**
	 * 获取需要检测的天数
	 */
	public int getDays()
	{
		return this.days;
	}
	public int days;
	
	/**
	 * 返回表示此依赖关系的文本
	 * @return 表示此依赖关系的文本
	 */
	public String toString()
	{
		return String.format("隔%d天失效的缓存依赖", getDays());
	}

	@Override
	public boolean hasChanged() 
	{
		Date now = getToday();
		// The check is true when today's midnight is later than cacheDay plus days-1. With days 1
		// and a cache day D, a check on D+1 is true; with days 3 it first becomes true on D+3.
		// With days 0 or less, every check is true.
		boolean changed = DateUtils.addDays(cacheDay, this.days - 1).getTime() < now.getTime();
		if(changed)
		{
			// The start day moves only on a change, so the next window counts from today.
			this.cacheDay = now;
		}
		return changed;
	}
	
	/**
	 * 获取截断到天的当前日期
	 * @return 今天零点的时间
	 */
	private Date getToday()
	{
		return DateUtils.truncate(new Date(), Calendar.DATE);
	}

	/**
	 * 正在缓存的天
	 */
	private Date cacheDay = getToday();
}
