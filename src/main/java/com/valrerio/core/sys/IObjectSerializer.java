package com.valrerio.core.sys;

import com.valrerio.core.xml.XName;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * 对象序列化接口
 */
public interface IObjectSerializer {

	/**
	 * 创建读取器
	 */
	Object createReader(String input, ReadSettings readSettings);

	/**
	 * 创建读取器
	 */
	Object createReader(InputStream inputStream, ReadSettings readSettings);

	/**
	 * 创建自定义读取器
	 */
	Object createCustomReader(Object customObject);

	/**
	 * 创建写出器
	 */
	Object createWriter(OutputStream outputStream, WriteSettings settings);

	/**
	 * 创建自定义写出器
	 */
	Object createCustomWriter(Object customObject);

	/**
	 * 路由到指定的根节点
	 */
	boolean readToRoot(Object reader, XName root);

	/**
	 * 从xml里面读取属性数据，根元素的属性
	 */
	void readAttribute(SimpleAttributeAttribute attr, Object reader, Object receiver, ReadSettings settings, ObjectPropertyInfo property,
			Object serializerData);

	/**
	 * 从xml里面读取元素数据，根元素的 元素
	 */
	void readElement(SimpleElementAttribute attr, Object reader, Object receiver, ReadSettings settings, ObjectPropertyInfo property,
			Object serializerData);

	/**
	 * 从xml里面读取元素数据，根元素的 元素
	 */
	void readTagElement(TagElementAttribute attr, Object reader, Object receiver, ReadSettings settings, ObjectPropertyInfo property, Object serializerData);

	/**
	 * 从xml里面读取对象数据，根元素的 元素
	 */
	void readObjectElement(ObjectElementAttribute attr, Object reader, Object receiver, ReadSettings settings, ObjectPropertyInfo property, Object serializerData);

	/**
	 * 从xml里面读取文本内容数据
	 */
	void readTextContent(TextContentAttribute attr, Object reader, Object receiver, ReadSettings settings, ObjectPropertyInfo property, Object serializerData);

	/**
	 * 从xml里面读取对象数据，根元素的 字典
	 */
	void readDictionary(DictionaryAttribute attr, Object reader, Object receiver, ReadSettings settings, ObjectPropertyInfo property, Object serializerData);

	/**
	 * 从xml里面读取对象数据，根元素的 字典
	 */
	void readObjectDictionary(ObjectDictionaryAttribute attr, Object reader, Object receiver, ReadSettings settings, ObjectPropertyInfo property,
			Object serializerData);

	/**
	 * 从xml里面读取子元素数据
	 */
	void read(Object reader, Object receiver, String modelName, ReadSettings readSettings, XName root);

	/**
	 * 将根元素的属性，写入到xml里面
	 */
	void writeAttribute(SimpleAttributeAttribute attr, Object writer, Object value, WriteSettings settings, ObjectPropertyInfo property, Object serializerData);

	/**
	 * 将根元素的元素，写入到xml里面
	 */
	void writeElement(SimpleElementAttribute attr, Object writer, Object value, WriteSettings settings, ObjectPropertyInfo property, Object serializerData);

	/**
	 * 将根元素的Tag元素，写入到xml里面
	 */
	void writeTagElement(TagElementAttribute attr, Object writer, Object value, WriteSettings settings, ObjectPropertyInfo property, Object serializerData);

	/**
	 * 将根元素的对象元素，写入到xml里面
	 */
	void writeObjectElement(ObjectElementAttribute attr, Object writer, Object value, WriteSettings settings, ObjectPropertyInfo property,
			Object serializerData);

	/**
	 * 将根元素的内容，写入到xml里面
	 */
	void writeTextContent(TextContentAttribute attr, Object writer, Object value, WriteSettings settings, ObjectPropertyInfo property, Object serializerData);

	/**
	 * 将根元素的字典，写入到xml里面
	 */
	void writeDictionary(DictionaryAttribute attr, Object writer, Object value, WriteSettings settings, ObjectPropertyInfo property,
			Object serializerData);

	/**
	 * 将根元素的字典，写入到xml里面
	 */
	void writeObjectDictionary(ObjectDictionaryAttribute attr, Object writer, Object value, WriteSettings settings, ObjectPropertyInfo property,
			Object serializerData);

	/**
	 * 写入到xml里面
	 */
	void write(Object writer, Object receiver, String modelName, WriteSettings writeSettings, XName root);
}
