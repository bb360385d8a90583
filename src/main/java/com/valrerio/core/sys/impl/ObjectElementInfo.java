/*
 * Registers a configured object's element properties under three indexes: the full XName, the bare
 * local name, and the reflected Field. The Field index holds an ObjectPropertyInfoList that
 * collects every name one field maps to. Both add and the non-dynamic branch of
 * readElementAttribute end in internalAdd, which builds a ReflectorObjectPropertyInfo and rejects
 * a name already taken; dynamic attributes are instead handed, with this instance, to a plug-in
 * factory. Iteration walks the XName index, while createOrderPropertyInfoList and checkRequired
 * work over the per-field lists.
 */
package com.valrerio.core.sys.impl;

import com.valrerio.core.sys.BaseDictionaryAttribute;
import com.valrerio.core.sys.BaseElementAttribute;
import com.valrerio.core.sys.BaseObjectAttribute;
import com.valrerio.core.sys.BaseXmlConfigFactory;
import com.valrerio.core.sys.DataNewDebug;
import com.valrerio.core.sys.DynamicElementAttribute;
import com.valrerio.core.sys.NamedAttribute;
import com.valrerio.core.sys.ObjectPropertyInfo;
import com.valrerio.core.sys.ObjectUtil;
import com.valrerio.core.xml.XName;

import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ObjectElementInfo implements Iterable<ObjectPropertyInfo> {
	private final HashMap<XName, ObjectPropertyInfo> elements = new HashMap<XName, ObjectPropertyInfo>();
	private final HashMap<String, ObjectPropertyInfo> localElements = new HashMap<String, ObjectPropertyInfo>();
	private final HashMap<Field, ObjectPropertyInfoList> properties = new HashMap<Field, ObjectPropertyInfoList>();
	/**
	 * Created lazily on the first dynamic attribute, so getXmlConfigFactories returns null until
	 * then; keyed by factory name.
	 */
	private HashMap<String, BaseXmlConfigFactory> xmlConfigFactories;

	private void internalAdd(Class<?> type, Field property,
			NamedAttribute<?> elementAttribute, String modelName) {

		elementAttribute.setNameMode(modelName, property);

		ObjectPropertyInfo item = new ReflectorObjectPropertyInfo(property,
				elementAttribute, modelName);

		XName key = elementAttribute.getXName(item.getLocalName());
		try {
			// A name taken by another field fails here, and the first field keeps it.
			if (elements.putIfAbsent(key, item) != null) {
				throw new IllegalArgumentException(key.toString());
			}
			// Keyed by local name alone, so two XNames that differ only in namespace both pass the
			// check above, and the later one replaces the earlier here.
			localElements.put(key.getLocalName(), item);
			ObjectPropertyInfoList list;
			// The list's required flag comes from the attribute that first creates it; later
			// attributes on the same field join the existing list.
			if (properties.containsKey(property)) {
				list = properties.get(property);
			} else {
				list = new ObjectPropertyInfoList(property,
						elementAttribute.isRequired());
				properties.put(property, list);
			}
			list.add(type, item);

		} catch (Exception ex) {
			DataNewDebug
					.throwToolkitException(
							MessageFormat
									.format("\u7c7b\u578b{0}\u7684Field{1}\u4e2d\u7684XmlElement\u7684Name(\u503c\u4e3a{2})\u5df2\u5b58\u5728\uff0c\u8bf7\u68c0\u67e5",
											type, property.getName(), key), ex,
							type);
		}
	}

	private void addAttribute(BaseElementAttribute<?> elementAttribute,
			Class<?> type, Field property, String modelName) {
		internalAdd(type, property, elementAttribute, modelName);
	}

	public final void readElementAttribute(Class<?> type, Field property,
			String modelName, List<BaseObjectAttribute<?>> propertyAttributes) {
		DynamicElementAttribute dynamic = null;
		// Only the first DynamicElementAttribute counts, and when one is present the field's other
		// attributes are not registered here.
		for (BaseObjectAttribute<?> item : propertyAttributes) {
			if (item instanceof DynamicElementAttribute) {
				dynamic = (DynamicElementAttribute) item;
				break;
			}
		}
		if (dynamic != null) {
			BaseXmlConfigFactory factory = dynamic.getPlugInFactory();
			if (xmlConfigFactories == null) {
				xmlConfigFactories = new HashMap<String, BaseXmlConfigFactory>();
			}
			// The first factory stored under a name is kept; a later factory with the same name is
			// not stored but still receives addElements.
			if (false == xmlConfigFactories.containsKey(factory.getName())) {
				xmlConfigFactories.put(factory.getName(), factory);
			}
			factory.addElements(this, type, property, modelName, dynamic);
		} else {
			for (BaseObjectAttribute<?> attr : propertyAttributes) {
				// Each dictionary or element attribute on the field adds its own entry, so one
				// field may be reachable under several names; the dictionary check runs first.
				if (attr instanceof BaseDictionaryAttribute) {
					internalAdd(type, property, (NamedAttribute<?>) attr,
							modelName);
				} else if (attr instanceof BaseElementAttribute<?>) {
					BaseElementAttribute<?> eleAttr = (BaseElementAttribute<?>) attr;
					this.addAttribute(eleAttr, type, property, modelName);
				}
			}
		}
	}

	@Override
	public Iterator<ObjectPropertyInfo> iterator() {
		// Follows HashMap order, so iteration order is unspecified.
		return elements.values().iterator();
	}

	public final ObjectPropertyInfo getItem(XName name) {
		return this.elements.get(name);
	}

	public final ObjectPropertyInfo getItem(String name) {
		return localElements.get(name);
	}

	final HashMap<String, BaseXmlConfigFactory> getXmlConfigFactories() {
		return this.xmlConfigFactories;
	}

	public final void add(Class<?> type, Field property,
			NamedAttribute<?> elementAttribute, String modelName) {
		this.internalAdd(type, property, elementAttribute, modelName);
	}

	/**
	 * Builds a fresh list on each call, one entry per field, sorted by OrderComparator.COMPARATOR;
	 * the internal map is left unordered.
	 */
	public Iterable<ObjectPropertyInfoList> createOrderPropertyInfoList() {
		List<ObjectPropertyInfoList> result = new ArrayList<ObjectPropertyInfoList>(
				properties.size());
		for (ObjectPropertyInfoList item : properties.values()) {
			result.add(item);
		}
		Collections.sort(result, OrderComparator.COMPARATOR);
		return result;
	}
	public final void checkRequired(Object receiver){
		Object value;
		for(Map.Entry<Field, ObjectPropertyInfoList> entry : properties.entrySet()){
			if(entry.getValue().isRequired()){
				// Reads the field from receiver through ObjectUtil and asserts it is not null,
				// with a message naming the field.
				value = ObjectUtil.getFieldValue(receiver, entry.getKey());
				DataNewDebug.assertNotNull(value,
						String.format("\u5b57\u6bb5%s\u8bbe\u7f6e\u4e86required=true\uff0c\u4f46\u662f\u5b9e\u9645\u4e3anull",
								entry.getKey().getName()), receiver);
			}
		}
		
	}
}
