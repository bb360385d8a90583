package com.valrerio.core.sys.impl;

import com.valrerio.core.sys.DataNewConst;

import java.util.HashMap;

/**
 * 一个Xml文档中命名空间与前缀的对应表，同一命名空间总是使用同一个前缀
 */
public class PrefixTable {

	private final HashMap<String, String> prefixes = new HashMap<String, String>();

	public PrefixTable() {
		prefixes.put(DataNewConst.NAMESPACE_URL, DataNewConst.DN_NS);
	}

	/**
	 * Other namespaces get ns1, ns2, ... in the order they are first asked for.
	 */
	public String getPrefix(String namespaceUri) {
		String prefix = prefixes.get(namespaceUri);
		if (prefix == null) {
			prefix = "ns" + prefixes.size();
			prefixes.put(namespaceUri, prefix);
		}
		return prefix;
	}
}
