/*
 * Resolves a file name against the application, XML or error directory held by BaseAppSetting,
 * chosen by filePathPosition; any other position returns the name unchanged.
 */
package com.valrerio.core.sys;

public class FileUtil {
	
	public static String getRealFileName(String fileName,FilePathPosition filePathPosition){
		DataNewDebug.throwIfNoAppSetting();
		switch(filePathPosition){
			case Application:
				fileName = PathUtil.combine(BaseAppSetting.getInstance().getAppPath(),fileName);
				break;
			case Xml:
				fileName = PathUtil.combine(BaseAppSetting.getInstance().getXmlPath(),fileName);
				break;
			case Error:
				fileName = PathUtil.combine(BaseAppSetting.getInstance().getErrorPath(),fileName);
				break;
			default:
				break;
		}
		return fileName;
	}
}
