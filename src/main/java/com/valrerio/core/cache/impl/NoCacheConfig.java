/*
 * Configuration creator for the always-invalid dependency. It returns the shared
 * NoCacheDependency.Dependency instance, which SimpleCache recognizes by reference, so values tied
 * to it are never stored.
 */
package com.valrerio.core.cache.impl;

import com.valrerio.core.cache.ICacheDependency;
import com.valrerio.core.cache.annotation.CacheDependencyConfig;
import com.valrerio.core.sys.IConfigCreator;
import com.valrerio.core.sys.NamespaceType;

/**
 * 总是永久无效的缓存对象依赖关系的配置信息
 */
@CacheDependencyConfig(namespaceType = NamespaceType.DataNew, 
description = "永久无效的缓存依赖", 
author = "DEV1", createDate = "2016-11-18")
public class NoCacheConfig implements IConfigCreator<ICacheDependency> 
{
	@Override
	public ICacheDependency createObject(Object... para) 
	{
		return NoCacheDependency.Dependency;
	}
}
