/*
 * Holds the XML naming state of an attribute (local name, namespace URI, namespace type and naming
 * rule) and builds XNames from it. Subclasses fill the state from annotations through the
 * protected setters. setNameMode can later overwrite it from a NameModel annotation on a field.
 * The two private setters keep type and URI consistent: choosing DataNew fills in the DataNewConst
 * URI, and a given URI decides the type.
 */
package com.valrerio.core.sys;

import com.valrerio.core.sys.annotation.NameModel;
import com.valrerio.core.xml.XName;
import com.google.common.base.Strings;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.text.MessageFormat;

/**
 * 可命名的对象特性抽象类 适用于类型和属性，自动生成对应的类名和属性名等等
 */
public abstract class NamedAttribute<T extends Annotation> extends BaseObjectAttribute<T> {

	private String namespaceUri;// 命名空间标识符
	private NamespaceType namespaceType = NamespaceType.None;// 命名空间类型
	private String localName;// 不包括任何前缀的名称
	private NamingRule namingRule = NamingRule.Camel;// 默认的命名规则

	protected NamedAttribute() {
	}

	/**
	 * 获取XName
	 * 
	 * @param localName
	 *            XName的name部分
	 * @return XName
	 */
	public final XName getXName(String localName) {
		// None yields a name without a namespace; DataNew, Namespace and any other value pair the
		// stored namespaceUri with the given local name.
		switch (this.namespaceType) {
		case None:
			return XName.get(localName);
		case DataNew:
		case Namespace:
		default:
			return XName.get(this.namespaceUri, localName);
		}
	}

	protected final void setLocalName(String localName) {
		// Null or empty clears the name; a value containing a colon trips the assertion, so only
		// unprefixed names are stored.
		if (Strings.isNullOrEmpty(localName)) {
			this.localName = null;
		} else {
			DataNewDebug.assertCondition(
					!localName.contains(":"),
					MessageFormat.format(
							"{0}是带有Namespace的Xml名称，请使用它的LocalName给属性赋值", localName),
					this);
			this.localName = localName;
		}
	}

	/**
	 * 如果uri为空，则使用namespaceType设置命名空间类型
	 * 如果uri不为空，则根据uri设置命名空间
	 * 
	 * @param namespaceType
	 * @param uri
	 */
	protected final void setNamespace(NamespaceType namespaceType, String uri) {
		// A non-empty uri wins and the namespaceType argument is ignored; only an empty uri lets
		// the type be set directly.
		if (Strings.isNullOrEmpty(uri)) {
			this.setNamespaceType(namespaceType);
		} else {
			this.setNamespaceUri(uri);
		}
	}

	private final void setNamespaceType(NamespaceType namespaceType) {
		if (namespaceType == this.namespaceType)
			return;
		// Only DataNew changes the URI; switching to None or Namespace keeps whatever URI was
		// stored before.
		if (namespaceType == NamespaceType.DataNew)
			this.namespaceUri = DataNewConst.NAMESPACE_URL;
		this.namespaceType = namespaceType;
	}

	private final void setNamespaceUri(String uri) {
		if (Strings.isNullOrEmpty(uri) && this.namespaceType != NamespaceType.DataNew) {
			this.namespaceType = NamespaceType.None;
			this.namespaceUri = null;
		} else {
			// The URI decides the type here: the DataNew constant gives DataNew, anything else
			// reaching this branch gives Namespace.
			if (DataNewConst.NAMESPACE_URL.equals(uri))
				this.namespaceType = NamespaceType.DataNew;
			else
				this.namespaceType = NamespaceType.Namespace;
			this.namespaceUri = uri;
		}
	}

	protected final void setNamingRule(NamingRule rule) {
		if (namingRule != rule) {
			namingRule = rule;
		}
	}

	/**
	 * 获取对象的LocalName
	 */
	public final String getLocalName() {
		return localName;
	}

	/**
	 * 获取对象的Namespace类型
	 */
	public final NamespaceType getNamespaceType() {
		return namespaceType;
	}

	/**
	 * 获取对象的Namespace标识符
	 */
	public final String getNamespaceUri() {
		return namespaceUri;
	}

	/**
	 * 名称的转换规则
	 */
	public final NamingRule getNamingRule() {
		return namingRule;
	}

	public void setNameMode(String modeName, Field propertyInfo) {
		if (Strings.isNullOrEmpty(modeName)) {
			return;
		}
		NameModel modeAttr = propertyInfo.getAnnotation(NameModel.class);
		// The naming state changes only when the field carries a NameModel annotation whose value
		// equals modeName.
		if (modeAttr == null || !modeName.equals(modeAttr.value())) {
			return;
		}
		if (!Strings.isNullOrEmpty(modeAttr.localName())) {
			this.setLocalName(modeAttr.localName());
		} else {
			this.localName = null;
		}
		// The URI is applied before the type, so the annotation's namespaceType has the last word
		// on the type, and a DataNew type also replaces the URI with the DataNew constant.
		this.setNamespaceUri(modeAttr.namespaceUri());
		this.setNamespaceType(modeAttr.namespaceType());
		this.setNamingRule(modeAttr.namingRule());
	}

}
