/*
 * An XML configuration factory registered under a fixed name, which CacheDependencyConfigAttribute
 * also returns to tie the two together.
 */
package com.valrerio.core.cache.impl;

import com.valrerio.core.sys.BaseXmlConfigFactory;

/**
 * 缓存依赖关系的Xml配置工厂，配置类由@CacheDependencyConfig注册
 */
public final class CacheDependencyConfigFactory extends BaseXmlConfigFactory
{
	public static final String FACTORY_NAME = "__dn_CacheDependency";

	public CacheDependencyConfigFactory()
	{
		super(FACTORY_NAME, "缓存依赖关系配置");
	}
}
