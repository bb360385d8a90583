/*
 * Parses Long wrapper values by delegating to the shared LongTypeConverter instance, so text is
 * read as it is for the primitive. Everything else comes from ObjectTypeConverter.
 */
package com.valrerio.core.sys;

/**
 * Long包装类型的转换器，按LongTypeConverter解析文本，默认文本为null
 */
public class LongObjectTypeConverter extends ObjectTypeConverter {

	/**
	 * A single shared instance; the constructor is private.
	 */
	public static final ITypeConverter Converter = new LongObjectTypeConverter();

	private LongObjectTypeConverter() {

	}

	@Override
	public Object convertFromString(String text, ReadSettings settings) {
		return LongTypeConverter.Converter.convertFromString(text, settings);
	}

}
