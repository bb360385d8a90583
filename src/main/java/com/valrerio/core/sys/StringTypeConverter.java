/*
 * Returns the text unchanged when reading. Writing and defaults come from ObjectTypeConverter.
 */
package com.valrerio.core.sys;

/**
 * 字符串类型的转换器，文本原样返回
 */
public class StringTypeConverter extends ObjectTypeConverter {

	public StringTypeConverter() {

	}

	@Override
	public Object convertFromString(String text, ReadSettings settings) {
		return text;
	}

}
