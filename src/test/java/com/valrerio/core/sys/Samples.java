/*
 * Builds a sample annotated type and a filled instance of it, which the serializer tests write out
 * and read back. Each field carries a different mapping annotation: attribute, namespaced
 * attribute, element, model-specific name, list, nested object, dictionary or multi-language text.
 * Doc.toString joins the compared fields into one string, so a whole round trip can be checked
 * with a single string equality.
 */
package com.valrerio.core.sys;

import com.valrerio.core.data.MultiLanguageText;
import com.valrerio.core.sys.annotation.Dictionary;
import com.valrerio.core.sys.annotation.NameModel;
import com.valrerio.core.sys.annotation.ObjectDictionary;
import com.valrerio.core.sys.annotation.ObjectElement;
import com.valrerio.core.sys.annotation.SimpleAttribute;
import com.valrerio.core.sys.annotation.SimpleElement;
import com.valrerio.core.sys.annotation.TextContent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * Annotated classes as a caller of the serializers would write them.
 */
public final class Samples {

	/**
	 * Enum stored as a simple element; the sample document uses Green.
	 */
	public enum Color {
		Red, Green
	}

	public static class Part {
		@SimpleAttribute
		public String id;

		@TextContent
		public String text;

		@Override
		public String toString() {
			return id + ":" + text;
		}
	}

	/**
	 * Extends DataNewConfig, so the XML tests can set an expected version on it and read back the
	 * file path.
	 */
	public static class Doc extends DataNewConfig {
		@SimpleAttribute
		public String name;

		/**
		 * Written under its namespace, so the XML output gives this attribute a prefix while the
		 * plain attributes stay unprefixed.
		 */
		@SimpleAttribute(namespaceUri = "urn:extra")
		public String extra;

		@SimpleAttribute
		public boolean flag;

		/**
		 * Under the model name "short" this element is named n, so 42 is written as <n>42</n>.
		 */
		@SimpleElement
		@NameModel(value = "short", localName = "n")
		public int count;

		@SimpleElement
		public Color color;

		@SimpleElement
		public Date when;

		@SimpleElement(isMultiple = true, objectType = String.class, localName = "tag")
		public ArrayList<String> tags = new ArrayList<String>();

		@ObjectElement
		public Part part;

		/**
		 * Each Part becomes its own "item" entry; in JSON the Part text sits under the key
		 * "Content".
		 */
		@ObjectElement(isMultiple = true, objectType = Part.class, localName = "item")
		public ArrayList<Part> items = new ArrayList<Part>();

		@Dictionary(objectType = Integer.class)
		public HashMap<String, Integer> counts = new HashMap<String, Integer>();

		@ObjectDictionary(objectType = Part.class)
		public HashMap<String, Part> parts = new HashMap<String, Part>();

		@ObjectElement(objectType = MultiLanguageText.class)
		public MultiLanguageText title;

		/**
		 * Marked required, so reading XML that lacks this element fails.
		 */
		@SimpleElement(required = true)
		public String must;

		@Override
		public String toString() {
			// The date is printed as milliseconds so the result does not depend on the default
			// time zone, and the maps are copied into TreeMaps so hash order cannot change the
			// string.
			return name + "|" + extra + "|" + flag + "|" + count + "|" + color + "|" + (when == null ? null : when.getTime())
					+ "|" + tags + "|" + part + "|" + items + "|" + new TreeMap<String, Integer>(counts) + "|"
					+ new TreeMap<String, Part>(parts) + "|" + must;
		}
	}

	public static Part part(String id, String text) {
		Part part = new Part();
		part.id = id;
		part.text = text;
		return part;
	}

	/**
	 * Fills every field except title with fixed values; the date is a fixed millisecond value.
	 */
	public static Doc doc() {
		Doc doc = new Doc();
		doc.name = "report";
		doc.extra = "x1";
		doc.flag = true;
		doc.count = 42;
		doc.color = Color.Green;
		doc.when = new Date(1704190830000L);
		doc.tags.add("a");
		doc.tags.add("b");
		doc.part = part("p", "main");
		doc.items.add(part("i1", "one"));
		doc.items.add(part("i2", "two"));
		doc.counts.put("x", 1);
		doc.counts.put("y", 2);
		doc.parts.put("k", part("k1", "kay"));
		doc.parts.put("l", part("l1", "ell"));
		doc.must = "yes";
		return doc;
	}

	private Samples() {
	}
}
