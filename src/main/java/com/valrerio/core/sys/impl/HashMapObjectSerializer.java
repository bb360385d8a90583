/*
 * Writes objects into nested dictionaries through a DictionaryBuilder writer; reading is not
 * supported, and every reader method throws UnsupportedOperationException. write hands the object
 * to SerializerUtil.write together with this serializer and its model name, and the per-property
 * write methods below each take the same builder. Simple values go through SerializerUtil.toString
 * and are stored under the property's local name. Nested objects, tag elements and dictionaries
 * get a child builder from createBuilder, which is filled and then added to the parent under the
 * property's local name. Object values recurse back into write, so nesting depth follows the
 * object graph.
 */
package com.valrerio.core.sys.impl;

import com.valrerio.core.sys.DataNewDebug;
import com.valrerio.core.sys.DictionaryAttribute;
import com.valrerio.core.sys.IObjectSerializer;
import com.valrerio.core.sys.ObjectDictionaryAttribute;
import com.valrerio.core.sys.ObjectElementAttribute;
import com.valrerio.core.sys.ObjectPropertyInfo;
import com.valrerio.core.sys.ReadSettings;
import com.valrerio.core.sys.SimpleAttributeAttribute;
import com.valrerio.core.sys.SimpleElementAttribute;
import com.valrerio.core.sys.TagElementAttribute;
import com.valrerio.core.sys.TextContentAttribute;
import com.valrerio.core.sys.WriteSettings;
import com.valrerio.core.sys.annotation.InstancePlugIn;
import com.valrerio.core.sys.annotation.ObjectSerializer;
import com.valrerio.core.xml.XName;
import com.google.common.collect.Iterables;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@InstancePlugIn
@ObjectSerializer(author = "XYZ", createDate = "2016-08-05", description = "HashMap格式转换器")
public class HashMapObjectSerializer implements IObjectSerializer {
    /**
     * The class declares no fields, so this one instance can be shared by all callers.
     */
    public static final IObjectSerializer Instance = new HashMapObjectSerializer();

    //#region 解析器构造

    @Override
    public Object createReader(String data, ReadSettings settings) {
        // Only writing into a DictionaryBuilder is provided: the string, stream and custom reader
        // factories and the stream writer factory all throw.
        throw new UnsupportedOperationException();
    }

    @Override
    public Object createReader(InputStream input, ReadSettings settings) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object createCustomReader(Object data) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object createWriter(OutputStream output, WriteSettings settings) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object createCustomWriter(Object customElement) {
        // The custom element is checked against DictionaryBuilder.class, and the result is the
        // writer that every write method below casts to DictionaryBuilder.
        return SerializerUtil.checkCustomObject(customElement, DictionaryBuilder.class);
    }

    //#endregion

    //#region IObjectSerializer 成员

    @Override
    public boolean readToRoot(Object reader, XName xName) {
        // Like the factories above, root lookup and every read method throw, so this serializer
        // can only be used in the write direction.
        throw new UnsupportedOperationException();
    }

    @Override
    public void readAttribute(SimpleAttributeAttribute attribute, Object reader,
                              Object receiver, ReadSettings settings,
                              ObjectPropertyInfo propertyInfo, Object serializerData) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void readElement(SimpleElementAttribute attribute, Object reader,
                            Object receiver, ReadSettings settings,
                            ObjectPropertyInfo propertyInfo, Object serializerData) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void readTagElement(TagElementAttribute attribute, Object reader,
                               Object receiver, ReadSettings settings,
                               ObjectPropertyInfo propertyInfo, Object serializerData) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void readObjectElement(ObjectElementAttribute attribute,
                                  Object reader, Object receiver,
                                  ReadSettings settings,
                                  ObjectPropertyInfo propertyInfo,
                                  Object serializerData) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void readTextContent(TextContentAttribute attribute, Object reader,
                                Object receiver, ReadSettings settings,
                                ObjectPropertyInfo propertyInfo, Object serializerData) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void readDictionary(DictionaryAttribute attribute, Object reader,
                               Object receiver, ReadSettings settings,
                               ObjectPropertyInfo propertyInfo, Object serializerData) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void readObjectDictionary(ObjectDictionaryAttribute attribute,
                                     Object reader, Object receiver,
                                     ReadSettings settings,
                                     ObjectPropertyInfo propertyInfo,
                                     Object serializerData) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void read(Object reader, Object receiver, String modelName, ReadSettings settings, XName root) {
        throw new UnsupportedOperationException();
    }

