/*
 * Marks a class as a cache dependency XML configuration. CacheDependencyConfigAttribute copies
 * these values onto a plug-in and routes it to the cache dependency configuration factory.
 */
package com.valrerio.core.cache.annotation;

import com.valrerio.core.cache.impl.CacheDependencyConfigAttribute;
import com.valrerio.core.sys.NamespaceType;
import com.valrerio.core.sys.annotation.AnnotationAttribute;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 缓存依赖关系的Xml配置类，注册到缓存依赖配置工厂
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@AnnotationAttribute(CacheDependencyConfigAttribute.class)
public @interface CacheDependencyConfig
{
	NamespaceType namespaceType();

	String description();

	String author();

	String createDate();

	/**
	 * This is the only member with a default, which is empty.
	 */
	String regName() default "";
}
