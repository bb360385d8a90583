/*
 * Turns an AlwaysCache annotation into a dependency creator. The annotation has nothing to copy,
 * and every call returns the same shared dependency that never changes.
 */
package com.valrerio.core.cache.impl;

import com.valrerio.core.cache.BaseDependencyAttribute;
import com.valrerio.core.cache.ICacheDependency;
import com.valrerio.core.cache.annotation.AlwaysCache;

/**
 * 总是有效的缓存依赖关系的特性实现类
 */
public final class AlwaysCacheDependencyAttribute extends BaseDependencyAttribute<AlwaysCache>
{
	public AlwaysCacheDependencyAttribute()
	{ }

	@Override
	protected void setAnnotationProperties(AlwaysCache annotation)
	{
		//无任何需要处理的属性
	}

	@Override
	public ICacheDependency createCacheDependency()
	{
		return AlwaysCacheDependency.Dependency;
	}
}
