/*
 * Cache dependency tied to one file's modification timestamp. The timestamp is captured once when
 * the dependency is created and compared on every check.
 */
package com.valrerio.core.cache;

import com.valrerio.core.sys.DataNewDebug;

import java.io.File;

/**
 * 根据文件的修改时间，确定缓存依赖关系有没有失效
 */
public class FileInfoDependency implements ICacheDependency 
{
	/**
	 * 被监控的文件
	 */
	private final File fileInfo;
	private final String fileName;
	/**
	 * 文件的最后修改时间
	 */
	private final long lastWriteTime;
	
	/**
	 * 初始化FileInfoDependency类型的新实例
	 * @param fileName 需要监控的文件名
	 */
	public FileInfoDependency(String fileName)
	{
		DataNewDebug.assertArgumentNullOrEmpty(fileName, "fileName", null);
		this.fileName = fileName;
		this.fileInfo = new File(fileName);
		// File.lastModified returns 0 for a missing file. A file absent at creation therefore
		// counts as changed once it appears, and deleting a watched file counts as changed.
		this.lastWriteTime = this.fileInfo.lastModified();
	}
	
	@Override
	public final boolean hasChanged() 
	{
		long time = this.fileInfo.lastModified();
		// Any difference, including an older timestamp, counts as changed. The baseline is never
		// refreshed, so once this is true it stays true.
		return time != this.lastWriteTime;
	}
	
	@Override
	public final String toString()
	{
		return String.format("根据文件%s写入时间判断的缓存依赖", this.fileName);
	}
}
