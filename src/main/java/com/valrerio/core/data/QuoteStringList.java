/*
 * Keeps a sorted, duplicate-free set of non-empty strings and converts it to and from
 * comma-separated text in which each item is double-quoted. For example, fromString of "b","a","b"
 * holds a and b, and toString then gives "a","b".
 */
package com.valrerio.core.data;

import com.valrerio.core.sys.annotation.TypeConverter;
import com.google.common.base.Joiner;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.TreeSet;

@TypeConverter(QuoteStringListTypeConverter.class)
public class QuoteStringList {

	private final TreeSet<String> items = new TreeSet<String>();

	private void readFromString(String value) {
		if (Strings.isNullOrEmpty(value)) {
			return;
		}
		// Splits on every comma; pieces that are empty after quote stripping are dropped by add.
		String[] array = value.split(",");
		for (String item : array) {
			//去点引号
			String valueString = item.replace("\"", "");
			this.add(valueString);
		}
	}

	public boolean contains(String item) {
		if (Strings.isNullOrEmpty(item)) {
			return false;
		}
		return items.contains(item);
	}

	public ArrayList<String> convertToList() {
		if (items.isEmpty()) {
			// An empty set gives null, not an empty list.
			return null;
		}
		ArrayList<String> list = new ArrayList<String>();
		for (String item : this.items) {
			list.add(item);
		}
		return list;
	}

	public void add(String item) {
		if (Strings.isNullOrEmpty(item)) {
			return;
		}
		items.add(item);
	}

	public Iterable<String> createEnumerable() {
		// Returns the live backing set, iterated in sorted order.
		return this.items;
	}

	@Override
	public String toString() {
		ArrayList<String> list = new ArrayList<String>(items.size());
		Joiner joiner = Joiner.on(",").skipNulls();
		for (String item : items) {
			list.add("\"" + item + "\"");
		}
		return joiner.join(list);
	}

	public static QuoteStringList fromString(String value) {
		QuoteStringList result = new QuoteStringList();
		result.readFromString(value);
		return result;
	}
}
