package com.valrerio.core.sys;

/**
 * 模块初始化，在程序启动时被调用
 */
public interface IModuleInitialization {
	/**
	 * 搜索包时调用，此时插件尚未注册
	 */
	void appStarting(BaseAppSetting settings, GlobalVariable variable);

	/**
	 * 初始化结束时调用
	 */
	void appStarted(BaseAppSetting settings, GlobalVariable variable);
}
