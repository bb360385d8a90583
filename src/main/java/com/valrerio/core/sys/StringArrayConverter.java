/*
 * Converts a String array to comma-separated quoted text and back. Reading tokenizes with a double
 * quote and a comma as the delimiters.
 */
package com.valrerio.core.sys;

import com.valrerio.core.sys.impl.TokenizerHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 字符串数组的转换器，各项加引号并以逗号分隔，例如{"a","b c"}对应"a","b c"
 */
public class StringArrayConverter extends ObjectTypeConverter {

	/**
	 * A single shared instance; the constructor is private.
	 */
	public static final ITypeConverter Converter = new StringArrayConverter();

	private StringArrayConverter() {

	}

	@Override
	public Object convertFromString(String text, ReadSettings settings) {
		List<String> items = new ArrayList<String>();
		TokenizerHelper tokenizer = new TokenizerHelper(text, '"', ',');
		while (tokenizer.nextToken(true)) {
			items.add(tokenizer.getCurrentToken());
		}
		// When the text yields no tokens, the result is an empty array, not null.
		return items.toArray(new String[items.size()]);
	}

	@Override
	public String convertToString(Object value, WriteSettings settings) {
		StringBuilder result = new StringBuilder();
		for (String item : (String[]) value) {
			if (result.length() > 0) {
				result.append(',');
			}
			// Each item is wrapped in quotes and appended as is, so {"a","b"} gives "a","b" and an
			// empty array gives an empty string.
			result.append('"').append(item).append('"');
		}
		return result.toString();
	}

}
