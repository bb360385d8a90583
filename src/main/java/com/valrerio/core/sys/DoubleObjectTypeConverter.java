/*
 * Parses Double wrapper values by delegating to the shared DoubleTypeConverter instance, so text
 * is read as it is for the primitive. Everything else comes from ObjectTypeConverter.
 */
package com.valrerio.core.sys;

/**
 * Double包装类型的转换器，按DoubleTypeConverter解析文本，默认文本为null
 */
public class DoubleObjectTypeConverter extends ObjectTypeConverter {

	/**
	 * A single shared instance; the constructor is private.
	 */
	public static final ITypeConverter Converter = new DoubleObjectTypeConverter();

	private DoubleObjectTypeConverter() {

	}

	@Override
	public Object convertFromString(String text, ReadSettings settings) {
		return DoubleTypeConverter.Converter.convertFromString(text, settings);
	}

}
