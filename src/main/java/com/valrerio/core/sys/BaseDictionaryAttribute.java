/*
 * Adds a collection type and an order to the named attribute for map-valued properties, and reads
 * a property's map through ObjectUtil.
 */
package com.valrerio.core.sys;

import com.valrerio.core.sys.impl.IOrder;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.Map;

public abstract class BaseDictionaryAttribute<T extends Annotation> extends NamedAttribute<T> implements IOrder {

	private Class<?> collectionType;
	private int order;

	protected final void setCollectionType(Class<?> value) {
		// BaseObjectAttribute.class is taken to mean no type given and is stored as null.
		if (value == BaseObjectAttribute.class) {
			this.collectionType = null;
		} else {
			this.collectionType = value;
		}
	}

	protected final void setOrder(int value) {
		this.order = value;
	}

	public final Class<?> getCollectionType() {
		return this.collectionType;
	}

	@Override
	public final int getOrder() {
		return this.order;
	}

	@Override
	public Class<?> getObjType(Field info) {
		return this.getObjectType();
	}

	public final Map<?, ?> getMap(Object obj, ObjectPropertyInfo info) {
		Object value = ObjectUtil.getPropertyValue(obj, this.collectionType, info);
		// The cast throws ClassCastException if the property value is not a Map.
		return (Map<?, ?>) value;
	}
}
