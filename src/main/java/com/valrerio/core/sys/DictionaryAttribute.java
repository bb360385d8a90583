/*
 * Attribute for dictionary-valued properties. It copies its settings from a Dictionary annotation
 * and hands reading and writing back to the serializer's dictionary methods, passing itself so the
 * serializer sees those settings.
 */
package com.valrerio.core.sys;

import com.valrerio.core.sys.annotation.Dictionary;

/** 
 字典特性
*/
public final class DictionaryAttribute extends BaseDictionaryAttribute<Dictionary>
{
	public DictionaryAttribute()
	{

	}
	
	/**
	 * Sets only the collection type; every other setting keeps its default.
	 */
	public DictionaryAttribute (Class<?> collectionType)
	{
		setCollectionType(collectionType);
	}
	
	@Override
	protected void setAnnotationProperties(Dictionary annotation)
	{
		this.setObjectType(annotation.objectType());
		this.setLocalName(annotation.localName());
		this.setNamespace(annotation.namespaceType(), annotation.namespaceUri());
		this.setNamingRule(annotation.namingRule());
		this.setAccessMode(annotation.access());
		this.setOrder(annotation.order());
		this.setRequired(annotation.required());
	}
	
	@Override
	protected void read(IObjectSerializer serializer,
			Object reader, Object receiver, ReadSettings settings,
			ObjectPropertyInfo info, Object serializerData)
	{
		// Double dispatch: the attribute chooses readDictionary, and the serializer does the
		// actual reading.
		serializer.readDictionary(this, reader, receiver, settings,
				info, serializerData);
	}

	@Override
	protected void write(IObjectSerializer serializer, 
			Object writer, Object value, WriteSettings settings,
			ObjectPropertyInfo info, Object serializerData)
	{
		serializer.writeDictionary(this, writer, value, settings,
				info, serializerData);
	}
}
