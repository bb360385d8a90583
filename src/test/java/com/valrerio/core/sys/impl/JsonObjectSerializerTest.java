/*
 * Tests the JSON paths of ObjectUtil. Samples.doc is written and read back through a string, a
 * stream and the class-creating readJson form, and the results are compared with Doc.toString.
 * Further tests cover the writer object, dictionary output, dictionary values written by their
 * converter, attribute defaults and malformed input. GlobalVariable is initialized once before any
 * serializer is used.
 */
package com.valrerio.core.sys.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valrerio.core.sys.DictionaryOutput;
import com.valrerio.core.sys.GlobalVariable;
import com.valrerio.core.sys.ObjectUtil;
import com.valrerio.core.sys.Samples;
import com.valrerio.core.sys.Samples.Doc;
import com.valrerio.core.sys.WriteSettings;
import com.valrerio.core.sys.annotation.Dictionary;
import com.valrerio.core.sys.annotation.SimpleAttribute;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class JsonObjectSerializerTest {

	@BeforeAll
	static void start() {
		GlobalVariable.getInstance().initialize();
	}

	@Test
	void writesAndReadsBackEqualValues() {
		Doc doc = Samples.doc();
		String json = ObjectUtil.writeJson(doc);
		// flag is written as a JSON boolean, not as text.
		assertEquals(true, new JSONObject(json).get("flag"));
		Doc read = new Doc();
		ObjectUtil.readJson(read, json);
		assertEquals(doc.toString(), read.toString());
		// The class form creates a new Doc and fills it.
		assertEquals(doc.toString(), ObjectUtil.readJson(json, Doc.class).toString());
	}

	@Test
	void writesToAStreamAndReadsFromOne() {
		Doc doc = Samples.doc();
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// "Json" selects the format by name; the null arguments are the model name and the root
		// name.
		ObjectUtil.writeToStream(doc, "Json", null, stream, WriteSettings.DEFAULT, null);
		Doc read = new Doc();
		ObjectUtil.readJson(read, new ByteArrayInputStream(stream.toByteArray()));
		assertEquals(doc.toString(), read.toString());
	}

	@Test
	void createObjectReturnsTheFilledWriter() {
		Object writer = ObjectUtil.createObject(Samples.doc(), "Json", null, WriteSettings.DEFAULT, null);
		// getObject exposes the JSONObject that the writer filled; the second item's text sits
		// under "Content".
		JSONObject json = JsonWriteObject.getObject(writer);
		assertEquals("report", json.get("name"));
		assertEquals("two", json.getJSONArray("item").getJSONObject(1).get("Content"));
	}

	@Test
	@SuppressWarnings("unchecked")
	void writesADictionaryKeepingOrLeavingOutEmptyValues() {
		Doc doc = Samples.doc();
		// An empty name shows the difference between the two output modes.
		doc.name = "";
		HashMap<String, Object> map = ObjectUtil.writeDictionary(doc, null, DictionaryOutput.Default);
		assertEquals("", map.get("name"));
		// In dictionary output even the number appears as the text "42".
		assertEquals("42", map.get("count"));
		assertEquals("one", ((Map<String, Object>) ((List<Object>) map.get("item")).get(0)).get("Content"));
		assertEquals("kay", ((Map<String, Map<String, Object>>) map.get("parts")).get("k").get("Content"));
		// IgnoreEmpty leaves the empty name out.
		assertFalse(ObjectUtil.writeDictionary(doc, null, DictionaryOutput.IgnoreEmpty).containsKey("name"));
	}

	public static class Dated {
		@Dictionary(objectType = Date.class)
		public HashMap<String, Date> dates = new HashMap<String, Date>();

		@SimpleAttribute(defaultValue = "dflt")
		public String label;
	}

	@Test
	void dictionaryValuesAreWrittenByTheirConverter() {
		Dated dated = new Dated();
		// Month 0 is January; the local time zone is used both when writing and when reading, so
		// the text matches.
		dated.dates.put("d", new GregorianCalendar(2024, 0, 2, 10, 20, 30).getTime());
		String json = ObjectUtil.writeJson(dated);
		assertEquals("2024-01-02 10:20:30", new JSONObject(json).getJSONObject("dates").get("d"));
		assertEquals(dated.dates, ObjectUtil.readJson(json, Dated.class).dates);
	}

	@Test
	void anAbsentAttributeReadsItsDefault() {
		// No label in "{}", so the attribute's defaultValue "dflt" is read.
		assertEquals("dflt", ObjectUtil.readJson("{}", Dated.class).label);
	}

	@Test
	void malformedJsonLeavesTheReceiverAsItWas() {
		Doc doc = new Doc();
		doc.name = "kept";
		// No exception is expected here; the receiver keeps its name and gains no tags, so nothing
		// is partly applied.
		ObjectUtil.readJson(doc, "{\"name\": oops");
		assertEquals("kept", doc.name);
		assertTrue(doc.tags.isEmpty());
	}
}
