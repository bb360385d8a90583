/*
 * Parses Boolean wrapper values by delegating to the shared BoolTypeConverter instance, so text is
 * read as it is for the primitive. Everything else comes from ObjectTypeConverter.
 */
package com.valrerio.core.sys;

/**
 * Boolean包装类型的转换器，按BoolTypeConverter解析文本，默认文本为null
 */
public class BoolObjectTypeConverter extends ObjectTypeConverter {

	/**
	 * A single shared instance; the constructor is private.
	 */
	public static final ITypeConverter Converter = new BoolObjectTypeConverter();

	private BoolObjectTypeConverter() {

	}

	@Override
	public Object convertFromString(String text, ReadSettings settings) {
		return BoolTypeConverter.Converter.convertFromString(text, settings);
	}

}
