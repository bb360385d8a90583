/*
 * Placed on a package to list the plug-in factory classes it declares, as the cache implementation
 * package does with CacheDependencyConfigFactory.
 */
package com.valrerio.core.sys.annotation;

import com.valrerio.core.sys.BasePlugInFactory;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 包中声明的插件工厂
 */
@Target(ElementType.PACKAGE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface PackagePlugInFactory
{
	Class<? extends BasePlugInFactory>[] plugInFactoryTypes();
}
