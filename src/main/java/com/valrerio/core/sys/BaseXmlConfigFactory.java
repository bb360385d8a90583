/*
 * Turns every code registration into an ObjectElementAttribute using the registration's own
 * attribute, then adds the results either to an ObjectElementInfo or to a dictionary keyed by
 * registration name. Each registered attribute must be a BaseObjectElementAttribute, or the cast
 * fails with a ClassCastException.
 */
package com.valrerio.core.sys;

import com.valrerio.core.sys.impl.ObjectElementInfo;

import java.lang.reflect.Field;
import java.util.HashMap;

public abstract class BaseXmlConfigFactory extends BasePlugInFactory {

	protected BaseXmlConfigFactory(String name, String description) {
		super(name, description);
	}
	
	public final void addElements(ObjectElementInfo elements, Class<?> type, Field property, String modelName, DynamicElementAttribute dynamicAttr) {
		this.enumableCodePlugIn(new ICodeEnumerator() {
			@Override
			public void action(String regName, Class<?> type,BasePlugInAttribute attribute) {
				// Inside action, type is the registration's class, which shadows the method
				// parameter of the same name. So elements.add receives each registered class, not
				// the outer type argument.
				ObjectElementAttribute objectAttr = ((BaseObjectElementAttribute)attribute).convertTo(regName, type, dynamicAttr);
				elements.add(type, property, objectAttr, modelName);
			}			
		});		
	}
	
	public final void addElements(HashMap<String, ObjectElementAttribute> dictionary, String factoryName) {
		// One DynamicElementAttribute, built from factoryName, is shared by every converted entry.
		// An existing dictionary key with the same registration name is overwritten.
		DynamicElementAttribute dynamicAttr = new DynamicElementAttribute(factoryName);
		this.enumableCodePlugIn(new ICodeEnumerator() {
			@Override
			public void action(String regName, Class<?> type,BasePlugInAttribute attribute) {
				ObjectElementAttribute objectAttr = ((BaseObjectElementAttribute)attribute).convertTo(regName, type, dynamicAttr);
				dictionary.put(regName, objectAttr);
			}			
		});		
	}
	
}
