/*
 * Describes a field serialized as a simple attribute. setAnnotationProperties copies the
 * SimpleAttribute annotation's values into the inherited settings. read and write hand this
 * description back to the serializer's attribute methods, so the serializer handles the format and
 * this class only picks the method. useOriginType is the only setting kept in this class rather
 * than in the base.
 */
package com.valrerio.core.sys;

/**
 * 
 * @Description: 简单属性特性，用于描述简单属性信息。
 * 
 *
 */
public final class SimpleAttributeAttribute extends NamedAttribute<com.valrerio.core.sys.annotation.SimpleAttribute> {

    /** 是否使用原始类型 */
    private boolean useOriginType;

    @Override
    protected void setAnnotationProperties(com.valrerio.core.sys.annotation.SimpleAttribute annotation) {
        setDefaultValue(annotation.defaultValue());
        setObjectType(annotation.objectType());
        setLocalName(annotation.localName());
        setNamespace(annotation.namespaceType(), annotation.namespaceUri());
        setNamingRule(annotation.namingRule());
        setAccessMode(annotation.access());
        useOriginType = annotation.useOriginType();
        setRequired(annotation.required());
    }

    @Override
    protected void read(IObjectSerializer serializer, Object reader, Object receiver, ReadSettings settings,
            ObjectPropertyInfo pi, Object data) {
        // Passes this object first, which gives the serializer the copied annotation settings and
        // isUseOriginType.
        serializer.readAttribute(this, reader, receiver, settings, pi, data);
    }

    @Override
    protected void write(IObjectSerializer serializer, Object writer, Object value, WriteSettings settings,
            ObjectPropertyInfo pi, Object data) {
        serializer.writeAttribute(this, writer, value, settings, pi, data);
    }

    /**
     * 是否使用原始类型
     * 
     * @return
     */
    public final boolean isUseOriginType() {
        return useOriginType;
    }
}
