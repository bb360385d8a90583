/*
 * Converts Locale values to and from BCP 47 language tags using the standard Locale methods.
 */
package com.valrerio.core.data;

import com.valrerio.core.sys.ObjectTypeConverter;
import com.valrerio.core.sys.ReadSettings;
import com.valrerio.core.sys.WriteSettings;

import java.util.Locale;

/**
 * Locale的类型转换器，文本为语言标记，例如zh-CN
 */
public class LocaleTypeConverter extends ObjectTypeConverter {

	public LocaleTypeConverter() {

	}

	@Override
	public Object convertFromString(String text, ReadSettings settings) {
		// forLanguageTag does not throw on an ill-formed tag. It drops the first bad subtag and
		// all subtags after it.
		return Locale.forLanguageTag(text);
	}

	@Override
	public String convertToString(Object value, WriteSettings settings) {
		return ((Locale) value).toLanguageTag();
	}

}
