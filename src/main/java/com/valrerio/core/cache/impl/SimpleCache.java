/*
 * Map from key to CacheData, guarded by one read-write lock, that returns a live value or builds a
 * new one through the caller's creator. getItem reads through getCacheInstance, which drops an
 * entry whose dependency reports changed. On a miss it calls the creator, asks CacheData for the
 * value's dependency, and stores the pair through addCacheInstance unless that dependency is the
 * NoCache instance. Locks are held only around map access, while dependency checks and creation
 * run unlocked, so two threads may create the same key and the first stored wins.
 */
package com.valrerio.core.cache.impl;

import com.valrerio.core.cache.ICache;
import com.valrerio.core.cache.ICacheDependency;
import com.valrerio.core.cache.ICacheItemCreator;
import com.valrerio.core.sys.BaseAppSetting;
import com.valrerio.core.sys.DataNewDebug;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 简单的缓存容器
 */
public class SimpleCache implements ICache 
{
	/**
	 * 初始化SimpleCache类型的新实例
	 */
	public SimpleCache()
	{
		this.cacheTable = new HashMap<String, CacheData>();
		this.lock = new ReentrantReadWriteLock();
	}
	
	/**
	 * 初始化SimpleCache类型的新实例
	 * @param capacity 缓存容量
	 */
	public SimpleCache(int capacity)
	{
		this.cacheTable = new HashMap<String, CacheData>(capacity);
		this.lock = new ReentrantReadWriteLock();
	}
	
	/**
	 * 将缓存对象添加到指定的缓存池中
	 * @param key 指定的关键码
	 * @param instance 缓存对象
	 * @param dependency 缓存依赖关系
	 * @param useCache 是否使用缓存
	 */
	private void addCacheInstance(String key, Object instance, ICacheDependency dependency, boolean useCache)
	{
		//是否使用缓存，由以下两个条件共同决定
		boolean canCache = useCache || (BaseAppSetting.getInstance() != null 
				&& BaseAppSetting.getInstance().isUseCache());
		
		// getItem passes true for useCache, so on that path the global isUseCache flag does not
		// stop storing.
		if(canCache == true)
		{
			CacheData data = new CacheData(instance, dependency);
			//总是无效的缓存，不需要放入缓存列表中，因此其他线程使用它时，都是重新创建的
			if(dependency != NoCacheDependency.Dependency)
			{
				this.lock.writeLock().lock();
				try
				{
					// An entry stored by another thread in the meantime is kept. This call's
					// instance is still returned to its own caller but is not cached.
					if(this.cacheTable.containsKey(key) == false)
					{
						this.cacheTable.put(key, data);
					}
				}
				finally
				{
					this.lock.writeLock().unlock();
				}
			}
		}
	}

    /**
     * 获取缓存中指定类型的缓存对象实例
	 * @param key 缓存的关键码
	 * @return 指定名称的缓存对象
     */
    private Object getCacheInstance(String key)
    {
    	CacheData data = null;
		this.lock.readLock().lock();
		try
		{
			data = this.cacheTable.get(key);
		}
		finally
		{
			this.lock.readLock().unlock();
		}
		if(data != null)
		{
			// hasChanged runs outside the lock and may update the dependency's own state; the
			// activity-based and day-based dependencies do. Every lookup therefore counts as a
			// check.
			if(data.getDependency().hasChanged() == false)
			{
				return data.getData();
			}
			else
			{
				this.lock.writeLock().lock();
				try
				{
					// The key is removed without rechecking which entry it maps to now.
					this.cacheTable.remove(key);
				}
				finally
				{
					this.lock.writeLock().unlock();
				}
			}
		}
        // Null covers both a missing key and a stale one, so callers cannot tell them apart.
        return null;
    }

	/**
	 * 清空缓存
	 */
	public void clear() 
	{
		this.lock.writeLock().lock();
		try
		{
			this.cacheTable.clear();
		}
		finally
		{
			this.lock.writeLock().unlock();
		}
	}

	/**
	 * 判断缓存中，是否包含指定关键码的缓存对象
	 * @param key 缓存关键码
	 * @return 如果包含指定的缓存，返回true
	 */
	public boolean containsKey(String key) 
	{
		// This goes through the staleness check, so asking about a stale key also evicts it and
		// returns false.
		Object obj = getCacheInstance(key);
		return obj != null;
	}	

	/**
	 * 获取指定关键码的缓存对象
	 * @param key 缓存关键码
	 * @param creator 缓存对象创建者
	 * @param para 创建缓存对象时需要使用到的参数
	 * @return 指定关键码的缓存对象
	 */
	@SuppressWarnings("unchecked")
	public <T> T getItem(String key, ICacheItemCreator<T> creator, Object... para) 
	{
		Object cacheData = getCacheInstance(key);
		if(cacheData != null)
		{
			return (T)cacheData;
		}
		
		//创建缓存对象
		T result = null;
		try
		{
			result = creator.create(key, para);
			// A null result is rejected here, before the dependency lookup, which needs a non-null
			// object.
			DataNewDebug.assertNotNull(result, 
					MessageFormat.format("类型为{0}缓存对象创建者没有创建缓存对象，请确认", creator.getClass()), creator);
		}
		catch(Exception ex)
		{
			// Any exception from the creator is wrapped, with the creator's class named in the
			// message.
			DataNewDebug.throwToolkitException(
					MessageFormat.format("类型为{0}缓存对象创建者在创建对象时发生例外，请检查原因", creator.getClass()), ex, creator);
		}
		//放入缓存中
		ICacheDependency dependency = CacheData.searchDependencyAttribute(result);
		// The value returned is this call's own creation, even when another thread's entry won the
		// race for the key.
		addCacheInstance(key, result, dependency, true);
		
		return result;
	}	
	
	/**
	 * 删除缓存中的指定关键码的缓存对象
	 * @param key 缓存关键码
	 */
	public void remove(String key)
	{
		CacheData data = null;
		this.lock.readLock().lock();
		try
		{
			data = this.cacheTable.get(key);
		}
		finally
		{
			this.lock.readLock().unlock();
		}
		// The read-locked lookup only decides whether a write lock is needed; a missing key does
		// nothing.
		if(data != null)
		{
			this.lock.writeLock().lock();
			try
			{
				this.cacheTable.remove(key);
			}
			finally
			{
				this.lock.writeLock().unlock();
			}
		}
	}
	/**
	 * 实际的缓存表示
	 */
	private final HashMap<String, CacheData> cacheTable;
	private final ReadWriteLock lock;//readWriteLock底层维护一个读锁和一个写锁
}
