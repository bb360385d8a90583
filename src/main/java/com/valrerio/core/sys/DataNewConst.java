/*
 * Collects the fixed names used for the DataNew root element and its namespace; it only holds
 * constants and cannot be instantiated.
 */
package com.valrerio.core.sys;

import com.valrerio.core.xml.XName;

/** 
 DataNew常数
*/
public final class DataNewConst
{
	private DataNewConst()
	{
	}
	
	/** 
	 DataNew
	*/
	public static final String DATANEW = "DataNew";
	/** 
	 根节点名称
	*/
	public static final String ROOT_NODE_NAME = "DataNew";
	/** 
	 命名空间
	*/
	public static final String NAMESPACE_URL = "http://www.vendor.example";
	/** 
	 命名空间前缀
	*/
	public static final String DN_NS = "dn";
	
	public static final XName ROOT_NODE = XName.get(NAMESPACE_URL, ROOT_NODE_NAME);
	/**
	 * Same root element name with no namespace, alongside the namespaced ROOT_NODE above.
	 */
	public static final XName ROOT_NODE_NONS = XName.get(ROOT_NODE_NAME);
}