    //#endregion

    //#region WriteActions

    @Override
    public void writeAttribute(SimpleAttributeAttribute attribute, Object writer,
                               Object value, WriteSettings settings,
                               ObjectPropertyInfo propertyInfo, Object serializerData) {
        // Attributes end up as plain string entries keyed by the property's local name, the same
        // shape as a single simple element.
        setValue(writer, propertyInfo, propertyInfo.getLocalName(), value, settings);
    }

    @Override
    public void writeElement(SimpleElementAttribute attribute, Object writer,
                             Object value, WriteSettings settings,
                             ObjectPropertyInfo propertyInfo, Object serializerData) {
        // In the multiple case value must be a non-null Collection; each item is converted
        // separately, so a collection of three items becomes a three-element List<String>.
        if (attribute.isMultiple()) {
            Collection list = (Collection) value;
            List<String> strList = new ArrayList<String>(list.size());
            for (Object itemValue : list) {
                String item = SerializerUtil.toString(propertyInfo, itemValue, settings);
                strList.add(item);
            }

            // Uses the collection overload, which stores the list as given because its items are
            // already strings.
            setValue(writer, propertyInfo.getLocalName(), strList);
        } else {
            setValue(writer, propertyInfo, propertyInfo.getLocalName(), value, settings);
        }
    }

    @Override
    public void writeTagElement(TagElementAttribute attribute, Object writer,
                                Object value, WriteSettings settings,
                                ObjectPropertyInfo propertyInfo,
                                Object serializerData) {
        // Adds one extra level: the parent gets the property's local name mapped to a child
        // builder that holds the single wrapped child.
        DictionaryBuilder builder = (DictionaryBuilder) writer;
        XName name = propertyInfo.getXName();

        // The ordered child property lists are copied into an array so their number can be checked
        // before indexing element 0.
        ObjectPropertyInfoList[] infoArray
            = Iterables.toArray(attribute
                                    .getChildElements()
                                    .createOrderPropertyInfoList(),
                                ObjectPropertyInfoList.class);

        // Exactly one group of child definitions is expected; the assertion message reports the
        // property's XName and the actual count.
        DataNewDebug.assertCondition(infoArray.length == 1,

                                     String
                                         .format("TagElement的子节点必须有且仅有一个，当前%s下有%s个",
                                                 name,
                                                 (infoArray.length)),
                                     this);

        // The child builder is created before branching but is added to the parent only in
        // branches that actually write.
        DictionaryBuilder subBuilder = builder.createBuilder();

        ObjectPropertyInfoList item = infoArray[0];
        // A single child definition means the value is written straight through that child's
        // attribute, with no runtime lookup.
        if (item.getCount() == 1) {
            item.getContent()
                .getAttribute()
                .writeObject(this, subBuilder, value, settings,
                             item.getContent(), serializerData);
                builder.add(name.getLocalName(), subBuilder);
        } else {
            // With several candidate definitions the value must be a Collection or null, since any
            // other type fails this cast.
            Collection list = (Collection) value;
            if (list != null) {
                // The first element picks the property info, and the whole collection is then
                // written with it; an empty collection writes nothing and adds no key for this
                // property.
                if (list.size() > 0) {
                    ObjectPropertyInfo pi = item
                                                .getAttributeProperty(Iterables
                                                                          .getFirst(list,
                                                                                    null));
                    pi.getAttribute()
                      .writeObject(this, subBuilder, value, settings, pi,
                                   serializerData);
                        builder.add(name.getLocalName(), subBuilder);
                }
            } else {
                // Reached only when value is null, because the cast above passes null through, so
                // both the lookup and the write receive null.
                ObjectPropertyInfo pi = item.getAttributeProperty(value);
                pi.getAttribute()
                  .writeObject(this, subBuilder, value, settings, pi,
                               serializerData);
                    builder.add(name.getLocalName(), subBuilder);
            }
        }
    }

