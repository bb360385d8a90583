/*
 * Parses Byte wrapper values by delegating to the shared ByteTypeConverter instance, so text is
 * read as it is for the primitive. Everything else comes from ObjectTypeConverter.
 */
package com.valrerio.core.sys;

/**
 * Byte包装类型的转换器，按ByteTypeConverter解析文本，默认文本为null
 */
public class ByteObjectTypeConverter extends ObjectTypeConverter {

	/**
	 * A single shared instance; the constructor is private.
	 */
	public static final ITypeConverter Converter = new ByteObjectTypeConverter();

	private ByteObjectTypeConverter() {

	}

	@Override
	public Object convertFromString(String text, ReadSettings settings) {
		return ByteTypeConverter.Converter.convertFromString(text, settings);
	}

}
