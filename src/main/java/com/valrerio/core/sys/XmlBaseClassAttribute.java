/*
 * Holds the values of an XmlBaseClass annotation: a base class name, the type registered under it
 * and whether it is the default. The fields are filled either by the constructors or by
 * setProperties from the annotation.
 */
package com.valrerio.core.sys;

import com.valrerio.core.sys.annotation.XmlBaseClass;

import java.lang.annotation.Annotation;

/**
 * XMLBaseClass的特性实现类
 *
 */
public class XmlBaseClassAttribute implements IAnnotationAttribute<XmlBaseClass> {

	/**
	 * Needed for reflective creation; setProperties fills the fields afterwards.
	 */
	public XmlBaseClassAttribute() {
		
	}
	
	public XmlBaseClassAttribute(String baseClass, Class<?> regType) {
		this(baseClass, regType, false);
	}
	
	public XmlBaseClassAttribute(String baseClass, Class<?> regType, boolean isDefault) {
		DataNewDebug.assertArgumentNull(baseClass, "baseClass", null);
		DataNewDebug.assertArgumentNull(regType, "regType", null);
		this.baseClass = baseClass;
		this.regType = regType;
		this.isDefault = isDefault;
	}
	
	public String baseClass;
	
	public Class<?> regType;
	
	public boolean isDefault;
	
	@Override
	public void setProperties(Annotation annotation) {
		// Any annotation other than XmlBaseClass makes this cast throw ClassCastException.
		XmlBaseClass anno = (XmlBaseClass)annotation;
		baseClass = anno.baseClass();
		regType = anno.regType();
		isDefault = anno.isDefault();
	}

	public final String getBaseClass() {
		return baseClass;
	}

	public final Class<?> getRegType() {
		return regType;
	}

	public final boolean isDefault() {
		return isDefault;
	}

	
}
