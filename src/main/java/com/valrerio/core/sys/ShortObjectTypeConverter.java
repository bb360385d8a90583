/*
 * Parses Short wrapper values by delegating to the shared ShortTypeConverter instance, so text is
 * read as it is for the primitive. Everything else comes from ObjectTypeConverter.
 */
package com.valrerio.core.sys;

/**
 * Short包装类型的转换器，按ShortTypeConverter解析文本，默认文本为null
 */
public class ShortObjectTypeConverter extends ObjectTypeConverter {

	/**
	 * A single shared instance; the constructor is private.
	 */
	public static final ITypeConverter Converter = new ShortObjectTypeConverter();

	private ShortObjectTypeConverter() {

	}

	@Override
	public Object convertFromString(String text, ReadSettings settings) {
		return ShortTypeConverter.Converter.convertFromString(text, settings);
	}

}
