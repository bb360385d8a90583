/*
 * Base for objects that carry the values of one serialization annotation. setProperties hands the
 * annotation to the subclass's setAnnotationProperties, which fills the shared fields through the
 * protected setters. readObject and writeObject forward to the subclass's read and write.
 * setProperties must therefore run before the type, default value or access mode are read.
 */
package com.valrerio.core.sys;

import com.google.common.base.Strings;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

public abstract class BaseObjectAttribute<T extends Annotation> implements IAnnotationAttribute<T> {
	private String defaultValue;
	private Class<?> objectType;
	private AccessMode accessMode;
	private boolean required;

	protected BaseObjectAttribute() {
	}

	protected final void setAccessMode(AccessMode value) {
		this.accessMode = value;
	}

	protected abstract void setAnnotationProperties(T annotation);

	protected final void setDefaultValue(String value) {
		// An empty default value is stored as null, so getDefaultValue never returns an empty
		// string.
		if (Strings.isNullOrEmpty(value)) {
			this.defaultValue = null;
		} else {
			this.defaultValue = value;
		}
	}

	protected final void setObjectType(Class<?> value) {
		// BaseObjectAttribute.class serves as the unset marker and becomes null, letting
		// getObjType fall back to the field type.
		if (value == BaseObjectAttribute.class) {
			this.objectType = null;
		} else {
			this.objectType = value;
		}
	}


	public final AccessMode getAccessMode() {
		return this.accessMode;
	}

	public final String getDefaultValue() {
		return this.defaultValue;
	}

	public final Class<?> getObjectType() {
		return this.objectType;
	}

	protected Class<?> getRealType(Field info) {
		DataNewDebug.assertArgumentNull(info, "info", this);
		// Without an explicit type, this uses the field's own type, as getObjType does.
		return (this.objectType == null) ? info.getType() : this.objectType;
	}

	public boolean useTypeConverter() {
		return true;
	}

	@Override
	public final void setProperties(Annotation annotation) {
		DataNewDebug.assertArgumentNull(annotation, "annotation", this);

		// Unchecked cast: a mismatched annotation type is not caught here but fails once the
		// subclass's setAnnotationProperties receives it.
		@SuppressWarnings("unchecked")
		T data = (T) annotation;
		setAnnotationProperties(data);
	}


	public Class<?> getObjType(Field info) {
		DataNewDebug.assertArgumentNull(info, "info", this);
		// For example, with no type set and a field declared as String, this returns String.class.
		return (this.objectType == null) ? info.getType() : this.objectType;
	}


	protected abstract void read(IObjectSerializer objectSerializer, Object reader, Object obj, ReadSettings readSetting, ObjectPropertyInfo info, Object serializerData);

	protected abstract void write(IObjectSerializer objectSerializer, Object writer, Object obj, WriteSettings writeSetting, ObjectPropertyInfo info, Object serializerData);

	public final void readObject(IObjectSerializer objectSerializer, Object reader, Object obj, ReadSettings readSetting, ObjectPropertyInfo info, Object serializerData) {
		read(objectSerializer, reader, obj, readSetting, info, serializerData);
	}

	public final void writeObject(IObjectSerializer objectSerializer, Object writer, Object obj, WriteSettings writeSetting, ObjectPropertyInfo info, Object serializerData) {
		write(objectSerializer, writer, obj, writeSetting, info, serializerData);
	}

	public final boolean isRequired() {
		return required;
	}

	public final void setRequired(boolean value) {
		this.required = value;
	}
}
