/*
 * Reads text into a QuoteStringList through its fromString method. Writing is inherited from
 * ObjectTypeConverter.
 */
package com.valrerio.core.data;

import com.valrerio.core.sys.ObjectTypeConverter;
import com.valrerio.core.sys.ReadSettings;

/**
 * QuoteStringList的类型转换器
 */
public class QuoteStringListTypeConverter extends ObjectTypeConverter {

	public QuoteStringListTypeConverter() {

	}

	@Override
	public Object convertFromString(String text, ReadSettings settings) {
		return QuoteStringList.fromString(text);
	}

}
