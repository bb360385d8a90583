/*
 * Factory whose registrations are handed out as classes: getType returns the class of a code
 * registration, and null for any other kind of registration item.
 */
package com.valrerio.core.sys;

import com.valrerio.core.sys.impl.BaseRegItem;
import com.valrerio.core.sys.impl.CodeRegItem;

public abstract class BaseTypeFactory extends BasePlugInFactory {

	protected BaseTypeFactory(String name, String description) {
		super(name, description);
	}	
	
	public final Class<?> getType(String regName) {
		DataNewDebug.assertArgumentNullOrEmpty(regName, "regName", this);
		BaseRegItem regItem = getRegItem(regName);
		if (regItem instanceof CodeRegItem) {
			return ((CodeRegItem)regItem).getRegType();
		}
		return null;
	}
	
}
