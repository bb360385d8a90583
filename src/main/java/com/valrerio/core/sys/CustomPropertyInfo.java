/*
 * Describes one custom property: its data type, the attribute that says how it is stored, and an
 * optional type converter. The type and attribute are fixed at construction. The converter stays
 * null unless it is passed to the three-argument constructor or set later.
 */
package com.valrerio.core.sys;

/**
 * 自定义对象属性信息
 */
public final class CustomPropertyInfo {
    private Class<?> dataType;
    private NamedAttribute<?> attribute;
    private ITypeConverter converter;

    /**
     * 实例化{@link CustomPropertyInfo}
     *
     * @param dataType  属性的数据类型
     * @param attribute 特性
     */
    public CustomPropertyInfo(Class<?> dataType, NamedAttribute<?> attribute) {
        DataNewDebug.assertArgumentNull(dataType, "dataType", null);
        DataNewDebug.assertArgumentNull(attribute, "attribute", null);
        // Only simple element, dictionary or object element attributes are accepted; any other
        // NamedAttribute raises AssertException naming its class.
        DataNewDebug.assertCondition(attribute instanceof SimpleElementAttribute || attribute instanceof BaseDictionaryAttribute
                        || attribute instanceof ObjectElementAttribute,
                String.format("attribute必须是ElementAttribute或者DictionaryAttribute,现在的attribute是%s", attribute.getClass()), null);
        this.dataType = dataType;
        this.attribute = attribute;
    }

    public CustomPropertyInfo(Class<?> dataType, NamedAttribute<?> attribute, ITypeConverter converter) {
        // Runs the validating constructor first, so a bad type or attribute fails before the
        // converter is stored.
        this(dataType, attribute);
        this.converter = converter;
    }

    /**
     * 数据类型
     */
    public final Class<?> getDataType() {
        return this.dataType;
    }

    /**
     * 特性
     */
    public final NamedAttribute<?> getAttribute() {
        return this.attribute;
    }

    /**
     * 类型转换器接口
     */
    public final ITypeConverter getConverter() {
        return this.converter;
    }

    public final void setConverter(ITypeConverter converter) {
        this.converter = converter;
    }
}
