/*
 * Configuration creator for the never-expiring dependency. createObject ignores its parameters and
 * returns the static AlwaysCacheDependency.Dependency, so every caller receives the same object.
 */
package com.valrerio.core.cache.impl;

import com.valrerio.core.cache.ICacheDependency;
import com.valrerio.core.cache.annotation.CacheDependencyConfig;
import com.valrerio.core.sys.IConfigCreator;
import com.valrerio.core.sys.NamespaceType;

/**
 * 总是永久有效的缓存对象依赖关系的配置信息
 */
@CacheDependencyConfig(namespaceType = NamespaceType.DataNew, 
description = "永久有效的缓存依赖", 
author = "DEV1", createDate = "2016-11-18")
public class AlwaysCacheConfig implements IConfigCreator<ICacheDependency> 
{
	@Override
	public ICacheDependency createObject(Object... para) 
	{
		return AlwaysCacheDependency.Dependency;
	}
}
