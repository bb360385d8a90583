package com.valrerio.core.cache;

import com.valrerio.core.sys.DataNewDebug;
import com.valrerio.core.sys.GlobalVariable;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 缓存管理器
 */
public final class CacheManager
{
	/**
	 * 初始化CacheManager类的新实例
	 */
	public CacheManager()
	{
		this.cacheLock = new ReentrantReadWriteLock();
	}
	
	/**
	 * 获取指定名称的缓存容器
	 * @param cacheName 缓存容器的名称
	 * @return 指定名称的缓存容器
	 */
	private ICache getCache(String cacheName)
	{
		// Lookups share the read lock. Registering a new container in getCacheItem takes the write
		// lock.
		this.cacheLock.readLock().lock();
		try
		{
			return this.caches.get(cacheName);
		}
		finally
		{
			this.cacheLock.readLock().unlock();
		}
	}

	/**
	 * 清空指定名称的缓存容器
	 * @param cacheName 缓存容器的名称
	 */
	public final void clear(String cacheName)
	{
		DataNewDebug.assertArgumentNullOrEmpty(cacheName, "cacheName", this);
		ICache cache = getCache(cacheName);
		// An unregistered name does nothing; it is not an error.
		if(cache != null)
		{
			cache.clear();
		}
	}
	
	/**
	 * 判断指定名称的缓存容器中，是否包含指定关键码的缓存对象
	 * @param cacheName 缓存容器的名称
	 * @param key 缓存关键码
	 * @return 如果包含指定的缓存，返回true
	 */
	public final boolean contains(String cacheName, String key)
	{
		DataNewDebug.assertArgumentNullOrEmpty(cacheName, "cacheName", this);
		DataNewDebug.assertArgumentNullOrEmpty(key, "key", this);
		ICache cache = getCache(cacheName);
		// An unregistered name returns false and does not create the container.
		return cache == null ? false : cache.containsKey(key);
	}
	
	/**
	 * 获取指定关键码的缓存对象
	 * @param key 缓存关键码
	 * @param creator 缓存对象创建者
	 * @param para 创建缓存对象时需要使用到的参数
	 * @return 指定关键码的缓存对象
	 */
	public final <T> T getCacheItem(String key, ICacheItemCreator<T> creator, Object... para)
	{
		DataNewDebug.assertArgumentNullOrEmpty(key, "key", this);
		DataNewDebug.assertArgumentNull(creator, "creator", this);
		// All creators that report the same cache name share one container.
		String cacheName = creator.getCacheName();
		ICache cache = getCache(cacheName);
		//如果为空，创建指定名称的缓存容器
		if(cache == null)
		{
			ICacheCreator cacheCreator = creator.getCacheCreator();
			if(cacheCreator == null)
			{
				// A creator that supplies no cache creator gets a plain SimpleCache.
				cacheCreator = this.defaultCreator;
			}
			// The container is built outside the lock, so concurrent first calls may each build
			// one.
			cache = cacheCreator.createCache();
			this.cacheLock.writeLock().lock();
			try
			{
				// If another thread registered this name first, its container stays in the map and
				// is used here too.
				if(this.caches.containsKey(cacheName) == false)
				{
					this.caches.put(cacheName, cache);
				}
				else
				{
					cache = this.caches.get(cacheName);
				}
			}
			finally
			{
				this.cacheLock.writeLock().unlock();
			}
		}
		
		//从缓存中取出缓存对象
		return cache.getItem(key, creator, para);
	}
	
	/**
	 * 删除指定名称的缓存容器中的指定关键码的缓存对象
	 * @param cacheName 缓存容器的名称
	 * @param key 缓存关键码
	 */
	public final void remove(String cacheName, String key)
	{
		DataNewDebug.assertArgumentNullOrEmpty(cacheName, "cacheName", this);
		DataNewDebug.assertArgumentNullOrEmpty(key, "key", this);
		ICache cache = getCache(cacheName);
		if(cache != null)
		{
			// An unregistered name does nothing.
			cache.remove(key);
		}
	}

	/**
	 * 返回表示缓存大小的文本
	 * @return 表示缓存大小的文本
	 */
	public String toString() 
	{
		return MessageFormat.format("缓存对象管理器，已经有{0}种类型的缓存", this.caches.size());
	}
	
	
	//////////////////////////静态函数////////////////////////////
	/**
	 * 清空指定名称的缓存容器
	 * @param cacheName 需要清空的缓存名称
	 */
	public static void clearCache(String cacheName)
	{
		// These static helpers all act on the single manager held by GlobalVariable, so calls from
		// anywhere share its caches.
		GlobalVariable.getInstance().getCacheManager().clear(cacheName);
	}

	/**
	 * 判断指定名称的缓存容器中，是否包含指定关键码的缓存对象
	 * @param cacheName 缓存容器的名称
	 * @param key 缓存关键码
	 * @return 如果包含指定的缓存，返回true
	 */
	public static boolean containsKey(String cacheName, String key)
	{
		return GlobalVariable.getInstance().getCacheManager().contains(cacheName, key);
	}
	
	/**
	 * 获取指定关键码的缓存对象
	 * @param key 缓存关键码
	 * @param creator 缓存对象创建者
	 * @param para 创建缓存对象时需要使用到的参数
	 * @return 指定关键码的缓存对象
	 */
	public static <T> T getItem(String key, ICacheItemCreator<T> creator, Object... para)
	{
		return GlobalVariable.getInstance().getCacheManager().getCacheItem(key, creator, para);
	}

	/**
	 * 删除指定名称的缓存容器中的指定关键码的缓存对象
	 * @param cacheName 缓存容器的名称
	 * @param key 缓存关键码
	 */
	public static void removeKey(String cacheName, String key)
	{
		GlobalVariable.getInstance().getCacheManager().remove(cacheName, key);
	}

	

	/**
	 * 存放缓存对象的哈希表
	 */
	private final HashMap<String, ICache> caches = new HashMap<String, ICache>();
	/**
	 * 管理缓存对象访问的锁
	 */
	private final ReadWriteLock cacheLock;//readWriteLock底层维护一个读锁和一个写锁
	/**
	 * 默认的缓存创建器
	 */
	private ICacheCreator defaultCreator = new SimpleCacheCreator();
}
