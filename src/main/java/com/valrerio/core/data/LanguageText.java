/*
 * Pairs one text with its locale; the annotations mark value as text content and culture as an
 * attribute converted by LocaleTypeConverter.
 */
package com.valrerio.core.data;

import com.valrerio.core.sys.DataNewDebug;
import com.valrerio.core.sys.annotation.SimpleAttribute;
import com.valrerio.core.sys.annotation.TextContent;
import com.valrerio.core.sys.annotation.TypeConverter;
import com.google.common.base.Objects;

import java.util.Locale;

public final class LanguageText {
	@TextContent
	private String value;

	@SimpleAttribute
	@TypeConverter(LocaleTypeConverter.class)
	private Locale culture;


	public final String getValue() {
		return value;
	}

	public final Locale getCulture() {
		return culture;
	}

	/**
	 * Equality is exact, so a text tagged en_US does not fit en.
	 */
	public final boolean isFitFor(Locale info) {
		DataNewDebug.assertArgumentNull(info, "info", this);
		return Objects.equal(this.culture, info);
	}
}
