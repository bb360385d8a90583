/*
 * Marks a class as an object serializer plug-in. ObjectSerializerAttribute copies these values and
 * routes the plug-in to the serializer factory.
 */
package com.valrerio.core.sys.annotation;

import com.valrerio.core.sys.ObjectSerializerAttribute;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 对象序列化插件
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@AnnotationAttribute(ObjectSerializerAttribute.class)
public @interface ObjectSerializer
{
	String author();

	String createDate();

	String description();

	/**
	 * Only regName has a default, which is empty.
	 */
	String regName() default "";
}
