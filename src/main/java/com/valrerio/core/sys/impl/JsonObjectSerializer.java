/*
 * Maps objects to and from JSON text with org.json, using the property metadata in ObjectInfo and
 * the attribute classes. On the read side, createReader parses the whole input into one
 * JSONObject. read then fills the receiver through internalRead: it reads attribute properties
 * first, then either the text content or the remaining keys as elements, and recurses through
 * readObject for nested objects. On the write side, the output stream is wrapped in a
 * JsonWriteObject, and write hands each object, with this serializer, to SerializerUtil.write; the
 * finished JSON tree is then encoded once and the stream is closed. Attributes and simple elements
 * both become keys named by the property's local name, text content uses the key "Content",
 * collections become arrays, and dictionaries become nested objects.
 */
package com.valrerio.core.sys.impl;

import com.valrerio.core.sys.BoolTypeConverter;
import com.valrerio.core.sys.DataNewDebug;
import com.valrerio.core.sys.DictionaryAttribute;
import com.valrerio.core.sys.GlobalVariable;
import com.valrerio.core.sys.IObjectSerializer;
import com.valrerio.core.sys.NamedAttribute;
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
import com.google.common.io.ByteStreams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * json格式转换器
 * 
 * <p>Create Date:2016-08-05</p>
 * @see     IObjectSerializer
 */
@ObjectSerializer(
        author = "Developer",
        createDate = "2016-08-05",
        description = "Json格式转换器")
@InstancePlugIn
public final class JsonObjectSerializer implements IObjectSerializer {

    /**
     * 当前实例
     */
    public static final IObjectSerializer Instance = new JsonObjectSerializer();

    /**
     * Parses the whole text at once. The result is a JSONObject, or null when the text is not a
     * valid JSON object, and that object is the reader passed to every read method below.
     */
    @Override
    public Object createReader(final String input, final ReadSettings setting) {
        return JsonUtil.createFromString(input);
    }

    @Override
    public Object createReader(final InputStream stream,
            final ReadSettings setting) {
        try {
            // Reads every remaining byte of the stream and decodes it with the charset from the
            // read settings before parsing, the same way flushToStream encodes with the write
            // settings' charset.
            byte[] data = ByteStreams.toByteArray(stream);
            String inputData = new String(data, setting.getCharSet());
            return JsonUtil.createFromString(inputData);
        } catch (IOException e) {
            // A failed stream read yields a null reader, which readToRoot then reports as having
            // nothing to read.
            return null;
        }
    }

    /**
     * Custom reader objects are not supported by this serializer: every call throws.
     */
    @Override
    public Object createCustomReader(final Object customObject) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object createWriter(final OutputStream stream,
            final WriteSettings setting) {
        // The settings are not stored in the writer; write receives them again and uses their
        // charset when it flushes.
        return new JsonWriteObject(stream);
    }

    @Override
    public Object createCustomWriter(final Object customObject) {
        // Custom writer objects are not supported either; every call throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean readToRoot(final Object reader, final XName root) {
        // Parsing already yields the top-level object, so there is never a root element to move to;
        // only text that did not parse (a null reader) has nothing to read.
        return reader != null;
    }

    @Override
    public void readAttribute(final SimpleAttributeAttribute attribute,
            final Object reader, final Object receiver,
            final ReadSettings setting, final ObjectPropertyInfo info,
            final Object serializerData) {
        // Attributes are read exactly like single simple elements, by the property's local name,
        // because JSON has no separate attribute syntax.
        Object value = readSimpleValue(reader, receiver, setting, info);
        // The value is already assigned to the receiver when the required check runs on its string
        // form.
        SerializerUtil.checkRequiredAttribute(attribute, receiver, info,
                ObjectUtil.toString(value));
    }

