/*
 * Implements IObjectSerializer over an XML pull parser for reading and an XmlSerializer for
 * writing; both are passed around as Object and cast in each method. read handles one object from
 * its current start tag: first its attributes, then either its text content or its child elements
 * up to the matching end tag. Each property is handed to its attribute's readObject, which calls
 * back into the matching read* method here, and nested objects re-enter read. write emits an
 * optional head and the root element, then calls internalWriteXml. That method writes attributes,
 * then content or child elements through SerializerUtil, and one PrefixTable is passed along as
 * serializerData. Objects whose ObjectInfo is a context are pushed on the global object context
 * while they are handled.
 */
package com.valrerio.core.sys.impl;

import com.valrerio.core.sys.DataNewDebug;
import com.valrerio.core.sys.DictionaryAttribute;
import com.valrerio.core.sys.GlobalVariable;
import com.valrerio.core.sys.IObjectSerializer;
import com.valrerio.core.sys.ObjectDictionaryAttribute;
import com.valrerio.core.sys.ObjectElementAttribute;
import com.valrerio.core.sys.ObjectPropertyInfo;
import com.valrerio.core.sys.ObjectUtil;
import com.valrerio.core.sys.ReadSettings;
import com.valrerio.core.sys.SimpleAttributeAttribute;
import com.valrerio.core.sys.SimpleElementAttribute;
import com.valrerio.core.sys.TagElementAttribute;
import com.valrerio.core.sys.TextContentAttribute;
import com.valrerio.core.sys.WriteSettings;
import com.valrerio.core.sys.annotation.InstancePlugIn;
import com.valrerio.core.sys.annotation.ObjectSerializer;
import com.valrerio.core.xml.XName;
import com.valrerio.core.xml.XmlPullParserUtil;
import com.google.common.base.Strings;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/** Xml序列化类 */
@InstancePlugIn
@ObjectSerializer(author = "Developer", createDate = "2016-08-05", description = "Xml格式转换器")
public final class XmlObjectSerializer  implements IObjectSerializer {

	/** 实例化对象 */
	public static final IObjectSerializer Instance = new XmlObjectSerializer();
	
	@Override
	public Object createReader(String input, ReadSettings settings) {
		
		// The settings are not used for string input; only stream input needs an encoding.
		return XmlPullParserUtil.createXmlParser(input);
	}

	@Override
	public Object createReader(InputStream stream, ReadSettings settings) {
		
		// The charset from settings is passed by name as the input encoding, so settings must not
		// be null here.
		return XmlPullParserUtil.createXmlParser(stream, settings.getCharSet().name());
	}

	@Override
	public Object createCustomReader(Object customObject) {
		// Custom readers are not supported by this serializer.
		throw new UnsupportedOperationException();
	}

	@Override
	public Object createWriter(OutputStream stream, WriteSettings settings) {
		
		// The writer uses the charset from settings, and write later declares the same name in the
		// document head.
		return XmlPullParserUtil.createSerializer(stream, settings.getCharSet().name());
	}

	@Override
	public Object createCustomWriter(Object customObject) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean readToRoot(Object reader, XName root) {

		XmlPullParser parser = (XmlPullParser)reader;
		
		// Succeeds only when goStartTag leaves the parser on a START_TAG event; any other event it
		// returns gives false.
		if (XmlPullParserUtil.goStartTag(parser, root) == XmlPullParser.START_TAG) {
			return true;
		}
		return false;
	}

	@Override
	public void readAttribute(SimpleAttributeAttribute attribute, Object reader, Object receiver, 
		ReadSettings settings, ObjectPropertyInfo info, Object serializerData) {
		
		XmlPullParser parser = (XmlPullParser)reader;
		
		String localName = info.getLocalName();
		
		String value = null;
		
		// With namespace type None the attribute is looked up with a null namespace. DataNew and
		// Namespace both look it up under the attribute's own namespace URI. Any other type leaves
		// value null.
		switch (attribute.getNamespaceType()) {
		case None:
			value = parser.getAttributeValue(null, localName);
			break;
		case DataNew:
		case Namespace:
			value = parser.getAttributeValue(attribute.getNamespaceUri(), localName);
			break;
		}
		
		// The required check sees the raw string, which is null when the attribute is absent. It
		// runs before the value is converted and assigned.
		SerializerUtil.checkRequiredAttribute(attribute, receiver, info, value);
		SerializerUtil.setObjectValue(receiver, settings, info, value);
	}

