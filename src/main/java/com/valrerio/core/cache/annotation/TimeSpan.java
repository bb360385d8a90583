package com.valrerio.core.cache.annotation;

import com.valrerio.core.cache.impl.TimeSpanDependencyAttribute;
import com.valrerio.core.sys.annotation.AnnotationAttribute;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 创建后在指定时间内有效的缓存依赖关系
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@AnnotationAttribute(TimeSpanDependencyAttribute.class)
public @interface TimeSpan
{
	/**
	 * 时间跨度，格式为[d.]hh:mm:ss
	 */
	String span();

	/**
	 * 是否使用系统配置的缓存时间
	 */
	boolean systemConfiged();
}
