/*
 * Copies the fields of a CacheDependencyConfig annotation onto a plug-in attribute. It routes that
 * attribute to the cache dependency configuration factory by the factory's name.
 */
package com.valrerio.core.cache.impl;

import com.valrerio.core.cache.annotation.CacheDependencyConfig;
import com.valrerio.core.sys.BaseObjectElementAttribute;
import com.valrerio.core.sys.IAnnotationAttribute;

import java.lang.annotation.Annotation;

/**
 * CacheDependencyConfig的特性实现类，注册名为去掉后缀Config的类名
 */
public final class CacheDependencyConfigAttribute extends BaseObjectElementAttribute
		implements IAnnotationAttribute<CacheDependencyConfig>
{
	public CacheDependencyConfigAttribute()
	{
		// The suffix is set in the constructor, so it is in place before setProperties copies the
		// annotation.
		setSuffix("Config");
	}

	@Override
	public void setProperties(Annotation annotation)
	{
		// The cast throws ClassCastException if a different annotation type is passed in.
		CacheDependencyConfig anno = (CacheDependencyConfig) annotation;
		setNamespaceType(anno.namespaceType());
		setDescription(anno.description());
		setAuthor(anno.author());
		setCreateDate(anno.createDate());
		setRegName(anno.regName());
	}

	@Override
	public String getFactoryName()
	{
		return CacheDependencyConfigFactory.FACTORY_NAME;
	}
}
