package com.valrerio.core.cache;

/**
 * 缓存对象创建者
 * @param <T> 对象的实际类型
 */
public interface ICacheItemCreator<T>
{
	/**
	 * 创建缓存对象
	 * @param key 缓存关键码
	 * @param para 创建缓存对象时需要使用到的参数
	 * @return 指定关键码的缓存对象
	 */
	T create(String key, Object... para);

	/**
	 * 获取需要使用的缓存名称
	 */
	String getCacheName();

	/**
	 * 获取缓存创建者，返回null时使用默认的缓存创建者
	 */
	ICacheCreator getCacheCreator();
}
