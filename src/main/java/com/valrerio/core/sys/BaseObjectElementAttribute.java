package com.valrerio.core.sys;

/**
 * Xml配置工厂的插件特性基类，插件以注册名作为元素名读写
 */
public abstract class BaseObjectElementAttribute extends BasePlugInAttribute {

	private NamespaceType namespaceType = NamespaceType.None;

	protected BaseObjectElementAttribute() {

	}

	public final NamespaceType getNamespaceType() {
		return this.namespaceType;
	}

	/**
	 * No URI of its own: the namespace type decides it.
	 */
	public final String getNamespace() {
		return null;
	}

	/**
	 * The element name is the registration name, so the rule is the default one.
	 */
	public final NamingRule getNamingRule() {
		return NamingRule.Camel;
	}

	protected final void setNamespaceType(NamespaceType value) {
		this.namespaceType = value;
	}

	public ObjectElementAttribute convertTo(String regName, Class<?> type, DynamicElementAttribute attr) {
		return ObjectElementAttribute.convert(this, regName, type, attr);
	}
}
