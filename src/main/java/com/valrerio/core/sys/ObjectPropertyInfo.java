/*
 * Describes one field or property by pairing its mapping attribute and mode name with a type
 * converter that subclasses assign. Data type, naming and value access are left to subclasses.
 */
package com.valrerio.core.sys;

import com.valrerio.core.xml.XName;
import com.google.common.base.Strings;

/**
 * 存储对象的某个字段或属性的信息
 */
public abstract class ObjectPropertyInfo {
	private BaseObjectAttribute<?> attribute;
	private String modelName;
	private ITypeConverter converter;

	public ObjectPropertyInfo(BaseObjectAttribute<?> attribute,
			String modelName) {
		// The attribute is required because getXName and getAttribute rely on it.
		DataNewDebug.assertArgumentNull(attribute, "attribute", null);

		this.attribute = attribute;
		this.modelName = modelName;
	}
	public final BaseObjectAttribute<?> getAttribute(){
		return this.attribute;
	}

	/**
	 * 获取当前的解析模式名称
	 */
	public final String getModelName(){
		return this.modelName;
	}
	
	/**
	 * 获取当前的类型转换器
	 */
	public final ITypeConverter getConverter(){
		return this.converter;
	}
	
	protected final void setConverter(ITypeConverter converter){
		this.converter = converter;
	}
	
	/**
	 * 获取当前属性或字段的数据类型
	 */
	public abstract Class<?> getDataType();
	/**
	 * 获取当前对象的类型
	 */
	public abstract Class<?> getObjectType();
	/**
	 * 获取当前属性的名称
	 */
	public abstract String getPropertyName();
	/**
	 * 获取当前属性的LocalName
	 */
	public abstract String getLocalName();
	/**
	 * 给当前的属性或字段赋值
	 */
	public abstract void setValue(Object receiver, Object value);
	/**
	 * 获取当前的属性或字段的值
	 */
	public abstract Object getValue(Object receiver);
	
	public final XName getXName(){
		String localName = this.getLocalName();
		// The cast requires the attribute to be a NamedAttribute; the local name comes from this
		// object's getLocalName, not from the attribute.
		NamedAttribute<?> attr = (NamedAttribute<?>)this.getAttribute();
		switch(attr.getNamespaceType()){
		case None:
			return XName.get(localName);
		default:
			return XName.get(attr.getNamespaceUri(), localName);
		
		}
	}
	
	@Override
	public String toString() {
		String name = this.getLocalName();
		// A null or empty local name falls back to Object's default text.
		if(Strings.isNullOrEmpty(name))
			return super.toString();
		else
			return name;
	}
}