	@Override
	public void readElement(SimpleElementAttribute attribute, Object reader, Object receiver, 
			ReadSettings settings, ObjectPropertyInfo info, Object serializerData) {
		
		XmlPullParser parser = (XmlPullParser)reader;
		
		XName name = info.getXName();
		
		String value = XmlPullParserUtil.getText(parser, name);
		
		// The element text is converted to the property's type, and addElementValue then stores it
		// on the receiver together with the attribute.
		Object objValue = SerializerUtil.getPropertyObject(receiver, settings, info, value);
		
		SerializerUtil.addElementValue(attribute, receiver, info, objValue);
	}

	@Override
	public void readTagElement(TagElementAttribute attribute, Object reader, Object receiver, 
			ReadSettings settings, ObjectPropertyInfo info, Object serializerData) {
		
		XmlPullParser parser = (XmlPullParser)reader;
		
		try {
			// A tag element is a wrapper whose children map onto properties of the same receiver.
			// It is read up to the end tag of info's XName, and its own child list is checked for
			// required entries afterwards.
			internalReadElement(parser, receiver, settings, info.getXName(), 
					attribute.getChildElements(), info.getModelName());
			
			checkElementRequired(attribute.getChildElements(), receiver);
		} catch (XmlPullParserException | IOException e) {
			// Parser and I/O failures are passed on through throwToolkitException, with the
			// original exception kept as the cause.
			DataNewDebug.throwToolkitException(e.getMessage(), e, null);
		}
	}
	
	@Override
	public void readObjectElement(ObjectElementAttribute attribute,
			Object reader, Object receiver, ReadSettings settings,
			ObjectPropertyInfo info, Object serializerData) {
				
		Class<?> objectType = info.getObjectType();
		
		// isUseConstructor chooses between ObjectUtil.newInstance2 and ObjectUtil.newInstance for
		// creating the nested object.
		Object subObject = attribute.isUseConstructor() ?
				ObjectUtil.newInstance2(objectType) : ObjectUtil.newInstance(objectType);
		
		// The property's XName is the root of the nested read, so that read ends at this element's
		// end tag. setParent and addElementValue run only after the object has been filled.
		this.read(reader, subObject, info.getModelName(), settings, info.getXName());
		
		SerializerUtil.setParent(receiver, subObject);
		
		SerializerUtil.addElementValue(attribute, receiver, info, subObject);
	}
	
	@Override
	public void readTextContent(TextContentAttribute attribute,
			Object reader, Object receiver, ReadSettings settings,
			ObjectPropertyInfo info, Object serializerData) {

		XmlPullParser parser = (XmlPullParser)reader;

		// The parser sits on the receiver's start tag, so the text is read against that element's
		// own name.
		XName name = XName.get(parser.getNamespace(), parser.getName());
		
		String value = XmlPullParserUtil.getText(parser, name);
		
		SerializerUtil.checkContentRequired(attribute, receiver, info, value);
		
		SerializerUtil.setObjectValue(receiver, settings, info, value);
	}
	
	
	@Override
	public void readDictionary(DictionaryAttribute attribute,
			Object reader, Object receiver, ReadSettings settings, ObjectPropertyInfo info, Object serializerData) {
		
		XmlPullParser parser = (XmlPullParser)reader;
		
		XName parentTag = info.getXName();
		
		@SuppressWarnings("unchecked")
		Map<String, Object> dict = (Map<String, Object>)attribute.getMap(receiver, info);
		
		Class<?> objectType = info.getObjectType();
		
		try {
			// On a self-closed element such as <opts/> the method returns before advancing the
			// parser and leaves the map unchanged.
			if (parser.isEmptyElementTag()) return;
			
			int eventType;
			
			// Each child start tag becomes one entry, keyed by its local name with the namespace
			// dropped, and its text is converted to info's object type. For
			// <opts><a>1</a><b>2</b></opts> this gives keys a and b. A repeated name replaces the
			// earlier entry through Map.put.
			do {
				eventType = parser.next();
				
				String localName = parser.getName();
				
				String namespace = parser.getNamespace();
				
				// Whitespace between entries is a nameless event, as in internalReadElement.
				XName name = Strings.isNullOrEmpty(localName) ? null : XName.get(namespace, localName);
				
				// Nameless events have a null name, which never equals parentTag, so only the
				// parent's own end tag or END_DOCUMENT ends the loop.
				if (eventType == XmlPullParser.END_TAG && parentTag.equals(name)) {
					return ;
				}
				
				if (eventType == XmlPullParser.START_TAG) { 
					
					String nodeValue = XmlPullParserUtil.getText(parser, name);
					
					Object objValue = SerializerUtil.getPropertyObject(
							receiver, settings, info, nodeValue, objectType);
					
					dict.put(localName, objValue);
				}
				
				// End of document also stops the loop, so a missing end tag cannot loop forever.
				if (eventType == XmlPullParser.END_DOCUMENT) {
					break;
				}
			}
			while(true);
			
		} catch (IOException | XmlPullParserException e) {
			DataNewDebug.throwToolkitException(e.getMessage(), e, null);
		}
	}

