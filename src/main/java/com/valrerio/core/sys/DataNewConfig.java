/*
 * Base for configuration objects tied to a data file. It stores the file's full path, lets
 * subclasses react through onSetFullPath, and in onReadObject compares the version that was read
 * with the expected one.
 */
package com.valrerio.core.sys;

import com.valrerio.core.sys.annotation.SimpleAttribute;
import com.google.common.base.Strings;

/**
 * 提供配置文件的基本功能
 */
public class DataNewConfig implements IReadObjectCallback, IDataFile
{
	private String fullPath;
	@SimpleAttribute(namingRule = NamingRule.Camel)
	protected String version;
	private String expectedVersion;
	
	public final String getVersion()
	{
		return version;
	}

	/**
	 * 需要的版本号
	 * 如果该值为空，读取时不判断版本
	 */
	public final String getExpectedVersion()
	{
		return expectedVersion;
	}

	public final void setExpectedVersion(String expectedVersion)
	{
		this.expectedVersion = expectedVersion;
	}
	
	@Override
	public final void setFullPath(String fullPath)
	{
		DataNewDebug.assertArgumentNullOrEmpty(fullPath, "fullPath", this);
		
		// Stored before the hook runs, so getFullPath already returns the new path inside
		// onSetFullPath.
		this.fullPath = fullPath;
		onSetFullPath(fullPath);
	}
	
	protected void onSetFullPath(String path)
	{
		
	}
	
	@Override
	public final String getFullPath()
	{
		return fullPath;
	}
	
	@Override
	public void onReadObject()
	{
		// Skipped when expectedVersion is null or empty; otherwise any mismatch throws, e.g.
		// expected "2" with a read version of "1" or with no version at all.
		if (!Strings.isNullOrEmpty(expectedVersion)
				&& !expectedVersion.equals(version))
		{
			throw new DataNewException(
					String.format("Version的版本不对，期望的版本是\"%s\"，而实际XML中是\"%s\"",
							expectedVersion, version),
					this);
		}
	}
	
	@Override
	public String toString()
	{
		return Strings.isNullOrEmpty(fullPath) ? super.toString() : fullPath + "配置";
	}
}
