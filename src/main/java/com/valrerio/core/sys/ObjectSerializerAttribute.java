/*
 * Copies an ObjectSerializer annotation's metadata and registration name onto a plug-in attribute.
 * It routes that attribute to the serializer plug-in factory by the factory's name.
 */
package com.valrerio.core.sys;

import com.valrerio.core.sys.annotation.ObjectSerializer;

import java.lang.annotation.Annotation;

/**
 * ObjectSerializer的特性实现类，注册名为去掉后缀ObjectSerializer的类名
 */
public class ObjectSerializerAttribute extends BasePlugInAttribute implements IAnnotationAttribute<ObjectSerializer> {

	public ObjectSerializerAttribute() {
		// The suffix is set in the constructor, so it is in place before setProperties copies the
		// annotation.
		setSuffix("ObjectSerializer");
	}

	@Override
	public void setProperties(Annotation annotation) {
		ObjectSerializer anno = (ObjectSerializer) annotation;
		setAuthor(anno.author());
		setCreateDate(anno.createDate());
		setDescription(anno.description());
		setRegName(anno.regName());
	}

	@Override
	public String getFactoryName() {
		return ObjectSerializerPlugInFactory.FACTORY_NAME;
	}
}
