/*
 * Describes a property mapped to a child element. It is filled from an ObjectElement annotation,
 * from the two-argument constructor, or by convert. Reading and writing go to the serializer's
 * element methods, with this attribute as the first argument.
 */
package com.valrerio.core.sys;

import com.valrerio.core.sys.annotation.ObjectElement;

/**
 * 映射为子结构的节点属性
 */
public final class ObjectElementAttribute extends BaseElementAttribute<ObjectElement> {

	private boolean useConstructor;

	public ObjectElementAttribute() {

	}

	/**
	 * Sets only multiplicity and collection type; naming and the other settings keep their
	 * inherited defaults.
	 */
	public ObjectElementAttribute(boolean isMultiple, Class<?> collectionType) {
		this.setMultiple(isMultiple);
		this.setCollectionType(collectionType);
	}

	@Override
	protected void setAnnotationProperties(ObjectElement annotation) {
		setObjectType(annotation.objectType());
		setLocalName(annotation.localName());
		setNamespace(annotation.namespaceType(), annotation.namespaceUri());
		setNamingRule(annotation.namingRule());
		setMultiple(annotation.isMultiple());
		setCollectionType(annotation.collectionType());
		setAccessMode(annotation.access());
		setOrder(annotation.order());
		useConstructor = annotation.useConstructor();
		setRequired(annotation.required());
	}

	@Override
	protected void read(IObjectSerializer serializer, Object reader,
			Object receiver, ReadSettings settings, ObjectPropertyInfo info,
			Object serializerData) {
		serializer.readObjectElement(this, reader, receiver, settings, info, serializerData);
	}

	@Override
	protected void write(IObjectSerializer serializer, Object writer,
			Object value, WriteSettings settings, ObjectPropertyInfo info,
			Object serializerData) {
		serializer.writeObjectElement(this, writer, value, settings, info, serializerData);
	}

	@Override
	public boolean useTypeConverter() {
		return false;
	}

	public final static ObjectElementAttribute convert(
			BaseObjectElementAttribute elementAttr, String localName, Class<?> objectType, DynamicElementAttribute dynamicAttr) {
		// Namespace and naming rule come from elementAttr, while access, order, multiplicity and
		// collection type come from dynamicAttr. Local name and object type come from the
		// arguments, and useConstructor and required are not set here.
		ObjectElementAttribute attr = new ObjectElementAttribute();
		// 参数设置
		attr.setAccessMode(dynamicAttr.getAccessMode());
		// setNamespace ignores the type argument when the namespace string is non-empty and
		// derives the type from that string instead.
		attr.setNamespace(elementAttr.getNamespaceType(), elementAttr.getNamespace());
		attr.setNamingRule(elementAttr.getNamingRule());
		attr.setLocalName(localName);
		attr.setObjectType(objectType);
		// 配置专有设置
		attr.setOrder(dynamicAttr.getOrder());
		attr.setMultiple(dynamicAttr.isMutiple());
		attr.setCollectionType(dynamicAttr.getCollectionType());
		return attr;
	}

	public final boolean isUseConstructor() {
		return useConstructor;
	}

	public final void setUseConstructor(boolean useConstructor) {
		this.useConstructor = useConstructor;
	}
}
