/*
 * Describes a field serialized as a simple child element, possibly repeated. The annotation hook
 * copies name, namespace, multiplicity, collection type, order, and the CData and origin-type
 * flags. read and write route to the serializer's element methods. Unlike the attribute form, it
 * carries an order and a multiple flag.
 */
package com.valrerio.core.sys;

/**
 * 
 * @Description: 简单元素特性，用于描述简单元素的特性。
 * 
 *
 */
public class SimpleElementAttribute extends BaseElementAttribute<com.valrerio.core.sys.annotation.SimpleElement> {

    /** 是否使用CDATA */
    private boolean useCData;

    /** 是否使用原始类型 */
    private boolean useOriginType;

    /**
     * 初始化SimpleElementAttribute类的新实例。
     */
    public SimpleElementAttribute() {
    }

    /**
     * 初始化SimpleElementAttribute类的新实例。
     * 
     * @param isMultiple 是否多值
     * @param collectionType 集合类型
     */
    public SimpleElementAttribute(boolean isMultiple, Class<?> collectionType) {
        // This constructor sets multiplicity without an annotation; a later
        // setAnnotationProperties call replaces both values with the annotation's.
        setMultiple(isMultiple);
        setCollectionType(collectionType);
    }

    /**
     * 设置注解属性
     * 
     * @param annotation 注解
     */
    @Override
    protected final void setAnnotationProperties(com.valrerio.core.sys.annotation.SimpleElement annotation) {
        setDefaultValue(annotation.defaultValue());
        setObjectType(annotation.objectType());
        // 序列化属性设置
        setLocalName(annotation.localName());
        setNamespace(annotation.namespaceType(), annotation.namespaceUri());
        setNamingRule(annotation.namingRule());
        setMultiple(annotation.isMultiple());
        setCollectionType(annotation.collectionType());
        setAccessMode(annotation.access());
        setOrder(annotation.order());
        // useCData and useOriginType are plain fields here, read back only through the final
        // getters below.
        useCData = annotation.useCData();
        useOriginType = annotation.useOriginType();
        setRequired(annotation.required());
    }

    @Override
    protected void read(IObjectSerializer serializer, Object reader, Object receiver, ReadSettings settings,
            ObjectPropertyInfo pi, Object data) {
        // Unlike SimpleAttributeAttribute, this dispatches to readElement, so the same serializer
        // handles the value as a child element.
        serializer.readElement(this, reader, receiver, settings, pi, data);
    }

    @Override
    protected void write(IObjectSerializer serializer, Object writer, Object value, WriteSettings settings,
            ObjectPropertyInfo pi, Object data) {
        serializer.writeElement(this, writer, value, settings, pi, data);
    }

    public final boolean isUseOriginType() {
        return useOriginType;
    }

    public final boolean isUseCData() {
        return useCData;
    }
}
