package com.valrerio.core.sys;

import java.lang.annotation.Annotation;

/**
 * 注解对应的特性接口
 */
public interface IAnnotationAttribute<T extends Annotation> {
	/**
	 * 从注解中设置特性的属性
	 */
	void setProperties(Annotation annotation);
}