	@Override
	public void readObjectDictionary(ObjectDictionaryAttribute attribute,
			Object reader, Object receiver, ReadSettings settings,
			ObjectPropertyInfo info, Object serializerData) {
		
		XmlPullParser parser = (XmlPullParser)reader;
		
		XName parentTag = info.getXName();
		
		@SuppressWarnings("unchecked")
		Map<String, Object> dict = (Map<String, Object>)attribute.getMap(receiver, info);
		
		Class<?> objectType = info.getObjectType();
		
		try {
			// A self-closed element leaves the map unchanged, as in readDictionary.
			if (parser.isEmptyElementTag()) return;
			
			int eventType;
			
			do {
				eventType = parser.next();
				
				String localName = parser.getName();
				
				String namespace = parser.getNamespace();
				
				// Whitespace between entries is a nameless event, as in internalReadElement.
				XName name = Strings.isNullOrEmpty(localName) ? null : XName.get(namespace, localName);
				
				if (eventType == XmlPullParser.END_TAG && parentTag.equals(name)) {
					return ;
				}
				
				// Each child element creates a new object of info's object type, fills it by a
				// recursive read, links it to the receiver and stores it under the element's local
				// name.
				if (eventType == XmlPullParser.START_TAG) {
					Object subObject = attribute.isUseConstructor() ?
							ObjectUtil.newInstance2(objectType) : ObjectUtil.newInstance(objectType);
					
					// 每个字典项以自身的元素名作为结束标记
					this.read(reader, subObject, info.getModelName(), settings, name);
					
					SerializerUtil.setParent(receiver, subObject);
					
					dict.put(localName, subObject);
				}
				
				if (eventType == XmlPullParser.END_DOCUMENT) {
					break;
				}
			}
			while(true);
			
		} catch (IOException | XmlPullParserException e) {
			DataNewDebug.throwToolkitException(e.getMessage(), e, null);
		}
	}
	
	
	@Override
	public void read(Object reader, Object receiver, String modelName, ReadSettings settings, XName root) {

		// reader is not checked here; it is only cast.
		DataNewDebug.assertArgumentNull(receiver, "receiver", this);
		DataNewDebug.assertArgumentNull(settings, "settings", this);
		DataNewDebug.assertArgumentNull(root, "root", this);
		
		XmlPullParser parser = (XmlPullParser)reader;
		
		// ObjectInfo.create gives the receiver's attribute, content and element properties for the
		// given modelName.
		ObjectInfo info = ObjectInfo.create(receiver, modelName);
		
		// Every push is paired with the pop in finally, on each return path and on failure.
		if (info.isContext()) GlobalVariable.getObjectContext().push(receiver);
		
		try {
			// Attributes are read first, while the parser is still on the start tag, because
			// attribute values can only be read from a START_TAG event.
			for (ObjectPropertyInfo item : info.getAttributes()) {
				// 读取并设置属性
				item.getAttribute().readObject(this, reader, receiver, settings, item, null);
			}
			
			// A self-closed element has no content or children: the read callback still runs, but
			// the required-element check is skipped.
			if (parser.isEmptyElementTag()) {
				
				SerializerUtil.readObjectCallBack(receiver);
				
				return;
			}
			
			boolean readElement = false;
			
			// Text content and child elements are alternatives: an object with a content property
			// never has its child elements read.
			if (info.getContent() != null) {
				info.getContent().getAttribute().readObject(this, reader, receiver, settings, info.getContent(), null);
			}
			else {
				readElement = true; 
				internalReadElement(parser, receiver, settings, root, info.getElements(), modelName);
			}
			
			// The callback runs after content or children are read and before the required check.
			SerializerUtil.readObjectCallBack(receiver);
			
			if (readElement) {
				// 只有读取对象元素的时候才需要检测元素必须
				checkElementRequired(info.getElements(), receiver);
			}
			
		} catch (IOException | XmlPullParserException e) {
			DataNewDebug.throwToolkitException(e.getMessage(), e, null);
		} finally {
			if (info.isContext()) GlobalVariable.getObjectContext().pop();
		}
	}
	
