/*
 * Class-level annotation tied to XmlPlugInAttribute with three required members; with xmlPath
 * "widgets" and searchPattern "*Widget.xml", StartupTest shows redWidget.xml and a nested
 * blueWidget.xml being read while ignored.xml is skipped.
 */
package com.valrerio.core.sys.annotation;

import com.valrerio.core.sys.XmlPlugInAttribute;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Xml插件工厂读取的配置文件
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@AnnotationAttribute(XmlPlugInAttribute.class)
public @interface XmlPlugIn
{
	Class<?> xmlConfigType();

	String xmlPath();

	String searchPattern();
}
