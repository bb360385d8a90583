/*
 * Marks a field whose element the XML configuration factory named in factoryName decides at run
 * time. factoryName is the only member without a default.
 */
package com.valrerio.core.sys.annotation;

import com.valrerio.core.sys.AccessMode;
import com.valrerio.core.sys.BaseObjectAttribute;
import com.valrerio.core.sys.DynamicElementAttribute;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 由Xml配置工厂动态决定元素的字段
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@AnnotationAttribute(DynamicElementAttribute.class)
public @interface DynamicElement
{
	String factoryName();

	boolean isMultiple() default false;

	Class<?> collectionType() default BaseObjectAttribute.class;

	AccessMode access() default AccessMode.Field;

	/**
	 * Defaults to Integer.MAX_VALUE, so any order that is set explicitly is smaller.
	 */
	int order() default Integer.MAX_VALUE;

	boolean required() default false;
}
