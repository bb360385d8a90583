/*
 * Holds application-wide values such as paths, debug and exception flags, cache and timeout
 * settings, culture, and XML read and write settings. Subclasses fill the values through protected
 * setters and publish one object through setInstance. After that, getInstance returns the object
 * to any caller, for example for the cache time used by TimeSpanDependencyAttribute.
 */
package com.valrerio.core.sys;

import java.util.Locale;

public abstract class BaseAppSetting {

	private Locale culture;
	/**
	 * Process-wide current setting; it stays null until setInstance is called, and a later call
	 * replaces it for every caller.
	 */
	protected static BaseAppSetting current;
	private static final String DEFAULT_ACTION_NAME = "ActionResult";

	protected BaseAppSetting() {
		// Defaults the result name so getActionResultName is non-null before any setter runs.
		this.actionResultName = DEFAULT_ACTION_NAME;
	}

	public final Locale getCulture() {
		return culture;
	}

	/**
	 * Not synchronized, and returns null while no instance has been published.
	 */
	public static final BaseAppSetting getInstance() {
		return current;
	}

	private String solutionPath;
	private String appPath;
	private String appVirtualPath;
	private String xmlPath;
	private String errorPath;
	private boolean isDebug;
	private boolean showException;
	private boolean useCache;
	private TimeSpan cacheTime;
	private int commandTimeout;
	private ReadSettings readSettings;
	private WriteSettings writeSettings;


	public final String getSolutionPath() {
		return this.solutionPath;
	}

	public final String getAppPath() {
		return this.appPath;
	}

	public final String getAppVirtualPath() {
		return this.appVirtualPath;
	}

	public final String getXmlPath() {
		return this.xmlPath;
	}

	public final String getErrorPath() {
		return this.errorPath;
	}

	public final boolean isDebug() {
		return this.isDebug;
	}

	public final boolean isShowException() {
		return this.showException;
	}

	public final boolean isUseCache() {
		return this.useCache;
	}

	public final TimeSpan getCacheTime() {
		return this.cacheTime;
	}

	public final int getCommandTimeout() {
		return this.commandTimeout;
	}

	public final ReadSettings getReadSettings() {
		return readSettings;
	}

	public final WriteSettings getWriteSettings() {
		return writeSettings;
	}

	protected final void setCulture(Locale value) {
		this.culture = value;
	}

	/**
	 * A setting should be fully filled through its setters before being passed here, since
	 * getInstance hands the same object to all callers.
	 */
	public final static synchronized void setInstance(BaseAppSetting value) {
		current = value;
	}

	protected final void setSolutionPath(String value) {
		this.solutionPath = value;
	}

	protected final void setAppPath(String value) {
		this.appPath = value;
	}

	protected final void setAppVirtualPath(String value) {
		this.appVirtualPath = value;
	}

	protected final void setXmlPath(String value) {
		this.xmlPath = value;
	}

	protected final void setErrorPath(String value) {
		this.errorPath = value;
	}

	protected final void setDebug(boolean value) {
		this.isDebug = value;
	}

	protected final void setShowException(boolean value) {
		this.showException = value;
	}

	protected final void setUseCache(boolean value) {
		this.useCache = value;
	}

	protected final void setCacheTime(TimeSpan value) {
		this.cacheTime = value;
	}

	protected final void setCommandTimeout(int value) {
		this.commandTimeout = value;
	}

	/**
	 * 设置读取XML文件的参数
	 */
	protected final void setReadSettings(ReadSettings value) {
		this.readSettings = value;
	}

	/**
	 * 设置生成XML文件的参数
	 */
	protected final void setWriteSettings(WriteSettings value) {
		this.writeSettings = value;
	}

	private String actionResultName;

	public final String getActionResultName() {
		return actionResultName;
	}

	/**
	 * Unlike the other setters this one is public, so any caller can change the result name after
	 * the setting is published.
	 */
	public final void setActionResultName(String value) {
		actionResultName = value;
	}
}
