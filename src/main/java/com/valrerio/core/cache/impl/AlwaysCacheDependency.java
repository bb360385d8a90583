/*
 * A dependency that never reports a change, kept as one shared instance because it holds no state.
 */
package com.valrerio.core.cache.impl;

import com.valrerio.core.cache.ICacheDependency;

/**
 * 总是有效的缓存依赖关系
 */
public final class AlwaysCacheDependency implements ICacheDependency
{
	/**
	 * 共享的唯一实例
	 */
	public static final ICacheDependency Dependency = new AlwaysCacheDependency();

	private AlwaysCacheDependency()
	{ }

	@Override
	public boolean hasChanged()
	{
		return false;
	}
}
