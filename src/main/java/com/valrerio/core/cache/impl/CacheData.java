/*
 * Pairs a cached value with the dependency that decides when it goes stale, and finds that
 * dependency for a newly created value. The lookup prefers a dependency annotation attribute on
 * the value's class. It falls back to the value itself when it implements ICacheDependencyCreator,
 * and otherwise fails an assertion.
 */
package com.valrerio.core.cache.impl;

import com.valrerio.core.cache.BaseDependencyAttribute;
import com.valrerio.core.cache.ICacheDependency;
import com.valrerio.core.cache.ICacheDependencyCreator;
import com.valrerio.core.sys.DataNewDebug;
import com.valrerio.core.sys.impl.AnnotationUtil;

import java.text.MessageFormat;

/**
 * 缓存对象
 */
public final class CacheData 
{
	/**
	 * 初始化CacheData类型的新实例
	 * @param data 需要缓存的数据
	 * @param dependency 指定数据的缓存依赖关系
	 */
	public CacheData(Object data, ICacheDependency dependency)
	{
		this.data = data;
		this.dependency = dependency;
	}
	
	/**
	 * 获取数据
	 * @return 不为空的数据
	 */
	public final Object getData()
	{
		return this.data;
	}
	private final Object data;
	
	/**
	 * 获取缓存依赖关系
	 * @return 不为空的数据
	 */
	public final ICacheDependency getDependency()
	{
		return this.dependency;
	}
	private final ICacheDependency dependency;
	
	/**
	 * 根据指定对象查询对应的CacheDependencyAnnotation特性
	 * @param data 需要查询缓存的数据对象
	 * @return 缓存依赖关系
	 */
	public static ICacheDependency searchDependencyAttribute(Object data)
	{
		// data must not be null, since getClass on null throws NullPointerException before any
		// lookup.
		Class<?> cls = data.getClass();
		BaseDependencyAttribute<?> attr = (BaseDependencyAttribute<?>)
				AnnotationUtil.getAttribute(cls, BaseDependencyAttribute.class);
		ICacheDependency dependency = null;
		// An annotation attribute wins even if the object also implements ICacheDependencyCreator.
		if(attr == null)
		{
			if(data instanceof ICacheDependencyCreator)
			{
				dependency = ((ICacheDependencyCreator)data).createCacheDependency();
			}
		}
		else
		{
			dependency = attr.createCacheDependency();
		}
		DataNewDebug.assertNotNull(dependency, 
				MessageFormat.format("类型{0}即没有附着相应的CacheAnnotation，也实现ICacheDependencyCreator接口。" +
				"这是不允许的", cls), data);
		
		return dependency;
	}
	
}
