/*
 * Class-level annotation tied to XmlBaseClassAttribute that pairs a base-class name with a
 * registered type; StartupPlugIns pairs "Widget" with Widget.class, matching
 * WidgetItem.getBaseClass(), and only isDefault is optional.
 */
package com.valrerio.core.sys.annotation;

import com.valrerio.core.sys.XmlBaseClassAttribute;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Xml插件配置生成的基类
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@AnnotationAttribute(XmlBaseClassAttribute.class)
public @interface XmlBaseClass
{
	String baseClass();

	Class<?> regType();

	boolean isDefault() default false;
}