    @Override
    public void writeObjectElement(ObjectElementAttribute attribute,
                                   Object writer, Object value,
                                   WriteSettings settings,
                                   ObjectPropertyInfo propertyInfo,
                                   Object serializerData) {
        // Nested objects are written by calling write recursively with the property's model name
        // and its XName as the root.
        DictionaryBuilder builder = (DictionaryBuilder) writer;
        XName name = propertyInfo.getXName();

        // Each item gets its own builder, and its getData() map is collected, so the parent stores
        // a list of HashMaps; two items give a two-map list under the local name.
        if (attribute.isMultiple()) {
            Collection list = (Collection) value;
            List<HashMap<String, Object>> itemList = new ArrayList<HashMap<String, Object>>(list.size());
            for (Object itemValue : list) {
                DictionaryBuilder subBuilder = builder.createBuilder();
                write(subBuilder, itemValue,
                      propertyInfo.getModelName(), settings, name);

                itemList.add(subBuilder.getData());
            }

            builder.add(name.getLocalName(), itemList);
        } else {
            // In the single case the child builder itself is added, not its getData() map as in
            // the multiple case above.
            DictionaryBuilder subBuilder = builder.createBuilder();
            write(subBuilder, value, propertyInfo.getModelName(), settings,
                  name);
            builder.add(name.getLocalName(), subBuilder);
        }
    }

    @Override
    public void writeTextContent(TextContentAttribute attribute, Object writer,
                                 Object value, WriteSettings settings,
                                 ObjectPropertyInfo propertyInfo,
                                 Object serializerData) {
        // Text content is always stored under the fixed key "Content" rather than the property's
        // local name.
        setValue(writer, propertyInfo, "Content", value, settings);
    }

    @Override
    public void writeDictionary(DictionaryAttribute attribute, Object writer,
                                Object value, WriteSettings settings,
                                ObjectPropertyInfo propertyInfo,
                                Object serializerData) {
        // value must be a Map with String keys; the keys are kept, and each value is converted
        // with the dictionary property's own info, so {"a": 1} becomes a child builder with key
        // "a" mapped to its converted string.
        @SuppressWarnings("unchecked")
        Map<String, Object> dict = (Map<String, Object>) value;
        DictionaryBuilder builder = (DictionaryBuilder) writer;
        XName name = propertyInfo.getXName();

        DictionaryBuilder subDict = builder.createBuilder();
        for (Map.Entry<String, Object> item : dict.entrySet()) {
            subDict.add(item.getKey(), SerializerUtil.toString(propertyInfo,
                                                               item.getValue(),
                                                               settings));
        }

        builder.add(name.getLocalName(), subDict);
    }

    @Override
    public void writeObjectDictionary(ObjectDictionaryAttribute attribute,
                                      Object writer, Object objValue,
                                      WriteSettings settings,
                                      ObjectPropertyInfo propertyInfo,
                                      Object serializerData) {
        // Unlike writeDictionary, each entry value is serialized as a whole object via write,
        // using the property's model name.
        @SuppressWarnings("unchecked")
        Map<String, Object> dict = (Map<String, Object>) objValue;
        DictionaryBuilder builder = (DictionaryBuilder) writer;
        XName name = propertyInfo.getXName();

        DictionaryBuilder subDict = builder.createBuilder();
        for (Map.Entry<String, Object> item : dict.entrySet()) {
            // The per-entry builder is created from the parent builder, not from subDict, and is
            // then attached to subDict under the entry's key.
            DictionaryBuilder subDictItem = builder.createBuilder();
            write(subDictItem, item.getValue(),
                  propertyInfo.getModelName(), settings, name);

            subDict.add(item.getKey(), subDictItem);
        }

        builder.add(name.getLocalName(), subDict);
    }

    @Override
    public void write(Object writer, Object objValue, String modelName, WriteSettings settings, XName root) {
        // root is not passed on; writeAObject receives only the writer, value, model name and
        // settings.
        writeAObject(writer, objValue, modelName, settings);
    }

    //#endregion

    //#region Private Static setValue

    private static void setValue(Object writer, ObjectPropertyInfo propertyInfo,
                                 String localName, Object value, WriteSettings settings) {
        DictionaryBuilder builder = (DictionaryBuilder) writer;
        builder.add(localName, SerializerUtil.toString(propertyInfo, value, settings));
    }

    private static void setValue(Object writer, String localName, Collection<?> value) {
        DictionaryBuilder builder = (DictionaryBuilder) writer;
        builder.add(localName, value);
    }

    //#endregion

    //#region Private Write

    private void writeAObject(Object writer, Object value,
                              String modelName,
                              WriteSettings settings) {
        // Passes this serializer along so the shared writing logic uses the methods of this class.
        SerializerUtil.write(this, writer, value, modelName, settings);
    }

    //#endregion
}
