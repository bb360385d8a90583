/*
 * Parses Character wrapper values by delegating to the shared CharTypeConverter instance, so text
 * is read as it is for the primitive. Everything else comes from ObjectTypeConverter.
 */
package com.valrerio.core.sys;

/**
 * Character包装类型的转换器，按CharTypeConverter解析文本，默认文本为null
 */
public class CharObjectTypeConverter extends ObjectTypeConverter {

	/**
	 * A single shared instance; the constructor is private.
	 */
	public static final ITypeConverter Converter = new CharObjectTypeConverter();

	private CharObjectTypeConverter() {

	}

	@Override
	public Object convertFromString(String text, ReadSettings settings) {
		return CharTypeConverter.Converter.convertFromString(text, settings);
	}

}
