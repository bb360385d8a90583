/*
 * Marks a field to be mapped as a nested object element. With isMultiple it maps a collection, and
 * collectionType can name that collection's type. ObjectElementAttribute implements it, and
 * Example's Book uses it for publisher.
 */
package com.valrerio.core.sys.annotation;

import com.valrerio.core.sys.AccessMode;
import com.valrerio.core.sys.BaseObjectAttribute;
import com.valrerio.core.sys.NamespaceType;
import com.valrerio.core.sys.NamingRule;
import com.valrerio.core.sys.ObjectElementAttribute;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 映射为子结构对象的字段
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@AnnotationAttribute(ObjectElementAttribute.class)
public @interface ObjectElement
{
	Class<?> objectType() default BaseObjectAttribute.class;

	String localName() default "";

	NamespaceType namespaceType() default NamespaceType.None;

	String namespaceUri() default "";

	NamingRule namingRule() default NamingRule.Camel;

	boolean isMultiple() default false;

	Class<?> collectionType() default BaseObjectAttribute.class;

	AccessMode access() default AccessMode.Field;

	/**
	 * Defaults to Integer.MAX_VALUE, so any order that is set explicitly is smaller.
	 */
	int order() default Integer.MAX_VALUE;

	boolean useConstructor() default false;

	boolean required() default false;
}
