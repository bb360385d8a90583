/*
 * Creates SimpleCache containers, and passes a capacity only when one was set.
 */
package com.valrerio.core.cache;

import com.valrerio.core.cache.impl.SimpleCache;

/**
 * SimpleCache的创建者
 */
public class SimpleCacheCreator implements ICacheCreator
{
	/**
	 * 初始化SimpleCacheCreator类型的新实例，使用默认容量
	 */
	public SimpleCacheCreator()
	{
		this.capacity = -1;
	}

	/**
	 * 初始化SimpleCacheCreator类型的新实例
	 * @param capacity 缓存容量
	 */
	public SimpleCacheCreator(int capacity)
	{
		this.capacity = capacity;
	}

	@Override
	public ICache createCache()
	{
		// Any negative capacity, not only -1, picks the no-argument constructor. Zero is passed on
		// as a capacity of 0.
		return this.capacity < 0 ? new SimpleCache() : new SimpleCache(this.capacity);
	}

	private final int capacity;
}
