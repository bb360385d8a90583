/*
 * Tests the XML serializer through ObjectUtil and XmlObjectSerializer.Instance. Covered are round
 * trips of Samples.doc, namespaced attributes, model names with a custom root, indented
 * dictionaries, multi-language text, and config files checked against an expected version.
 * Failures are also tested: a missing required element, two fields with one element name,
 * malformed XML and a broken stream. INDENTED is a hand-written document shared by two tests.
 */
package com.valrerio.core.sys.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valrerio.core.sys.AssertException;
import com.valrerio.core.sys.DataNewException;
import com.valrerio.core.sys.GlobalVariable;
import com.valrerio.core.sys.ObjectUtil;
import com.valrerio.core.sys.ReadSettings;
import com.valrerio.core.sys.Samples;
import com.valrerio.core.sys.Samples.Doc;
import com.valrerio.core.sys.Samples.Part;
import com.valrerio.core.sys.WriteSettings;
import com.valrerio.core.sys.annotation.ObjectContext;
import com.valrerio.core.sys.annotation.SimpleElement;
import com.valrerio.core.xml.XName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XmlObjectSerializerTest {

	/**
	 * The root carries version='2' for the expected-version check, and the indentation between
	 * elements must be skipped when reading.
	 */
	static final String INDENTED = "<dn:DataNew xmlns:dn='http://www.vendor.example' version='2'>\n"
			+ "  <counts>\n    <x>5</x>\n    <y>6</y>\n  </counts>\n"
			+ "  <parts>\n    <k id='k1'>kay</k>\n    <l id='l1'>ell</l>\n  </parts>\n"
			+ "  <title>\n    <dn:Lang culture='zh-CN'>\u4e2d\u6587</dn:Lang>\n    <dn:Lang culture='en'>English</dn:Lang>\n  </title>\n"
			+ "  <must>here</must>\n</dn:DataNew>";

	/**
	 * Both fields map to element x, so writing an instance fails.
	 */
	static class Twice {
		@SimpleElement(localName = "x")
		public String a;

		@SimpleElement(localName = "x")
		public String b;
	}

	/**
	 * Marked with ObjectContext; the malformed-XML test checks that no context is left on the
	 * stack after a failed read.
	 */
	@ObjectContext
	static class Held {
		@SimpleElement
		public String a;
	}

	@BeforeAll
	static void start() {
		GlobalVariable.getInstance().initialize();
	}

	@Test
	void writesAndReadsBackEveryKindOfField() {
		Doc doc = Samples.doc();
		String xml = ObjectUtil.writeXml(doc);
		// Without a root name the document is written under dn:DataNew.
		assertTrue(xml.contains("<dn:DataNew"), xml);
		Doc read = new Doc();
		ObjectUtil.readXml(read, new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		assertEquals(doc.toString(), read.toString());
	}

	@Test
	void namespacedAttributeIsWrittenWithItsPrefixAndTheOthersStay() {
		Doc doc = new Doc();
		doc.extra = "x1";
		doc.name = "report";
		doc.must = "yes";
		String xml = ObjectUtil.writeXml(doc);
		// The namespaced attribute gets a prefix, while the plain name attribute has none.
		assertTrue(xml.contains(":extra=\"x1\"") && xml.contains("name=\"report\""), xml);
		Doc read = new Doc();
		ObjectUtil.readXml(read, xml);
		assertEquals("x1", read.extra);
	}

	@Test
	void modelNameAndRootChooseTheNames() {
		WriteSettings settings = WriteSettings.create();
		// With the head omitted, the output starts directly at the root, which the startsWith
		// check relies on.
		settings.setOmitHead(true);
		Doc doc = Samples.doc();
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		ObjectUtil.writeToStream(doc, "Xml", "short", stream, settings, XName.get("Doc"));
		String xml = ObjectUtil.writeToString(doc, "Xml", "short", settings, XName.get("Doc"));
		assertEquals(xml, stream.toString(StandardCharsets.UTF_8));
		assertTrue(xml.startsWith("<Doc") && xml.contains("<n>42</n>"), xml);
		Doc read = new Doc();
		// Reading needs the same model name and root, or <n> would not map to count.
		ObjectUtil.readFromString(read, "Xml", "short", xml, ReadSettings.DEFAULT, XName.get("Doc"));
		assertEquals(42, read.count);
	}

	@Test
	void readsIndentedDictionariesAndMultiLanguageText() {
		Doc doc = new Doc();
		ObjectUtil.readXml(doc, INDENTED);
		assertEquals("{x=5, y=6}", new java.util.TreeMap<String, Integer>(doc.counts).toString());
		assertEquals("ell", doc.parts.get("l").text);
		assertEquals("\u4e2d\u6587", doc.title.toString(Locale.forLanguageTag("zh-CN")));
		assertEquals("English", doc.title.toString(Locale.ENGLISH));
		// With no French entry, the text is empty rather than another language.
		assertEquals("", doc.title.toString(Locale.FRENCH));
	}

	@Test
	void readsConfigFileWithItsPathAndExpectedVersion(@TempDir File folder) throws Exception {
		File file = new File(folder, "doc.xml");
		Files.writeString(file.toPath(), INDENTED);
		Doc doc = new Doc();
		// Matches the file's version='2'; the second reader expects "3" and fails.
		doc.setExpectedVersion("2");
		ObjectUtil.readXmlFromFile(doc, file);
		// Reading from a file records its absolute path on the config.
		assertEquals(file.getAbsolutePath(), doc.getFullPath());
		assertEquals("here", doc.must);

		Doc other = new Doc();
		other.setExpectedVersion("3");
		assertThrows(DataNewException.class, () -> ObjectUtil.readXmlFromFile(other, file));
	}

	@Test
	void readsInnerXmlIntoANewInstance() {
		// Creates a Part from the id attribute and the text content.
		Part part = ObjectUtil.readXml("<Part id='k'>text</Part>", Part.class);
		assertEquals("k:text", part.toString());
	}

	@Test
	void missingRequiredElementFails() {
		// The document lacks the required must element.
		assertThrows(AssertException.class, () -> ObjectUtil.readXml(new Doc(),
				"<dn:DataNew xmlns:dn='http://www.vendor.example'><tag>a</tag></dn:DataNew>"));
	}

	@Test
	void twoFieldsWithOneElementNameFail() {
		assertThrows(DataNewException.class, () -> ObjectUtil.writeXml(new Twice()));
	}

	@Test
	void malformedXmlFailsAndLeavesNoContext() {
		// readToRoot moves the reader to r before read; the mismatched </y> makes the read fail.
		Object reader = XmlObjectSerializer.Instance.createReader("<r><a>1</a><x></y></r>", ReadSettings.DEFAULT);
		XmlObjectSerializer.Instance.readToRoot(reader, XName.get("r"));
		assertThrows(DataNewException.class,
				() -> XmlObjectSerializer.Instance.read(reader, new Held(), null, ReadSettings.DEFAULT, XName.get("r")));
		assertNull(GlobalVariable.getObjectContext().pop());
	}

	@Test
	void failingStreamFailsTheWrite() {
		// Every byte written fails, and the write reports it as DataNewException.
		OutputStream broken = new OutputStream() {
			@Override
			public void write(int b) throws IOException {
				throw new IOException("disk full");
			}
		};
		assertThrows(DataNewException.class,
				() -> ObjectUtil.writeToStream(Samples.doc(), "Xml", null, broken, WriteSettings.DEFAULT, XName.get("Doc")));
	}
}
