/*
 * Property mapping whose value lives in an ICustomReader rather than on the target object: reads
 * and writes go to the reader under the local name, and the receiver argument is ignored. The data
 * type, object type and converter are copied from the given CustomPropertyInfo at construction.
 */
package com.valrerio.core.sys.impl;

import com.valrerio.core.sys.CustomPropertyInfo;
import com.valrerio.core.sys.ICustomReader;
import com.valrerio.core.sys.ObjectPropertyInfo;

/**
 * 自定义读取器的属性映射信息，值通过ICustomReader按本地名称读写
 *
 */
public class CustomObjectPropertyInfo extends ObjectPropertyInfo {

	private final String localName;

	private final ICustomReader reader;
	
	private final Class<?> type;

	public CustomObjectPropertyInfo(String localName, ICustomReader reader, CustomPropertyInfo input, String modelName) {
		super(input.getAttribute(), modelName);
		this.localName = localName;
		this.reader = reader;
		this.type = input.getDataType();
		this.setConverter(input.getConverter());
	}

	@Override
	public Class<?> getDataType() {
		return type;
	}

	/**
	 * The object type and the data type are the same value here.
	 */
	@Override
	public Class<?> getObjectType() {
		return type;
	}

	@Override
	public String getPropertyName() {
		return localName;
	}

	@Override
	public String getLocalName() {
		return localName;
	}

	@Override
	public void setValue(Object receiver, Object value) {
		reader.setValue(localName, value);
	}

	@Override
	public Object getValue(Object receiver) {
		return reader.getValue(localName);
	}

	

}