	@Override
	public void writeAttribute(SimpleAttributeAttribute attribute, Object writer, Object value, 
			WriteSettings settings, ObjectPropertyInfo info, Object serializerData) {
		
		// An attribute whose value equals its declared default is not written at all.
		if (SerializerUtil.isDefaultValue(attribute.getDefaultValue(), value)) return;
		
		XmlSerializer xmlWriter = (XmlSerializer)writer;
		
		XName name = info.getXName();
		try {
			if (name.hasNamespace()) {
				// The start tag is already open, where setPrefix is refused; the serializer declares
				// an undeclared attribute namespace itself.
				xmlWriter.attribute(name.getNamespace(), name.getLocalName(), 
						SerializerUtil.toString(info, value, settings));
			}
			else {
				xmlWriter.attribute(null, name.getLocalName(), 
						SerializerUtil.toString(info, value, settings));
			}
		} catch (IllegalArgumentException | IllegalStateException | IOException e) {
			DataNewDebug.throwToolkitException(e.getMessage(), e, null);
		}
	}

	@Override
	public void writeElement(SimpleElementAttribute attribute, Object writer, Object value, 
			WriteSettings settings, ObjectPropertyInfo info, Object serializerData) {
		
		// A multiple element is written even at its default value; a single element at its default
		// is left out.
		if (!attribute.isMultiple() && 
			SerializerUtil.isDefaultValue(attribute.getDefaultValue(), value)) {
			return;
		}
		
		XmlSerializer xmlWriter = (XmlSerializer)writer;
		
		// The PrefixTable is the one created in write, handed down through serializerData.
		PrefixTable prefixTable = (PrefixTable)serializerData;
		
		try {
			
			XName name = info.getXName();
			
			writeStartElement(xmlWriter, prefixTable, name);
			
			String data = SerializerUtil.toString(info, value, settings); 
			
			// isUseCData chooses between a CDATA section and escaped text for the same string.
			if (attribute.isUseCData()) {
				// 写入数据段
				xmlWriter.cdsect(data);
			}
			else {
				xmlWriter.text(data);
			}
			
			writeEndElement(xmlWriter, prefixTable, name);
			
		} catch (IllegalArgumentException | IllegalStateException | IOException e) {
			DataNewDebug.throwToolkitException(e.getMessage(), e, null);
		}
	}

	@Override
	public void writeTagElement(TagElementAttribute attribute, Object writer, final Object value, 
			WriteSettings settings, ObjectPropertyInfo info, Object serializerData) {
		
		XmlSerializer xmlWriter = (XmlSerializer)writer;
		
		PrefixTable prefixTable = (PrefixTable)serializerData;
		
		try {
			
			XName name = info.getXName();
			
			writeStartElement(xmlWriter, prefixTable, name);
			
			// The function ignores its arguments and always returns the tag element's own value.
			// internalWriteXml passes SerializerUtil.DefaultFieldValue instead.
			SerializerUtil.IFieldValue valueFunc = new SerializerUtil.IFieldValue() {

				@Override
				public Object getValue(Object receiver, ObjectPropertyInfo info) {
					return value;
				}
			};
			
			// The tag element's value is passed as the receiver, so its child elements are written
			// from that value inside the wrapper tag.
			SerializerUtil.writeChildElement(this, writer, 
					attribute.getChildElements(), settings, value, valueFunc, prefixTable);
			
			writeEndElement(xmlWriter, prefixTable, name);
			
		} catch (IllegalArgumentException | IllegalStateException | IOException e) {
			DataNewDebug.throwToolkitException(e.getMessage(), e, null);
		}
		
	}
	