    @Override
    public void readElement(final SimpleElementAttribute attribute,
            final Object reader, final Object receiver,
            final ReadSettings setting, final ObjectPropertyInfo info,
            final Object serializerData) {
        // A multiple simple element is a JSON array under the property's local name.
        if (attribute.isMultiple()) {
            JSONObject jsonObj = (JSONObject) reader;
            JSONArray array = jsonObj.optJSONArray(info.getLocalName());
            // A missing key, or a value that is not an array, leaves the receiver's collection
            // untouched.
            if (array == null) {
                return;
            }
            @SuppressWarnings("unchecked")
            Collection<Object> list = (Collection<Object>) attribute
                    .getCollection(receiver, info);
            int length = array.length();
            for (int i = 0; i < length; i++) {
                // Each entry is taken as text before conversion, so [1, true] hands the strings
                // "1" and "true" to the property's converter; the results are appended to the
                // existing collection.
                String strValue = array.optString(i);
                Object value = SerializerUtil.getPropertyObject(receiver,
                        setting, info, strValue);
                list.add(value);
            }
        } else {
            // A single simple element is read and assigned by the same path as an attribute,
            // without a required check here.
            readSimpleValue(reader, receiver, setting, info);
        }
    }

    @Override
    public void readTagElement(final TagElementAttribute attribute,
            final Object reader, final Object receiver,
            final ReadSettings setting, final ObjectPropertyInfo info,
            final Object serializerData) {
        JSONObject jsonObj = (JSONObject) reader;
        // A tag element groups some of the receiver's own properties inside a nested JSON object.
        // Its keys are read as child elements into the same receiver, not into a new object, and
        // their required rules are checked afterwards.
        JSONObject internalObj = jsonObj.optJSONObject(info.getLocalName());
        HashSet<String> names = getSubKeys(internalObj);
        internalRead(internalObj, receiver, setting, names,
                attribute.getChildElements(), info.getModelName());
        checkElementRequired(attribute.getChildElements(), receiver);
    }

    @Override
    public void readObjectElement(final ObjectElementAttribute attribute,
            final Object reader, final Object receiver,
            final ReadSettings setting, final ObjectPropertyInfo info,
            final Object serializerData) {
        JSONObject jsonObj = (JSONObject) reader;
        // The declared object type of the property decides the class instantiated for each nested
        // object.
        Class<?> objectType = info.getObjectType();
        if (attribute.isMultiple()) {
            // Multiple object elements come from a JSON array; a missing key or a non-array value
            // leaves the collection unchanged.
            JSONArray array = jsonObj.optJSONArray(info.getLocalName());
            if (array == null) {
                return;
            }
            @SuppressWarnings("unchecked")
            Collection<Object> list = (Collection<Object>) attribute
                    .getCollection(receiver, info);
            int length = array.length();
            for (int i = 0; i < length; i++) {
                // Each array entry is read into a fresh instance by readObject, which also links
                // it to the receiver as parent, and is then appended in array order.
                JSONObject subObj = array.optJSONObject(i);
                Object subObject = readObject(attribute.isUseConstructor(),
                        setting, subObj, objectType, receiver,
                        info.getModelName());
                list.add(subObject);
            }
        } else {
            // A single object element is the nested JSON object under the local name; the new
            // instance replaces the property's value.
            JSONObject subObj = jsonObj.optJSONObject(info.getLocalName());
            Object subObject = readObject(attribute.isUseConstructor(), setting,
                    subObj, objectType, receiver, info.getModelName());
            info.setValue(receiver, subObject);
        }
    }

    @Override
    public void readTextContent(final TextContentAttribute attribute,
            final Object reader, final Object receiver,
            final ReadSettings setting, final ObjectPropertyInfo info,
            final Object serializerData) {
        JSONObject jsonObj = (JSONObject) reader;
        // Text content always comes from the fixed key "Content", the key writeTextContent uses.
        String content = getSimpleValue(jsonObj, "Content");
        Object value = SerializerUtil.getPropertyObject(receiver, setting, info,
                content);
        // Unlike readAttribute, the required check runs before the value is assigned.
        SerializerUtil.checkContentRequired(attribute, receiver, info,
                ObjectUtil.toString(value));
        info.setValue(receiver, value);
    }

