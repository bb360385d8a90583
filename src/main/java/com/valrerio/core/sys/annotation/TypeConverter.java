/*
 * Names an ITypeConverter class for a type or a field; value must always be given, and unlike its
 * neighbours this annotation carries no @AnnotationAttribute link.
 */
package com.valrerio.core.sys.annotation;

import com.valrerio.core.sys.ITypeConverter;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 类型或字段使用的类型转换器
 */
@Target({ElementType.TYPE, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface TypeConverter
{
	Class<? extends ITypeConverter> value();

	boolean useObjectType() default false;
}
