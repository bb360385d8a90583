package com.valrerio.core.cache;

/**
 * 缓存依赖关系
 */
public interface ICacheDependency
{
	/**
	 * 缓存是否已经失效
	 * @return 如果失效，返回true
	 */
	boolean hasChanged();
}
