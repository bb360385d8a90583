/*
 * Describes a field whose value becomes the text content of its enclosing element. It has no name
 * or namespace, so it copies only default value, object type, access, required and useOriginType
 * from the annotation. read and write route to the serializer's text-content methods.
 */
package com.valrerio.core.sys;

/**
 * 
 * @Description: 文本内容特性，用于描述对象需要作为文本的特性。
 * 
 *
 */
public final class TextContentAttribute extends BaseObjectAttribute<com.valrerio.core.sys.annotation.TextContent> {

	/** 是否使用原始类型 */
	private boolean useOriginType;

	@Override
	protected void setAnnotationProperties(
			com.valrerio.core.sys.annotation.TextContent annotation) {
		setDefaultValue(annotation.defaultValue());
		setObjectType(annotation.objectType());
		setAccessMode(annotation.access());
		useOriginType = annotation.useOriginType();
		setRequired(annotation.required());
	}

	@Override
	protected void read(IObjectSerializer serializer, Object reader,
			Object receiver, ReadSettings settings, ObjectPropertyInfo pi, Object data) {
		// Passes this object so the serializer gets the copied settings, including
		// isUseOriginType.
		serializer.readTextContent(this, reader, receiver, settings, pi, data);
	}

	@Override
	protected void write(IObjectSerializer serializer, Object writer,
			Object value, WriteSettings settings, ObjectPropertyInfo pi, Object data) {
		serializer.writeTextContent(this, writer, value, settings, pi, data);
	}

	public final boolean isUseOriginType() {
		return this.useOriginType;
	}
}
