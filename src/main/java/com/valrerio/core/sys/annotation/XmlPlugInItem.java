/*
 * Field annotation naming the item class of a plug-in config field, defaulting to
 * IXmlPlugInItem.class; WidgetConfig sets WidgetItem.class on its list of widgets.
 */
package com.valrerio.core.sys.annotation;

import com.valrerio.core.sys.IXmlPlugInItem;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Xml插件配置中的插件项
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface XmlPlugInItem
{
	Class<?> itemType() default IXmlPlugInItem.class;
}
