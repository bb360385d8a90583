/*
 * Type converter that turns text into a TimeSpan by delegating to TimeSpan.parse, ignoring the
 * read settings.
 */
package com.valrerio.core.sys.impl;

import com.valrerio.core.sys.ObjectTypeConverter;
import com.valrerio.core.sys.ReadSettings;
import com.valrerio.core.sys.TimeSpan;

/**
 * TimeSpan的类型转换器，文本格式为[d.]hh:mm:ss
 */
public class TimeSpanTypeConveter extends ObjectTypeConverter {

	public TimeSpanTypeConveter() {

	}

	@Override
	public Object convertFromString(String text, ReadSettings settings) {
		return TimeSpan.parse(text);
	}

}
