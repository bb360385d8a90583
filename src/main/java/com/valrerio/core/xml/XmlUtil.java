/*
 * Stateless helpers for Xml output. getNamespaceUri maps a NamespaceType to the URI to write.
 * toString turns a value into text through the internal type converter that TypeDescriptor returns
 * for its class, if there is one.
 */
package com.valrerio.core.xml;

import com.valrerio.core.sys.DataNewConst;
import com.valrerio.core.sys.DataNewDebug;
import com.valrerio.core.sys.ITypeConverter;
import com.valrerio.core.sys.NamespaceType;
import com.valrerio.core.sys.TypeDescriptor;
import com.valrerio.core.sys.WriteSettings;

/**
 * 与Xml命名空间和值的字符串化相关的工具类。
 */
public final class XmlUtil {

    private XmlUtil() {

    }

    /**
     * 根据命名空间类型获取对应的命名空间Uri
     */
    public static String getNamespaceUri(NamespaceType nsType, String namespaceUri) {
        DataNewDebug.assertArgumentNull(nsType, "nsType", null);
        switch (nsType) {
        case None:
            // None gives "" rather than null. namespaceUri is used only by the Namespace case,
            // which passes it through even when it is null.
            return "";

        case DataNew:
            return DataNewConst.NAMESPACE_URL;

        case Namespace:
            return namespaceUri;

        default:
            DataNewDebug.throwImpossibleCode(null);
            return null;
        }
    }

    /**
     * 将指定的对象按给定的设置转换为字符串，有内部类型转换器时使用转换器，否则使用toString()；
     * 如果value为null，则返回空字符串""。
     */
    public static String toString(Object value, WriteSettings settings) {

        if (value == null)
            return "";

        ITypeConverter converter = TypeDescriptor.getInternalTypeConverter(value.getClass());

        if (converter == null)
            return value.toString();

        return converter.convertToString(value, settings);
    }
}
