package com.valrerio.core.cache;

import com.valrerio.core.sys.DataNewDebug;

import java.text.MessageFormat;

/**
 * 缓存对象创建者基类
 * @param <T> 对象的实际类型
 */
public abstract class BaseCacheItemCreator<T> implements ICacheItemCreator<T>
{

	/**
	 * 初始化BaseCacheItemCreator类型的新实例
	 * @param cacheName 缓存对象类型的缓存名称
	 */
	protected BaseCacheItemCreator(String cacheName)
	{
		// A capacity of 0 passes the capacity check, so this still builds its own
		// SimpleCacheCreator.
		this(cacheName, 0);
	}
	
	/**
	 * 初始化BaseCacheItemCreator类型的新实例
	 * @param cacheName 缓存对象类型的缓存名称
	 * @param creator 缓存创建者
	 */
	protected BaseCacheItemCreator(String cacheName, ICacheCreator creator)
	{
		DataNewDebug.assertArgumentNullOrEmpty(cacheName, "cacheName", null);
		DataNewDebug.assertArgumentNull(creator, "cacheCreator", null);
		this.cacheName = cacheName;
		this.creator = creator;
	}
	
	/**
	 * 初始化BaseCacheItemCreator类型的新实例
	 * @param cacheName 缓存对象类型的缓存名称
	 * @param capacity 缓存容量
	 */
	protected BaseCacheItemCreator(String cacheName, int capacity)
	{
		DataNewDebug.assertArgumentNullOrEmpty(cacheName, "cacheName", null);
		DataNewDebug.assertArgument(capacity >= 0, "capacity", 
				MessageFormat.format("参数capacity必须不小于0，现在值为{0}", capacity), null);
		this.cacheName = cacheName;
		// Each creator made this way gets its own SimpleCacheCreator. CacheManager uses it only if
		// the cache named cacheName does not exist yet.
		this.creator = new SimpleCacheCreator(capacity);
	}

	/**
	 * 由继承类重写，以创建实际的缓存对象
	 * @param key 缓存关键码
	 * @param para 创建缓存对象时需要使用到的参数
	 * @return 指定关键码的缓存对象
	 */
	@Override
	public abstract T create(String key, Object... para);
	
	/**
	 * 获取缓存创建者
	 * @return 如果指定类型的缓存第一次使用时，创建该类型的缓存容器。
	 *         返回null，就是使用默认的缓存创建者
	 */
	public final ICacheCreator getCacheCreator()
	{
		// CacheManager.getCacheItem uses its default creator when this returns null.
		return this.creator;
	}
	
	/**
	 * 获取需要使用的缓存名称
	 * @return 需要使用的缓存名称
	 */
	public final String getCacheName()
	{
		return this.cacheName;
	}
	
	/**
	 * 返回表示此类型的文本
	 * @return 表示此类型的文本
	 */
	public String toString()
	{
		return MessageFormat.format("注册名为{0}的缓存创建器", this.cacheName);
	}
	
	/**
	 * 对缓存的键值进行转换，如转换为大写用于不区分大小写比较也同一空间内的缓存
	 * @param key 待转换的键值
	 * @return 实际应该使用的缓存键值
	 */
	public String transformKey(String key)
	{
		// Returns the key unchanged. Override it to normalize keys, for example to upper case.
		DataNewDebug.assertArgumentNullOrEmpty(key, "key", this);
		return key;
	}

	private ICacheCreator creator = null;
	private String cacheName = null;
}
