/*
 * Lets an object that was read from a file keep that file's full path.
 */
package com.valrerio.core.sys;

/**
 * 从文件读取的数据对象
 */
public interface IDataFile {
	void setFullPath(String fullPath);

	String getFullPath();
}
