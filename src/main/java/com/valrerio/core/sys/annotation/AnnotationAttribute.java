/*
 * Meta-annotation, kept at runtime, that links an annotation type to the IAnnotationAttribute
 * class implementing it. ActiveTime and ObjectElement, among others, use it.
 */
package com.valrerio.core.sys.annotation;

import com.valrerio.core.sys.IAnnotationAttribute;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注解对应的特性实现类
 */
@Target(ElementType.ANNOTATION_TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface AnnotationAttribute
{
	Class<? extends IAnnotationAttribute<?>> value();
}
