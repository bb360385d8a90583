/*
 * Base for adapters that turn a cache-dependency annotation into an ICacheDependency.
 * setProperties hands the annotation to the subclass as its typed annotation so it can store the
 * values. createCacheDependency then builds dependencies from those stored values, so it depends
 * on setProperties having run first.
 */
package com.valrerio.core.cache;

import com.valrerio.core.sys.DataNewDebug;
import com.valrerio.core.sys.IAnnotationAttribute;

import java.lang.annotation.Annotation;

/**
 * 缓存依赖关系特性基类
 */
public abstract class BaseDependencyAttribute<T extends Annotation> implements IAnnotationAttribute<T>, ICacheDependencyCreator
{	
	/**
	 * 初始化BaseDependencyAttribute类型的新实例
	 */
	protected BaseDependencyAttribute()
	{ }
	
	/**
	 * 由继承类重写，来设置针对的Annotation类型
	 */
	protected abstract void setAnnotationProperties(T annotation);
	
	/**
	 * 创建缓存依赖关系
	 * @return 缓存依赖关系
	 */
	@Override
	public abstract ICacheDependency createCacheDependency();
	
	@Override
	@SuppressWarnings("unchecked")
	public final void setProperties(Annotation annotation) 
	{
		DataNewDebug.assertArgumentNull(annotation, "annotation", this);
		// The cast is not checked here. An annotation of another type fails with
		// ClassCastException when the subclass method is entered.
		setAnnotationProperties((T)annotation);
	}
	

}
