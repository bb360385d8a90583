/*
 * Parses text into a BigDecimal through the single shared Converter instance, since the private
 * constructor allows no other.
 */
package com.valrerio.core.sys;

import java.math.BigDecimal;

public class BigDecimalTypeConverter extends ObjectTypeConverter {

	public static final ITypeConverter Converter = new BigDecimalTypeConverter();
	
	private BigDecimalTypeConverter() {
		
	}
	/**
	 * Text that is not a valid decimal makes the BigDecimal constructor throw a
	 * NumberFormatException.
	 */
	@Override
	public Object convertFromString(String text, ReadSettings settings) {
		return new BigDecimal(text);
	}

}
