/*
 * Type converter that turns text into an XName through XName.getFullName, ignoring the read
 * settings.
 */
package com.valrerio.core.xml;

import com.valrerio.core.sys.ObjectTypeConverter;
import com.valrerio.core.sys.ReadSettings;

/**
 * XName的类型转换器，文本为"{namespace}localName"的形式
 */
public class XNameConverter extends ObjectTypeConverter {

	public XNameConverter() {

	}

	@Override
	public Object convertFromString(String text, ReadSettings settings) {
		return XName.getFullName(text);
	}

}
