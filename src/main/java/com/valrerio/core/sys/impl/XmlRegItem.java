/*
 * Registration unit that builds plug-in instances from one Xml configuration item. The constructor
 * stores the item, the target class and the file name. Both createInstance overloads hand the item
 * to ObjectUtil.newInstance as the first of the arguments for the stored class.
 */
package com.valrerio.core.sys.impl;

import com.valrerio.core.sys.IXmlPlugInItem;
import com.valrerio.core.sys.ObjectUtil;
import com.google.common.base.Strings;

import org.apache.commons.lang.ArrayUtils;

/**
 * Xml配置的注册单元。持有一个Xml配置项，创建实例时会把该配置项作为第一个构造参数
 * 传给指定的基类类型，从而实例化出对应的插件实例。
 */
public class XmlRegItem extends BaseRegItem {

    private IXmlPlugInItem xmlConfig;

    private Class<?> baseClassType;

    private String fileName;

    public XmlRegItem(String regName, IXmlPlugInItem xmlConfig, Class<?> baseClassType, String fileName) {
        // The base attribute is an XmlDummyPlugInAttribute built from the same registration name
        // and config item.
        super(regName, new XmlDummyPlugInAttribute(regName, xmlConfig));
        this.xmlConfig = xmlConfig;
        this.baseClassType = baseClassType;
        this.fileName = fileName;
    }

    public final IXmlPlugInItem getXmlConfig() {
        return this.xmlConfig;
    }

    public final Class<?> getBaseClassType() {
        return this.baseClassType;
    }

    public final String getFileName() {
        return this.fileName;
    }

    @Override
    public Object createInstance() {
        return ObjectUtil.newInstance(this.baseClassType, this.xmlConfig);
    }

    @Override
    public Object createInstance(Object... args) {
        // Caller arguments follow the config item: createInstance("a", 3) builds {xmlConfig, "a",
        // 3}, and with no arguments only {xmlConfig} is passed, as in the no-argument overload.
        Object[] realArgs = new Object[] { this.xmlConfig };
        realArgs = ArrayUtils.addAll(realArgs, args);
        return ObjectUtil.newInstance(this.baseClassType, realArgs);
    }

    @Override
    public String toString() {
        // A null or empty registration name falls back to the inherited toString.
        return Strings.isNullOrEmpty(this.getRegName()) ? super.toString() : String.format("注册名为%s的Xml配置单元", this.getRegName());
    }

}