    @Override
    public void readDictionary(final DictionaryAttribute attribute,
            final Object reader, final Object receiver,
            final ReadSettings setting, final ObjectPropertyInfo info,
            final Object serializerData) {
        JSONObject jsonObj = (JSONObject) reader;
        // A dictionary is a nested JSON object; a missing key or a non-object value leaves the map
        // untouched.
        JSONObject mapObj = jsonObj.optJSONObject(info.getLocalName());
        if (mapObj == null) {
            return;
        }
        @SuppressWarnings("rawtypes")
        Map map = attribute.getMap(receiver, info);
        // Each key becomes a map key, and its value is read as text and converted by the
        // property's converter. Entries go into the map returned by the attribute and overwrite
        // any entry with the same key.
        Iterator<?> iterator = mapObj.keys();
        while (iterator.hasNext()) {
            String key = iterator.next().toString();
            Object value = SerializerUtil.getPropertyObject(receiver, setting,
                    info, mapObj.optString(key));
            @SuppressWarnings("unchecked")
            Map<String, Object> m = map;
            m.put(key, value);
        }
    }

    @Override
    public void readObjectDictionary(final ObjectDictionaryAttribute attribute,
            final Object reader, final Object receiver,
            final ReadSettings setting, final ObjectPropertyInfo info,
            final Object serializerData) {
        JSONObject jsonObj = (JSONObject) reader;
        JSONObject mapObj = jsonObj.optJSONObject(info.getLocalName());
        if (mapObj == null) {
            return;
        }
        @SuppressWarnings("rawtypes")
        Map map = attribute.getMap(receiver, info);
        Iterator<?> iterator = mapObj.keys();
        while (iterator.hasNext()) {
            String key = iterator.next().toString();
            JSONObject subObj = mapObj.optJSONObject(key);
            // An entry whose value is not a JSON object is skipped.
            if (subObj == null) {
                continue;
            }
            // Each nested object becomes a new instance of the property's object type, with the
            // receiver as its parent.
            Object subObject = readObject(attribute.isUseConstructor(), setting,
                    subObj, info.getObjectType(), receiver, info.getModelName());
            @SuppressWarnings("unchecked")
            Map<String, Object> m = map;
            m.put(key, subObject);
        }
    }

    @Override
    public void read(final Object reader, final Object receiver,
            final String modelName, final ReadSettings setting,
            final XName root) {
        // The root reader is the JSONObject from createReader; the root name is not used because
        // JSON has no root element.
        JSONObject jsonReader = (JSONObject) reader;
        internalRead(jsonReader, receiver, modelName, setting);
    }

    @Override
    public void writeAttribute(final SimpleAttributeAttribute attribute,
            final Object writer, final Object value,
            final WriteSettings setting, final ObjectPropertyInfo info,
            final Object serializerData) {
        // Written under the property's local name like any simple element, which is where
        // readAttribute looks for it.
        writeSimpleElement(attribute, writer, value, setting, info,
                attribute.isUseOriginType());
    }

    @Override
    public void writeElement(final SimpleElementAttribute attribute,
            final Object writer, final Object value,
            final WriteSettings setting, final ObjectPropertyInfo info,
            final Object serializerData) {
        if (attribute.isMultiple()) {
            // The collection becomes a JSON array with one entry per item, in iteration order.
            JSONArray array = new JSONArray();
            @SuppressWarnings("unchecked")
            Collection<Object> list = (Collection<Object>) value;
            for (Object item : list) {
                // With useOriginType the item goes into the array as it is, so a number stays a
                // JSON number; otherwise the property's converter turns it into a string.
                array.put(getSimpleValue(item, setting, info,
                        attribute.isUseOriginType()));
            }
            JSONObject jsonWriter = JsonWriteObject.getObject(writer);
            jsonWriter.put(info.getLocalName(), array);
        } else {
            writeSimpleElement(attribute, writer, value, setting, info,
                    attribute.isUseOriginType());
        }
    }

    @Override
    public void writeTagElement(final TagElementAttribute attribute,
            final Object writer, final Object value,
            final WriteSettings setting, final ObjectPropertyInfo info,
            final Object serializerData) {
        JsonWriteObject writeObj = (JsonWriteObject) writer;
        // Child elements are written into a new sub-object, which is then placed under the tag's
        // local name, mirroring readTagElement.
        JsonWriteObject subObj = writeObj.createSubObject();
        SerializerUtil.writeElements(this, attribute.getChildElements(), subObj,
                value, new SerializerUtil.IFieldValue() {
                    @Override
                    public Object getValue(final Object receiver,
                            final ObjectPropertyInfo i) {
                        // The callback returns the object it is given unchanged instead of reading
                        // a property value from it.
                        return receiver;
                    }
                }, setting);
        writeObj.getJsonObject().put(info.getLocalName(),
                subObj.getJsonObject());
    }

