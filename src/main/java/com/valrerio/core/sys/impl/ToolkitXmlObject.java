/*
 * Custom reader with a single value slot: canRead accepts any name and describes it with the
 * stored type and one shared attribute, setValue stores what the reader built, and getData returns
 * it.
 */
package com.valrerio.core.sys.impl;

import com.valrerio.core.sys.CustomPropertyInfo;
import com.valrerio.core.sys.ICustomReader;
import com.valrerio.core.sys.ObjectElementAttribute;

/**
 * 把任意名称的元素读成指定类型的对象
 */
public class ToolkitXmlObject<T>
    implements ICustomReader
{
    private final Class<T> type;

    private final ObjectElementAttribute attribute = new ObjectElementAttribute();

    private T data;

    public ToolkitXmlObject(final Class<T> type)
    {
        this.type = type;
    }

    public final void setUseConstructor(final boolean useConstructor)
    {
        attribute.setUseConstructor(useConstructor);
    }

    @Override
    public CustomPropertyInfo canRead(final String localName)
    {
        // Every call passes the one attribute object that setUseConstructor changes.
        return new CustomPropertyInfo(type, attribute);
    }

    @Override
    public Object getValue(final String localName)
    {
        return data;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setValue(final String localName, final Object value)
    {
        // localName is ignored; a later value replaces an earlier one.
        this.data = (T) value;
    }

    public final T getData()
    {
        return data;
    }
}
