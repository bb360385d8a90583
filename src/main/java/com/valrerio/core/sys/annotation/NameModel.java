/*
 * Gives a field another name, namespace and naming rule that apply under the model named by value,
 * which is the only required member.
 */
package com.valrerio.core.sys.annotation;

import com.valrerio.core.sys.NamespaceType;
import com.valrerio.core.sys.NamingRule;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 指定模型名称下字段使用的名称
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface NameModel
{
	String value();

	/**
	 * Empty by default, as namespaceUri is.
	 */
	String localName() default "";

	String namespaceUri() default "";

	NamespaceType namespaceType() default NamespaceType.None;

	NamingRule namingRule() default NamingRule.Camel;
}
