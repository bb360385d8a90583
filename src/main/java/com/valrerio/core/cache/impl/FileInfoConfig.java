/*
 * Configuration creator for a file-timestamp dependency. It resolves the configured file name
 * against a path position through FileUtil.getRealFileName and watches the resulting path.
 */
package com.valrerio.core.cache.impl;

import com.valrerio.core.cache.FileInfoDependency;
import com.valrerio.core.cache.ICacheDependency;
import com.valrerio.core.cache.annotation.CacheDependencyConfig;
import com.valrerio.core.sys.FilePathPosition;
import com.valrerio.core.sys.FileUtil;
import com.valrerio.core.sys.IConfigCreator;
import com.valrerio.core.sys.NamespaceType;
import com.valrerio.core.sys.annotation.SimpleAttribute;

/**
 * 根据文件的修改时间，确定缓存依赖关系有没有失效配置信息
 */
@CacheDependencyConfig(namespaceType = NamespaceType.DataNew, 
description = "跟踪单个文件变化(监控文件的修改时间)的缓存依赖", 
author = "DEV2", createDate = "2017-03-16")
public class FileInfoConfig implements IConfigCreator<ICacheDependency> 
{
	@SimpleAttribute
	private String fileName;
	
	public final String getFileName()
	{
		return this.fileName;
	}
	
	/**
	 * The Application position is used when none is configured.
	 */
	@SimpleAttribute(defaultValue = "Application")
	private FilePathPosition position;
	
	public final FilePathPosition getPosition()
	{
		return this.position;
	}

	@Override
	public final ICacheDependency createObject(Object... para) 
	{
		// The path is resolved on each call and the file's timestamp is captured at that moment.
		// Each dependency therefore compares against the time of its own creation, not the time
		// the configuration was read.
		return new FileInfoDependency(FileUtil.getRealFileName(fileName, position));
	}
}
