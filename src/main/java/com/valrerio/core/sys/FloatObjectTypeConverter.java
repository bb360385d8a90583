/*
 * Parses Float wrapper values by delegating to the shared FloatTypeConverter instance, so text is
 * read as it is for the primitive. Everything else comes from ObjectTypeConverter.
 */
package com.valrerio.core.sys;

/**
 * Float包装类型的转换器，按FloatTypeConverter解析文本，默认文本为null
 */
public class FloatObjectTypeConverter extends ObjectTypeConverter {

	/**
	 * A single shared instance; the constructor is private.
	 */
	public static final ITypeConverter Converter = new FloatObjectTypeConverter();

	private FloatObjectTypeConverter() {

	}

	@Override
	public Object convertFromString(String text, ReadSettings settings) {
		return FloatTypeConverter.Converter.convertFromString(text, settings);
	}

}
