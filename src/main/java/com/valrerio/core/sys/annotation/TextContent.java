/*
 * Declares a runtime-retained field annotation tied through @AnnotationAttribute to
 * TextContentAttribute; it has no name, namespace or order members, only a default value, an
 * object type, an access mode and two flags.
 */
package com.valrerio.core.sys.annotation;

import com.valrerio.core.sys.AccessMode;
import com.valrerio.core.sys.BaseObjectAttribute;
import com.valrerio.core.sys.TextContentAttribute;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 映射为Xml元素文本内容的字段
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@AnnotationAttribute(TextContentAttribute.class)
public @interface TextContent
{
	/**
	 * The empty string is the default because annotation members cannot be null.
	 */
	String defaultValue() default "";

	Class<?> objectType() default BaseObjectAttribute.class;

	AccessMode access() default AccessMode.Field;

	boolean useOriginType() default false;

	boolean required() default false;
}
