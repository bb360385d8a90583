/*
 * Maps an ObjectDictionary annotation onto the shared naming and property settings. Reading and
 * writing go to the serializer's dictionary methods, which receive this attribute so they can
 * consult those settings.
 */
package com.valrerio.core.sys;

import com.valrerio.core.sys.annotation.ObjectDictionary;

/**
 * 存储对象字典的对应关系
 */
public class ObjectDictionaryAttribute extends BaseDictionaryAttribute<ObjectDictionary> {

	/**
	 * Taken from the annotation and read through isUseConstructor; nothing in this class changes
	 * it afterwards.
	 */
	private boolean useConstructor;

	@Override
	protected void setAnnotationProperties(ObjectDictionary annotation) {
		// Copies every annotation member; useConstructor has no inherited setter, so it is stored
		// in this class.
		setObjectType(annotation.objectType());
		setLocalName(annotation.localName());
		setNamespace(annotation.namespaceType(), annotation.namespaceUri());
		setNamingRule(annotation.namingRule());
		setAccessMode(annotation.access());
		setOrder(annotation.order());
		useConstructor = annotation.useConstructor();
		setRequired(annotation.required());
	}

	@Override
	protected void read(IObjectSerializer serializer, Object reader,
			Object receiver, ReadSettings settings, ObjectPropertyInfo info,
			Object serializerData) {
		serializer.readObjectDictionary(this, reader, receiver, settings, info, serializerData);
	}

	@Override
	protected void write(IObjectSerializer serializer, Object writer,
			Object value, WriteSettings settings, ObjectPropertyInfo info,
			Object serializerData) {
		serializer.writeObjectDictionary(this, writer, value, settings, info, serializerData);
	}
	
	@Override
	public boolean useTypeConverter() {
		return false;
	}

	public final boolean isUseConstructor() {
		return useConstructor;
	}
}
