package com.valrerio.core.cache;

/**
 * 缓存接口
 */
public interface ICache 
{
	/**
	 * 清空缓存
	 */
	public abstract void clear();
	
	/**
	* 判断缓存中，是否包含指定关键码的缓存对象
	* @param key 缓存关键码
	* @return 如果包含指定的缓存，返回true
	*/
	public abstract boolean containsKey(String key);
	
	/**
	 * 获取指定关键码的缓存对象
	 * @param key 缓存关键码
	 * @param creator 缓存对象创建者
	 * @param para 创建缓存对象时需要使用到的参数
	 * @return 指定关键码的缓存对象
	 */
	public abstract <T> T getItem(String key, ICacheItemCreator<T> creator, Object... para);
	
	/**
	 * 删除缓存中的指定关键码的缓存对象
	 * @param key 缓存关键码
	 */
	public abstract void remove(String key);
}
