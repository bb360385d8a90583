/*
 * Collects one value for whichever element name canRead last accepted, using the element
 * descriptions that the named configuration factory adds to its dictionary. canRead must run
 * before setValue, because setValue stores a value only under the remembered name. getValue always
 * returns null; the stored value is read through getData.
 */
package com.valrerio.core.sys.impl;

import com.valrerio.core.sys.BaseXmlConfigFactory;
import com.valrerio.core.sys.CustomPropertyInfo;
import com.valrerio.core.sys.GlobalVariable;
import com.valrerio.core.sys.ICustomReader;
import com.valrerio.core.sys.ObjectElementAttribute;
import com.google.common.base.Objects;

import java.util.HashMap;

public class ToolkitDynObject
    implements ICustomReader
{
    private final HashMap<String, ObjectElementAttribute> dictionary;

    private Object data;

    private String localName;

    public ToolkitDynObject(final String factoryName)
    {
        BaseXmlConfigFactory factory = GlobalVariable.getInstance().getFactoryManager().getConfigFactory(factoryName);
        dictionary = new HashMap<String, ObjectElementAttribute>();
        factory.addElements(dictionary, factoryName);
    }

    @Override
    public CustomPropertyInfo canRead(final String localName)
    {
        ObjectElementAttribute objEle = dictionary.get(localName);
        if (objEle != null)
        {
            // A miss does not change the remembered name, so a later setValue still targets the
            // last name that was accepted.
            this.localName = localName;
            return new CustomPropertyInfo(objEle.getObjectType(), objEle);
        }
        else
        {
            return null;
        }
    }

    @Override
    public Object getValue(final String localName)
    {
        return null;
    }

    @Override
    public void setValue(final String localName, final Object value)
    {
        if (Objects.equal(this.localName, localName))
        {
            this.data = value;
        }
    }

    public final Object getData()
    {
        return data;
    }
}
