/*
 * A dependency that always reports a change, so a cached item under it counts as invalid. It uses
 * one shared instance.
 */
package com.valrerio.core.cache.impl;

import com.valrerio.core.cache.ICacheDependency;

/**
 * 总是无效的缓存依赖关系
 */
public final class NoCacheDependency implements ICacheDependency
{
	/**
	 * 共享的唯一实例
	 */
	public static final ICacheDependency Dependency = new NoCacheDependency();

	private NoCacheDependency()
	{ }

	@Override
	public boolean hasChanged()
	{
		return true;
	}
}
