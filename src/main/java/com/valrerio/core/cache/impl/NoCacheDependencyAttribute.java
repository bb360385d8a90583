/*
 * Turns a NoCache annotation into a dependency creator. The annotation has nothing to copy, and
 * each call returns the shared dependency that always reports a change.
 */
package com.valrerio.core.cache.impl;

import com.valrerio.core.cache.BaseDependencyAttribute;
import com.valrerio.core.cache.ICacheDependency;
import com.valrerio.core.cache.annotation.NoCache;

/**
 * 总是无效的缓存依赖关系的特性实现类
 */
public final class NoCacheDependencyAttribute extends BaseDependencyAttribute<NoCache>
{
	public NoCacheDependencyAttribute()
	{ }

	@Override
	protected void setAnnotationProperties(NoCache annotation)
	{
		//无任何需要处理的属性
	}

	@Override
	public ICacheDependency createCacheDependency()
	{
		return NoCacheDependency.Dependency;
	}
}
