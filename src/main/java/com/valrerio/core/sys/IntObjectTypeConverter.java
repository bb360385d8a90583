/*
 * Parses Integer wrapper values by delegating to the shared IntTypeConverter instance, so text is
 * read as it is for the primitive. Everything else comes from ObjectTypeConverter.
 */
package com.valrerio.core.sys;

/**
 * Integer包装类型的转换器，按IntTypeConverter解析文本，默认文本为null
 */
public class IntObjectTypeConverter extends ObjectTypeConverter {

	/**
	 * A single shared instance; the constructor is private.
	 */
	public static final ITypeConverter Converter = new IntObjectTypeConverter();

	private IntObjectTypeConverter() {

	}

	@Override
	public Object convertFromString(String text, ReadSettings settings) {
		return IntTypeConverter.Converter.convertFromString(text, settings);
	}

}
