/*
 * Holds either one plain content string or a list of per-locale LanguageText entries, and returns
 * the text for a locale. onReadObject indexes languages into the dictionary by culture.
 * toString(Locale) therefore finds entries only after that callback has run over the current list.
 */
package com.valrerio.core.data;

import com.valrerio.core.sys.DataNewDebug;
import com.valrerio.core.sys.IReadObjectCallback;
import com.valrerio.core.sys.NamespaceType;
import com.valrerio.core.sys.annotation.ObjectElement;
import com.valrerio.core.sys.annotation.SimpleElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class MultiLanguageText implements IReadObjectCallback {

	private HashMap<Locale, LanguageText> dictionary;

	public MultiLanguageText() {
		this.dictionary = new HashMap<Locale, LanguageText>();
	}

	public MultiLanguageText(String content) {
		this();
		DataNewDebug.assertArgumentNull(content, "content", null);
		this.content = content;
	}

	@SimpleElement(namespaceType = NamespaceType.DataNew)
	protected String content;


	protected final String getContent() {
		return this.content;
	}

	protected final void setContent(String value) {
		this.content = value;
	}

	@ObjectElement(namespaceType = NamespaceType.DataNew, objectType = LanguageText.class, isMultiple = true, localName = "Lang")
	protected ArrayList<LanguageText> languages;

	protected final ArrayList<LanguageText> getLanguages() {
		return this.languages;
	}

	protected final void setLanguages(ArrayList<LanguageText> value) {
		this.languages = value;
	}

	/**
	 * When languages is null, content is returned for any locale; otherwise an unmatched locale
	 * yields an empty string rather than content.
	 */
	public final String toString(Locale info) {
		if (this.languages == null) {
			return this.content;
		} else {
			LanguageText lang = dictionary.get(info);
			if (lang != null) {
				return lang.getValue();
			} else {
				return "";
			}
		}
	}

	@Override
	public String toString() {

		// Looks up a null locale, which matches only an entry whose culture is null when languages
		// is set.
		return toString((Locale) null);
	}

	@Override
	public final void onReadObject() {
		dictionary.clear();
		if (this.languages != null) {
			for (LanguageText item : this.languages) {
				// Entries with the same culture overwrite each other, so the last one in the list
				// wins; a null culture is a valid HashMap key.
				dictionary.put(item.getCulture(), item);
			}
		}
	}

	public static String toString(MultiLanguageText text) {
		return text == null ? "" : text.toString();
	}
}
