package com.valrerio.core.cache;

/**
 * 缓存容器创建者
 */
public interface ICacheCreator
{
	/**
	 * 创建缓存容器
	 * @return 缓存容器
	 */
	ICache createCache();
}