	@Override
	public void writeObjectElement(ObjectElementAttribute attribute,
			Object writer, Object value, WriteSettings settings,
			ObjectPropertyInfo info, Object serializerData) {

		XmlSerializer xmlWriter = (XmlSerializer)writer;
		
		PrefixTable prefixTable = (PrefixTable)serializerData;
		
		try {
			
			XName name = info.getXName();
			
			writeStartElement(xmlWriter, prefixTable, name);
			
			// The nested object's attributes and children go inside this element, and they share
			// the same prefix table.
			internalWriteXml(writer, value, info.getModelName(), settings, prefixTable);
			
			writeEndElement(xmlWriter, prefixTable, name);
			
		} catch (IllegalArgumentException | IllegalStateException | IOException e) {
			DataNewDebug.throwToolkitException(e.getMessage(), e, null);
		}
	}

	@Override
	public void writeTextContent(TextContentAttribute attribute, Object writer, Object value,
			WriteSettings settings, ObjectPropertyInfo info, Object serializerData) {

		XmlSerializer xmlWriter = (XmlSerializer)writer;
		
		try {
			// Text content is written straight into the enclosing element, with no tag of its own.
			xmlWriter.text(SerializerUtil.toString(info, value, settings));
		} catch (IllegalArgumentException | IllegalStateException | IOException e) {
			DataNewDebug.throwToolkitException(e.getMessage(), e, null);
		}	
		
	}
	
	@Override
	public void writeDictionary(DictionaryAttribute attribute, Object writer,
			Object value, WriteSettings settings, ObjectPropertyInfo info,
			Object serializerData) {
		
		XmlSerializer xmlWriter = (XmlSerializer)writer;
		
		PrefixTable prefixTable = (PrefixTable)serializerData;
		
		try {
			
			XName name = info.getXName();
			
			writeStartElement(xmlWriter, prefixTable, name);
			
			@SuppressWarnings("unchecked")
			Map<String, ?> dict = (Map<String, ?>)value;
			
			// A null map still yields the empty wrapper element.
			if (dict != null) {
				
				for (Map.Entry<String, ?> item : dict.entrySet()) {
					
					// Each key becomes an element name with no namespace. For example {a: 1} under
					// opts writes <opts><a>1</a></opts>, with each value turned into a string
					// through the property's info.
					XName subName = XName.get(item.getKey());
					
					writeStartElement(xmlWriter, prefixTable, subName);
					
					xmlWriter.text(SerializerUtil.toString(info, item.getValue(), settings));
					
					writeEndElement(xmlWriter, prefixTable, subName);	
				}
			}
			
			writeEndElement(xmlWriter, prefixTable, name);
			
		} catch (IllegalArgumentException | IllegalStateException | IOException e) {
			DataNewDebug.throwToolkitException(e.getMessage(), e, null);
		}
	}

	@Override
	public void writeObjectDictionary(ObjectDictionaryAttribute attribute,
			Object writer, Object value, WriteSettings settings,
			ObjectPropertyInfo info, Object serializerData) {

		XmlSerializer xmlWriter = (XmlSerializer)writer;
		
		PrefixTable prefixTable = (PrefixTable)serializerData;
		
		try {
			
			XName name = info.getXName();
			
			writeStartElement(xmlWriter, prefixTable, name);
			
			@SuppressWarnings("unchecked")
			Map<String, ?> dict = (Map<String, ?>)value;
			
			if (dict != null) {
				
				for (Map.Entry<String, ?> item : dict.entrySet()) {
					
					XName subName = XName.get(item.getKey());
					
					writeStartElement(xmlWriter, prefixTable, subName);

					// Each map value is written as a nested object inside an element named after
					// its key.
					internalWriteXml(writer, item.getValue(), info.getModelName(), settings, prefixTable);
					
					writeEndElement(xmlWriter, prefixTable, subName);
				}
			}
			
			writeEndElement(xmlWriter, prefixTable, name);
			
		} catch (IllegalArgumentException | IllegalStateException | IOException e) {
			DataNewDebug.throwToolkitException(e.getMessage(), e, null);
		}		
	}
	
	
	@Override
	public void write(Object writer, Object receiver, String modelName, WriteSettings settings, XName root) {
		
		XmlSerializer xmlWriter = (XmlSerializer)writer;
		
		PrefixTable prefixTable = new PrefixTable();
		
		try {
			// The XML declaration is skipped when isOmitHead is set, but endDocument is still
			// called.
			if (!settings.isOmitHead()) xmlWriter.startDocument(settings.getCharSet().name(), null);

			writeStartElement(xmlWriter, prefixTable, root);

			internalWriteXml(writer, receiver, modelName, settings, prefixTable);

			writeEndElement(xmlWriter, prefixTable, root);

			xmlWriter.endDocument();

			xmlWriter.flush();

		} catch (IllegalArgumentException | IllegalStateException | IOException e) {
			DataNewDebug.throwToolkitException(e.getMessage(), e, null);
		}
		finally {
			// The writer is passed to ObjectUtil.closeObject in finally, whether writing succeeded
			// or failed.
			ObjectUtil.closeObject(xmlWriter);
		}
			
	}

