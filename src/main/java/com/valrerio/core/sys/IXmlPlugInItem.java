/*
 * Adds a base class name to what IRegName and IAuthor declare.
 */
package com.valrerio.core.sys;

public interface IXmlPlugInItem extends IRegName, IAuthor {
	/**
	 * 基类名称
	 */
	String getBaseClass();
}
