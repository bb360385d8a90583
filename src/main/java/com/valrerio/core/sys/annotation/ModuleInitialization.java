/*
 * Placed on a package to name its IModuleInitialization class. The order defaults to 0.
 */
package com.valrerio.core.sys.annotation;

import com.valrerio.core.sys.IModuleInitialization;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 包中声明的模块初始化类
 */
@Target(ElementType.PACKAGE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ModuleInitialization
{
	Class<? extends IModuleInitialization> value();

	int order() default 0;
}
