/*
 * Marks a simple field to be mapped as an XML attribute, with optional default text, item type,
 * name, namespace, naming and access settings. SimpleAttributeAttribute implements it, and Example
 * uses it for Book.title and Publisher.name.
 */
package com.valrerio.core.sys.annotation;

import com.valrerio.core.sys.AccessMode;
import com.valrerio.core.sys.BaseObjectAttribute;
import com.valrerio.core.sys.NamespaceType;
import com.valrerio.core.sys.NamingRule;
import com.valrerio.core.sys.SimpleAttributeAttribute;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 映射为Xml属性的简单字段
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@AnnotationAttribute(SimpleAttributeAttribute.class)
public @interface SimpleAttribute
{
	/**
	 * Empty unless set.
	 */
	String defaultValue() default "";

	Class<?> objectType() default BaseObjectAttribute.class;

	String localName() default "";

	NamespaceType namespaceType() default NamespaceType.None;

	String namespaceUri() default "";

	NamingRule namingRule() default NamingRule.Camel;

	AccessMode access() default AccessMode.Field;

	boolean useOriginType() default false;

	boolean required() default false;
}