    @Override
    public void writeObjectElement(final ObjectElementAttribute attribute,
            final Object writer, final Object value,
            final WriteSettings setting, final ObjectPropertyInfo info,
            final Object serializerData) {
        JsonWriteObject writeObj = (JsonWriteObject) writer;
        String localName = info.getLocalName();
        // Multiple object elements become an array with one nested JSON object per item, each
        // written in full through writeAObject.
        if (attribute.isMultiple()) {
            JSONArray array = new JSONArray();
            @SuppressWarnings("rawtypes")
            Collection list = (Collection) value;
            for (Object item : list) {
                JsonWriteObject subObj = writeObj.createSubObject();
                writeAObject(subObj, item, info.getModelName(), setting);
                array.put(subObj.getJsonObject());
            }
            writeObj.getJsonObject().put(localName, array);
        } else {
            // A single object element is written as one nested JSON object under the local name.
            JsonWriteObject subObj = writeObj.createSubObject();
            writeAObject(subObj, value, info.getModelName(), setting);
            writeObj.getJsonObject().put(localName, subObj.getJsonObject());
        }
    }

    @Override
    public void writeTextContent(final TextContentAttribute attribute,
            final Object writer, final Object value,
            final WriteSettings setting, final ObjectPropertyInfo info,
            final Object serializerData) {
        // Text content is stored under the fixed key "Content", the same key readTextContent
        // reads.
        writeSimpleElement(writer, value, setting, info, "Content",
                attribute.isUseOriginType());
    }

