/*
 * Element mapping for a property that holds one object or, when isMultiple is set, a collection of
 * them. It records the collection type and an order, and fetches the property's collection through
 * ObjectUtil.
 */
package com.valrerio.core.sys;

import com.valrerio.core.sys.impl.IOrder;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.Collection;

public abstract class BaseElementAttribute<T extends Annotation> extends NamedAttribute<T> implements IOrder {

	private boolean isMultiple;
	private Class<?> collectionType;
	private int order;

	protected BaseElementAttribute() {

	}


	protected final void setCollectionType(Class<?> value) {
		if (value == BaseObjectAttribute.class) {
			this.collectionType = null;
		} else {
			this.collectionType = value;
		}
	}

	protected final void setMultiple(boolean value) {
		this.isMultiple = value;
	}

	protected final void setOrder(int value) {
		this.order = value;
	}


	public final boolean isMultiple() {
		return this.isMultiple;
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
		// For a multiple element the declared object type names the item type, not the field's
		// collection type.
		if (this.isMultiple) {
			return this.getObjectType();
		}
		return super.getObjType(info);
	}

	protected final Class<?> getRealCollectionType(ObjectPropertyInfo info) {
		// Falls back to the property's own data type when no collection type was set.
		return (this.collectionType == null) ? info.getDataType() : this.collectionType;
	}

	public Collection<?> getCollection(Object obj, ObjectPropertyInfo info) {
		Object value = ObjectUtil.getPropertyValue(obj, this.collectionType, info);
		return (Collection<?>) value;
	}
}
