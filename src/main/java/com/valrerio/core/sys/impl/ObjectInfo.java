/*
 * Builds and caches a reflected description of how a class maps to XML: simple attributes indexed
 * by local name, at most one text-content property, and element properties held in an
 * ObjectElementInfo. The constructor walks the class and each superclass, and readFields sorts
 * every annotated field into one of those three places by the first matching attribute kind. The
 * static create methods build a cache key from the class name and model name and obtain instances
 * through CacheManager with ObjectInfoCacheCreator.
 */
package com.valrerio.core.sys.impl;

import com.valrerio.core.cache.CacheManager;
import com.valrerio.core.cache.annotation.AlwaysCache;
import com.valrerio.core.sys.BaseObjectAttribute;
import com.valrerio.core.sys.DataNewDebug;
import com.valrerio.core.sys.ObjectPropertyInfo;
import com.valrerio.core.sys.SimpleAttributeAttribute;
import com.valrerio.core.sys.TagElementAttribute;
import com.valrerio.core.sys.TextContentAttribute;
import com.valrerio.core.sys.annotation.ObjectContext;
import com.google.common.base.Strings;

import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;

@AlwaysCache
public final class ObjectInfo {
	public static final String CONTENT_NAME="Content";
	private final HashMap<String, ObjectPropertyInfo> attributes;
	private ObjectPropertyInfo content;
	private final ObjectElementInfo elements;
	private boolean isContext;	
	private ObjectInfo() {
		this.attributes = new HashMap<String, ObjectPropertyInfo>();
		this.elements = new ObjectElementInfo();		
	}

	ObjectInfo(Object receiver, Class<?> type, String modelName) {
		this();
		ObjectContext context = type.getAnnotation(ObjectContext.class);		
		// Taken from the type passed in, before the loop below moves type up the superclass chain.
		isContext = (context!=null);
		Field[] fields;
		// Subclass fields are read before superclass fields. A duplicate element name therefore
		// fails on the superclass field, a second Content anywhere in the chain fails
		// assertContent, and a superclass attribute with the same local name replaces the subclass
		// one in attributes.
		do {
			fields = type.getDeclaredFields();
			this.readFields(receiver, type, fields, modelName);
			type = type.getSuperclass();
		} while (type != null);
	}

	private void assertContent(Object obj, Class<?> configType) {
		DataNewDebug
				.assertCondition(content == null, MessageFormat.format(
						"\u7c7b\u578b{0}\u53ea\u80fd\u914d\u7f6e\u4e00\u4e2aContent\u7279\u6027\uff0c\u73b0\u5728\u914d\u7f6e\u4e86\u4e0d\u6b62\u4e00\u4e2a",
						configType), obj);
	}

	private void readFields(Object obj, Class<?> configType, Field[] fields,
			String modelName) {
		List<BaseObjectAttribute<?>> propertyAttributes;
		for (Field field : fields) {
			propertyAttributes = AnnotationUtil.getAttributes(field,
					BaseObjectAttribute.class);
			if (propertyAttributes == null || propertyAttributes.size() == 0) {
				continue;
			}
			SimpleAttributeAttribute simpleAttr = null;
			TextContentAttribute textContent = null;
			TagElementAttribute tagElement = null;
			// The first attribute in list order that is a simple attribute, text content or tag
			// element decides the field's role; if none matches, the field goes to
			// readElementAttribute.
			for (BaseObjectAttribute<?> item : propertyAttributes) {
				if (item instanceof SimpleAttributeAttribute) {
					simpleAttr = (SimpleAttributeAttribute) item;
					break;
				} else if (item instanceof TextContentAttribute) {
					textContent = (TextContentAttribute) item;
					break;
				} else if (item instanceof TagElementAttribute) {
					tagElement = (TagElementAttribute) item;
					break;
				}
			}
			if (simpleAttr != null) {
				simpleAttr.setNameMode(modelName, field);
				ObjectPropertyInfo attrInfo = new ReflectorObjectPropertyInfo(
						field, simpleAttr, modelName);
				this.attributes.put(attrInfo.getXName().getLocalName(),
						attrInfo);
			} else {
				if (textContent != null) {
					// Checked before assigning, so a second content field fails rather than
					// replacing the first.
					assertContent(obj, configType);
					content = new ReflectorObjectPropertyInfo(field,
							textContent, modelName);
				} else if (tagElement != null) {
					tagElement.setNameMode(modelName, field);
					elements.add(configType, field, tagElement, modelName);
					tagElement.read(configType, field, modelName,
							propertyAttributes);
				} else {

					elements.readElementAttribute(configType, field, modelName,
							propertyAttributes);
				}
			}
		}
	}

	public final ObjectPropertyInfo getAttribute(String localName) {
		return this.attributes.get(localName);
	}

	public final String getPropertyName(String localName) {
		ObjectPropertyInfo prop = null;
		if (this.attributes.containsKey(localName)) {
			prop = this.attributes.get(localName);
		} else if (content != null) {
			if (ObjectInfo.CONTENT_NAME.equals(localName)) {
				prop = content;
			}
		} else {
			prop = this.elements.getItem(localName);
		}
		if (prop != null) {
			return prop.getPropertyName();
		}
		return null;
	}

	/**
	 * With modeName edit, type com.a.Foo gives com.a.Foo`edit; with a null or empty mode it is
	 * just com.a.Foo.
	 */
	private static String getKeyName(Class<?> type, String modeName) {
		if (Strings.isNullOrEmpty(modeName)) {
			return type.getName();
		}
		return String.format("%s`%s", type.getName(), modeName);
	}

	public static ObjectInfo create(Object data, String modelName) {
		DataNewDebug.assertArgumentNull(data, "data", null);
		// Keyed by the runtime class, so create(obj, m) and create(obj.getClass(), m) produce the
		// same key; the instance and modelName are passed on as creator arguments.
		String key = getKeyName(data.getClass(), modelName);
		return CacheManager.getItem(key,
				ObjectInfoCacheCreator.Creator, data, modelName);
	}

	public static ObjectInfo create(Class<?> type, String modelName) {
		DataNewDebug.assertArgumentNull(type, "type", null);
		String key = getKeyName(type, modelName);
		return CacheManager.getItem(key,
				ObjectInfoCacheCreator.Creator, type, modelName);

	}

	public final Iterable<ObjectPropertyInfo> getAttributes() {

		return attributes.values();
	}

	public final ObjectPropertyInfo getContent() {
		return content;
	}

	public final ObjectElementInfo getElements() {
		return this.elements;
	}

	public final boolean isContext() {
		return isContext;
	}
}
