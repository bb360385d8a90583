/**
 * 缓存的实现，启动时注册缓存依赖关系配置工厂并搜索其中的配置类
 */
@SearchPlugIn
@PackagePlugInFactory(plugInFactoryTypes = CacheDependencyConfigFactory.class)
package com.valrerio.core.cache.impl;

import com.valrerio.core.sys.annotation.PackagePlugInFactory;
import com.valrerio.core.sys.annotation.SearchPlugIn;
