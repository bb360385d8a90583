package com.valrerio.core.cache;

/**
 * 缓存依赖关系创建者
 */
public interface ICacheDependencyCreator
{
	/**
	 * 创建缓存依赖关系
	 * @return 缓存依赖关系
	 */
	ICacheDependency createCacheDependency();
}
