/*
 * Names an Xml element by an optional namespace plus a local name. The private constructor turns a
 * null or empty namespace into no namespace and precomputes the hash, so every instance from the
 * get and getFullName factories compares and hashes by that rule. equals, hashCode, toString and
 * isCurrentNode all branch on hasNamespace. isCurrentNode checks the name against an
 * XmlPullParser's current element.
 */
package com.valrerio.core.xml;

import com.valrerio.core.sys.DataNewDebug;
import com.valrerio.core.sys.annotation.TypeConverter;
import com.google.common.base.Strings;

import org.xmlpull.v1.XmlPullParser;

/**
 * 表示一个Xml元素的全名，由命名空间(Namespace)和在该命名空间下的名称(LocalName)组成，
 * 这两者合在一起成为Xml元素的全名。在很多场景下，给定名称(LocalName)还不足以确保唯一性，
 * 因此多出了命名空间的支持。
 * <p>
 * <b>注：</b>Namespace为空字符串表示Xml没有命名空间，这与“没有命名空间”是等价的，也即
 * 是当判断两个XName的实例是否是同一个命名空间下的时候， Namespace为空字符串的情况不能
 * 作为一个命名空间对待而是跟null处理的结果是一样的。
 */
@TypeConverter(XNameConverter.class)
public final class XName {

    /**
     * 构造时预先计算好的哈希码
     */
    private int hashCode;

    /**
     * 在该命名空间下的名称
     */
    private final String localName;

    /**
     * 命名空间的URI，没有命名空间时为null
     */
    private String namespace;

    /**
     * 是否有命名空间
     */
    private boolean hasNamespace;

    private XName(String namespace, String localName) {
        this.localName = localName;
        // Empty and null namespaces both end up as null, so get("", "a") equals get("a") and has
        // the same hash.
        if (Strings.isNullOrEmpty(namespace)) {
            this.namespace = null;
            this.hasNamespace = false;
            this.hashCode = localName.hashCode();
        } else {
            this.namespace = namespace;
            this.hasNamespace = true;
            // XOR is symmetric, so swapping namespace and local name gives the same hash; equals
            // still tells them apart.
            this.hashCode = namespace.hashCode() ^ localName.hashCode();
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (!(obj instanceof XName)) {
            return false;
        }

        XName other = (XName) obj;
        // Both sides must agree on having a namespace: get("a") never equals get("urn:x", "a"),
        // even though the local names match.
        if (this.hasNamespace) {
            if (other.hasNamespace()) {
                return this.namespace.equals(other.namespace) && this.localName.equals(other.getLocalName());
            }
            return false;
        }

        if (!other.hasNamespace()) {
            return this.localName.equals(other.getLocalName());
        }

        return false;
    }

    /**
     * 获取在该命名空间下的名称(LocalName)
     */
    public final String getLocalName() {
        return this.localName;
    }

    /**
     * 获取命名空间的URI，没有命名空间时返回null，推荐使用方法hasNamespace()来判断是否从属于一个命名空间。
     */
    public final String getNamespace() {
        return this.namespace;
    }

    @Override
    public int hashCode() {
        return this.hashCode;
    }

    /**
     * 是否有给与命名空间，也即是命名空间不为null
     */
    public final boolean hasNamespace() {
        return this.hasNamespace;
    }

    /**
     * 判断当前xml节点是否是当前名称的！！注意：请在当前xml节点处调用以本方法。方法会忽略type的判断
     */
    public final boolean isCurrentNode(XmlPullParser parser) {
        DataNewDebug.assertArgumentNull(parser, "parser", this);

        if (this.hasNamespace) {
            return this.namespace.equals(parser.getNamespace()) && this.localName.equals(parser.getName());
        }

        // Without a namespace the parser's namespace is not compared, so an unqualified name
        // matches an element of that local name in any namespace.
        return this.localName.equals(parser.getName());
    }

    @Override
    public String toString() {
        if (this.hasNamespace) {
            // The "{namespace}localName" form is the one getFullName parses back.
            return "{" + this.namespace + "}" + this.localName;
        }
        return this.localName;
    }

    /**
     * 通过本地名获取没有命名空间的XName实例。
     */
    public static XName get(String localName) {
        DataNewDebug.assertArgumentNullOrEmpty(localName, "localName", null);
        return new XName(null, localName);
    }

    /**
     * 通过命名空间和本地名来获取XName实例。
     */
    public static XName get(String namespace, String localName) {
        // Only the local name is checked; a null or empty namespace yields an unqualified name.
        DataNewDebug.assertArgumentNullOrEmpty(localName, "localName", null);
        return new XName(namespace, localName);
    }

    /**
     * 采用“{namespace}localName”的形式来获取XName实例，不以“{”开头时视为没有命名空间的本地名。
     */
    public static XName getFullName(String expandedName) {
        DataNewDebug.assertArgumentNullOrEmpty(expandedName, "expandedName", null);

        if (expandedName.charAt(0) != '{') {
            return get(expandedName);
        }

        // lastIndexOf keeps any earlier '}' inside the namespace: "{a}b}c" gives namespace "a}b"
        // and local name "c".
        int closeIndex = expandedName.lastIndexOf('}');
        // closeIndex is -1 when there is no '}' and 1 for an empty namespace such as "{}x". A
        // closeIndex equal to the last index means an empty local name, as in "{urn}".
        if (closeIndex <= 1 || closeIndex == expandedName.length() - 1) {
            DataNewDebug.throwToolkitException(expandedName + "格式错误", null);
        }

        String namespace = expandedName.substring(1, closeIndex);
        String localName = expandedName.substring(closeIndex + 1, expandedName.length());

        return new XName(namespace, localName);
    }
}