    @Override
    public void writeDictionary(final DictionaryAttribute attribute,
            final Object writer, final Object value,
            final WriteSettings setting, final ObjectPropertyInfo info,
            final Object serializerData) {
        // A value that is not a Map writes nothing, so the key is absent from the output. Each
        // value is written as a string by the property's converter, as readDictionary reads it.
        if (value instanceof Map) {
            JSONObject jsonWriter = JsonWriteObject.getObject(writer);
            @SuppressWarnings("unchecked")
            Map<String, Object> map = (Map<String, Object>) value;
            JSONObject mapObj = new JSONObject();
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                mapObj.put(entry.getKey(),
                        SerializerUtil.toString(info, entry.getValue(), setting));
            }
            jsonWriter.put(info.getLocalName(), mapObj);

        }
    }

    @Override
    public void writeObjectDictionary(
            final ObjectDictionaryAttribute attribute, final Object writer,
            final Object value, final WriteSettings setting,
            final ObjectPropertyInfo info, final Object serializerData) {
        if (value instanceof Map) {
            JsonWriteObject writeObj = (JsonWriteObject) writer;
            // A holder object collects one entry per map key. Each map value is written as its own
            // nested object, matching how readObjectDictionary reads it back.
            JsonWriteObject dictObj = writeObj.createSubObject();
            @SuppressWarnings("unchecked")
            Map<String, Object> map = (Map<String, Object>) value;
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                JsonWriteObject subObj = writeObj.createSubObject();
                writeAObject(subObj, entry.getValue(), info.getModelName(),
                        setting);
                dictObj.getJsonObject().put(entry.getKey(),
                        subObj.getJsonObject());
            }
            // A value that is not a Map writes nothing, so the key is absent from the output.
            writeObj.getJsonObject().put(info.getLocalName(),
                    dictObj.getJsonObject());

        }
    }

    @Override
    public void write(final Object writer, final Object receiver,
            final String modelName, final WriteSettings setting,
            final XName root) {
        JsonWriteObject writeObj = (JsonWriteObject) writer;
        // A top-level Object[] becomes a JSON array of nested objects; anything else is written
        // into the writer's own JSON object.
        boolean isArray = receiver.getClass().isArray();
        if (isArray) {
            Object[] objArray = (Object[]) receiver;
            JSONArray array = new JSONArray();
            for (Object item : objArray) {
                JsonWriteObject subObj = writeObj.createSubObject();
                writeAObject(subObj, item, modelName, setting);
                array.put(subObj.getJsonObject());
            }
            // Only the array text is flushed; the writer's own JSON object is not written in this
            // branch.
            flushToStream(array.toString(), setting, writeObj.getStream());
        } else {
            writeAObject(writer, receiver, modelName, setting);
            // Conversion to text happens once, after the whole tree has been filled.
            flushToStream(writeObj.getJsonObject().toString(), setting,
                    writeObj.getStream());
        }
    }

    private Object readObject(final boolean useConstructor,
            final ReadSettings setting, final JSONObject jsonReader,
            final Class<?> objectType, final Object receiver,
            final String modelName) {
        // useConstructor chooses which ObjectUtil factory creates the instance. The parent link is
        // set only after the sub-object's own fields have been read.
        Object subObject = useConstructor ? ObjectUtil.newInstance2(objectType)
                : ObjectUtil.newInstance(objectType);
        // The nested object is filled by the same internalRead as a top-level object, so its
        // attributes, content and elements follow the same rules at every depth.
        internalRead(jsonReader, subObject, modelName, setting);
        SerializerUtil.setParent(receiver, subObject);
        return subObject;
    }

    private void internalRead(final JSONObject reader, final Object receiver,
            final String modelName, final ReadSettings setting) {
        // Receivers whose info is marked as context are pushed on the global object context before
        // any property is read. They are popped only after all nested reads, the read callback and
        // the required check.
        ObjectInfo info = ObjectInfo.create(receiver, modelName);
        if (info.isContext()) {
            GlobalVariable.getObjectContext().push(receiver);
        }
        // Starts with every key of the JSON object. Keys consumed as attributes are removed, and
        // the rest are matched against elements.
        HashSet<String> names = getSubKeys(reader);
        for (ObjectPropertyInfo item : info.getAttributes()) {
            String localName = item.getLocalName();
            // Each attribute property is read whether its key is present or not, and an absent key
            // reads as null. Removing a present key stops it from being read again as an element.
            if (names.contains(localName)) {
                item.getAttribute().readObject(this, reader, receiver, setting,
                        item, null);
                names.remove(localName);
            } else {
                item.getAttribute().readObject(this, reader, receiver, setting,
                        item, null);
            }
        }
        boolean readElement = false;
        // An object with text content reads only that content and skips element matching;
        // otherwise the remaining keys are read as elements.
        if (info.getContent() != null) {
            info.getContent().getAttribute().readObject(this, reader, receiver,
                    setting, info.getContent(), null);
        } else {
            readElement = true;
            internalRead(reader, receiver, setting, names, info.getElements(),
                    modelName);
        }
        // The read callback runs after all properties are set and before the element required
        // check.
        SerializerUtil.readObjectCallBack(receiver);
        if (readElement) {
            checkElementRequired(info.getElements(), receiver);
        }
        if (info.isContext()) {
            GlobalVariable.getObjectContext().pop();
        }
    }

    /**
     * Copies the keys into a new set so internalRead can remove entries without changing the JSON
     * object.
     */
    private HashSet<String> getSubKeys(final JSONObject reader) {
        HashSet<String> names = new HashSet<String>();
        Iterator<?> iterator = reader.keys();
        while (iterator.hasNext()) {
            names.add(iterator.next().toString());
        }
        return names;
    }

    private void internalRead(final JSONObject reader, final Object receiver,
            final ReadSettings setting, final HashSet<String> names,
            final ObjectElementInfo info, final String modelName) {
        // Only keys present in the JSON are visited, so an element whose key is missing keeps its
        // current value.
        for (String elementName : names) {
            ObjectPropertyInfo element = info.getItem(elementName);
            if (element != null) {
                element.getAttribute().readObject(this, reader, receiver,
                        setting, element, null);
            } else {
                // 未声明的元素交由自定义读取
                ObjectPropertyInfo property = SerializerUtil.customRead(
                        receiver, elementName, modelName);
                // A key that matches no declared element and gets no property from customRead is
                // ignored.
                if (property != null) {
                    property.getAttribute().readObject(this, reader, receiver,
                            setting, property, null);
                }
            }
        }
    }

    /**
     * Converts and assigns in one step, and returns the converted value so readAttribute can check
     * it.
     */
    private Object readSimpleValue(final Object reader, final Object receiver,
            final ReadSettings setting, final ObjectPropertyInfo info) {
        JSONObject jsonReader = (JSONObject) reader;
        Object value = getSimpleValue(jsonReader, receiver, setting, info);
        info.setValue(receiver, value);
        return value;
    }

    private Object getSimpleValue(final JSONObject reader,
            final Object receiver, final ReadSettings setting,
            final ObjectPropertyInfo info) {
        String value = getSimpleValue(reader, info.getLocalName());
        return SerializerUtil.getPropertyObject(receiver, setting, info, value);
    }

    private String getSimpleValue(final JSONObject reader, final String name) {
        String value = null;
        try {
            // An absent key reads as null, so that the property's default value applies.
            value = reader.optString(name, null);
        } catch (Exception e) {
        }
        // Any exception from the lookup also leaves null.
        return value;
    }

    private static void writeSimpleElement(final NamedAttribute<?> attribute,
            final Object writer, final Object value,
            final WriteSettings setting, final ObjectPropertyInfo info,
            final boolean useOriginType) {
        // Uses the property's local name as the JSON key.
        String localName = info.getLocalName();
        writeSimpleElement(writer, value, setting, info, localName,
                useOriginType);
    }

    private static void writeSimpleElement(final Object writer,
            final Object value, final WriteSettings setting,
            final ObjectPropertyInfo info, final String localName,
            final boolean useOriginType) {
        JSONObject jsonWriter = JsonWriteObject.getObject(writer);
        // A boolean property whose converter is BoolTypeConverter.Converter is written as a JSON
        // true or false. Any other boolean converter, or any other data type, goes through
        // getSimpleValue.
        if (info.getDataType() == boolean.class
                || info.getDataType() == Boolean.class) {// 布尔类型
            if (info.getConverter() == BoolTypeConverter.Converter) {
                jsonWriter.put(localName, ((Boolean) value).booleanValue());
            } else {
                jsonWriter.put(localName,
                        getSimpleValue(value, setting, info, useOriginType));
            }
        } else {
            jsonWriter.put(localName,
                    getSimpleValue(value, setting, info, useOriginType));
        }
    }

    private static Object getSimpleValue(final Object value,
            final WriteSettings setting, final ObjectPropertyInfo info,
            final boolean useOriginType) {
        // With useOriginType the value is stored as it is and org.json decides its JSON form;
        // otherwise the property's converter turns it into a string.
        if (useOriginType) {
            return value;
        }
        return SerializerUtil.toString(info, value, setting);
    }

    private void writeAObject(final Object writer, final Object receiver,
            final String modelName, final WriteSettings setting) {
        // Every nested and top-level object is written through this one call, with this serializer
        // passed along.
        SerializerUtil.write(this, writer, receiver, modelName, setting);
    }

    private void checkElementRequired(final ObjectElementInfo elements,
            final Object receiver) {
        // Delegates the required check for a set of element properties to their ObjectElementInfo.
        elements.checkRequired(receiver);
    }

    @SuppressWarnings("resource")
    private void flushToStream(final String data, final WriteSettings setting,
            final OutputStream stream) {
        // createObject passes no stream: its caller takes the tree from the writer.
        if (stream == null) {
            return;
        }
        try {
            // Encodes with the charset from the write settings, then writes and flushes the bytes.
            byte[] byteArr = data.getBytes(setting.getCharSet());
            stream.write(byteArr);
            stream.flush();
        } catch (IOException e) {
            // A write failure is passed to DataNewDebug.throwToolkitException, with the original
            // exception attached.
            DataNewDebug.throwToolkitException(e.getMessage(), e, null);
        } finally {
            // A non-null stream is closed whether the write succeeded or not, so it cannot be
            // reused after write.
            ObjectUtil.closeObject(stream);
        }
    }
}
