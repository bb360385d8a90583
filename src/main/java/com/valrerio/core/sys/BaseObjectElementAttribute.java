package com.valrerio.core.sys;

/**
 * Xml配置工厂的插件特性基类，插件以注册名作为元素名读写
 */
public abstract class BaseObjectElementAttribute extends BasePlugInAttribute {

	private NamespaceType namespaceType = NamespaceType.None;
	private String namespace;
	private NamingRule namingRule = NamingRule.Camel;

	protected BaseObjectElementAttribute() {

	}

	public final NamespaceType getNamespaceType() {
		return this.namespaceType;
	}

	public final String getNamespace() {
		return this.namespace;
	}

	public final NamingRule getNamingRule() {
		return this.namingRule;
	}

	protected final void setNamespaceType(NamespaceType value) {
		this.namespaceType = value;
	}

	protected final void setNamespace(String value) {
		this.namespace = value;
	}

	protected final void setNamingRule(NamingRule value) {
		this.namingRule = value;
	}

	public ObjectElementAttribute convertTo(String regName, Class<?> type, DynamicElementAttribute attr) {
		return ObjectElementAttribute.convert(this, regName, type, attr);
	}
}
