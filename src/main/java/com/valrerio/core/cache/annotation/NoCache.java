package com.valrerio.core.cache.annotation;

import com.valrerio.core.cache.impl.NoCacheDependencyAttribute;
import com.valrerio.core.sys.annotation.AnnotationAttribute;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 总是无效的缓存对象依赖关系
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@AnnotationAttribute(NoCacheDependencyAttribute.class)
public @interface NoCache
{
	//无任何需要处理的属性
}
