/*
 * Describes a field serialized as an element with no text, whose content is its own child
 * elements. The annotation supplies name, namespace, naming rule, access and order. The
 * Class-based read collects child field descriptions into childElements. The serializer-based read
 * and write dispatch to the serializer's tag-element methods.
 */
package com.valrerio.core.sys;

import com.valrerio.core.sys.impl.IOrder;
import com.valrerio.core.sys.impl.ObjectElementInfo;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 
 * @Description: 标记元素特性，用于描述对象无文本的子层次结构特性。
 * 
 *
 */
public class TagElementAttribute extends NamedAttribute<com.valrerio.core.sys.annotation.TagElement>
		implements IOrder {

	private int order;

	public final void setOrder(int order) {
		this.order = order;
	}

	@Override
	public final int getOrder() {
		return order;
	}

	/** 子元素信息 */
	private final ObjectElementInfo childElements = new ObjectElementInfo();

	@Override
	protected void setAnnotationProperties(com.valrerio.core.sys.annotation.TagElement annotation) {
		setLocalName(annotation.localName());
		setNamespace(annotation.namespaceType(), annotation.namespaceUri());
		setNamingRule(annotation.namingRule());
		setAccessMode(annotation.access());
		setOrder(annotation.order());
	}

	@Override
	protected void read(IObjectSerializer serializer, Object reader,
			Object receiver, ReadSettings settings, ObjectPropertyInfo pi, Object data) {
		serializer.readTagElement(this, reader, receiver, settings, pi, data);
	}

	@Override
	protected void write(IObjectSerializer serializer, Object writer,
			Object value, WriteSettings settings, ObjectPropertyInfo pi, Object data) {
		serializer.writeTagElement(this, writer, value, settings, pi, data);
	}

	@Override
	public boolean useTypeConverter() {
		// Reports that this element takes no type converter; its content is the child elements,
		// not a converted text value.
		return false;
	}

	/**
	 * 从指定类型读取子元素信息
	 * 
	 * @param type
	 *            类型
	 */
	public void read(Class<?> type, Field field, final String modelName,
			List<BaseObjectAttribute<?>> propertyAttributes) {
		// Fills this instance's childElements. getChildElements returns that same object, so this
		// has to run before callers inspect the children.
		childElements.readElementAttribute(type, field, modelName,
				propertyAttributes);
	}

	/** 子元素信息 */
	public final ObjectElementInfo getChildElements() {
		return childElements;
	}
}