	private void internalReadElement(XmlPullParser parser, Object receiver, 
			ReadSettings settings, XName parentTag, 
			ObjectElementInfo elements, String modelName) throws XmlPullParserException, IOException {
		
		int eventType = parser.getEventType();
		
		// Advances one event at a time from the current start tag. A child start tag goes to the
		// element property with that XName, and otherwise to SerializerUtil.customRead by local
		// name. An element matched by neither is not skipped: the loop goes on into its children
		// and looks each of them up the same way.
		do {
			eventType = parser.next();
			
			String localName = parser.getName();
			
			String namespace = parser.getNamespace();
			
			// Text and other nameless events get a null name, so they can neither end the loop nor
			// match a property.
			XName name = Strings.isNullOrEmpty(localName) ? null : XName.get(namespace, localName);
			
			if (eventType == XmlPullParser.END_TAG && parentTag.equals(name)) {
				break;
			}
			
			if (eventType == XmlPullParser.START_TAG) { 

				ObjectPropertyInfo element = elements.getItem(name);
				
				if (element != null) {
					
					// The matched property's readObject reads the element from the current start
					// tag and calls back into the read* methods here.
					element.getAttribute().readObject(this, parser, receiver, settings, element, null);
				}
				else {
					
					// customRead gets only the local name and the model name, so the namespace of
					// an unmatched element plays no part in the lookup.
					element = SerializerUtil.customRead(receiver, name.getLocalName(), modelName);
					
					if (element != null) {
						
						element.getAttribute().readObject(this, parser, receiver, settings, element, null);
					}
				}
			}
			
			if (eventType == XmlPullParser.END_DOCUMENT) {
				break;
			}
		}
		while(true);
	}
	
	private void internalWriteXml(Object writer, Object receiver, String modelName, 
				WriteSettings settings, PrefixTable prefixTable) {
		
		// Mirrors read: attributes come first, then either content or child elements, never both.
		ObjectInfo info = ObjectInfo.create(receiver, modelName);
		
		if (info.isContext()) GlobalVariable.getObjectContext().push(receiver);
		
		try {
			for (ObjectPropertyInfo attr : info.getAttributes()) {
				SerializerUtil.writePropertyInfo(this, writer, receiver, settings, attr, prefixTable);
			}
			
			if (info.getContent() != null) {
				SerializerUtil.writePropertyInfo(this, writer, receiver, settings, info.getContent(), prefixTable);
			}
			else {
				SerializerUtil.writeChildElement(this, writer, 
						info.getElements(), settings, receiver, 
						SerializerUtil.DefaultFieldValue, prefixTable);
			}
		} finally {
			// A failed write still pops, as a failed read does.
			if (info.isContext()) GlobalVariable.getObjectContext().pop();
		}
		
	}
	
	private void checkElementRequired(ObjectElementInfo elements, Object receiver) {
		
		// The element set checks its required properties against the filled receiver.
		elements.checkRequired(receiver);
	}
	
	private static void writeStartElement(XmlSerializer writer, PrefixTable prefixTable, XName name) 
			throws IllegalArgumentException, IllegalStateException, IOException {
		
		if (name.hasNamespace()) {
			// writeNamespace is given the prefix table before startTag, the point at which an
			// XmlSerializer still accepts prefix declarations for the new element.
			SerializerUtil.writeNamespace(writer, prefixTable, name);
			
			writer.startTag(name.getNamespace(), name.getLocalName());
		}
		else {
			writer.startTag(null, name.getLocalName());
		}
	}
	
	private static void writeEndElement(XmlSerializer writer, PrefixTable prefixTable, XName name) 
			throws IllegalArgumentException, IllegalStateException, IOException {
		
		if (name.hasNamespace()) {
			
			// writeNamespace is called again for the end tag with the same table before endTag
			// runs.
			SerializerUtil.writeNamespace(writer, prefixTable, name);
			
			writer.endTag(name.getNamespace(), name.getLocalName());
		}
		else {
			writer.endTag(null, name.getLocalName());
		}
	}
	
	
}
