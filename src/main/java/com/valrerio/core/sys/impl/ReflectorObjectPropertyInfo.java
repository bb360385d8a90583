/*
 * Reads and writes one field of a model class, either directly or through its getter and setter,
 * as the attribute's AccessMode chooses. The constructor resolves the names, the accessor methods
 * and an optional converter once, so getValue and setValue only dispatch on the mode. getLocalName
 * derives the serialized name from the attribute's explicit local name or, when that is empty,
 * from its naming rule applied to the field name.
 */
package com.valrerio.core.sys.impl;

import com.valrerio.core.sys.AccessMode;
import com.valrerio.core.sys.BaseObjectAttribute;
import com.valrerio.core.sys.DataNewDebug;
import com.valrerio.core.sys.NamedAttribute;
import com.valrerio.core.sys.ObjectPropertyInfo;
import com.valrerio.core.sys.ObjectUtil;
import com.valrerio.core.sys.TypeDescriptor;
import com.google.common.base.Strings;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 利用反射实现属性的读取和设置。
 */
public final class ReflectorObjectPropertyInfo extends ObjectPropertyInfo
{

	private final Field field;
	private Method getMethod;
	private Method setMethod;

	private final Class<?> dataType;
	private final String pascalName;

	private final String camelName;
	private final AccessMode accessMode;

	public ReflectorObjectPropertyInfo(Field field, BaseObjectAttribute<?> attribute, String modelName)
	{
		super(attribute, modelName);
		DataNewDebug.assertArgumentNull(field, "field", null);
		this.field = field;
		camelName = field.getName();
		// Upper-cases only the first character, e.g. "userName" becomes "UserName".
		pascalName = Character.toUpperCase(camelName.charAt(0)) + camelName.substring(1);

		dataType = field.getType();

		// Lets private fields be read and written in Field mode without access checks.
		field.setAccessible(true);

		accessMode = attribute.getAccessMode();
		if (accessMode == AccessMode.Method)
		{
			Class<?> type = field.getDeclaringClass();
			// Boolean fields use the "is" prefix, so field "enabled" resolves isEnabled() and
			// setEnabled(boolean).
			if (boolean.class.equals(dataType) || Boolean.class.equals(dataType))
			{
				getMethod = ObjectUtil.getMethod(type, "is" + pascalName, (Class[]) null);
			}
			else
			{
				getMethod = ObjectUtil.getMethod(type, "get" + pascalName, (Class[]) null);
			}
			getMethod.setAccessible(true);
			// The setter is looked up with the field's declared type as its only parameter type.
			setMethod = ObjectUtil.getMethod(type, "set" + pascalName, dataType);
			setMethod.setAccessible(true);
		}

		// Without this converter, SerializerUtil looks up a converter for the value's type on
		// every read or write.
		if (attribute.useTypeConverter())
		{
			setConverter(TypeDescriptor.getConverter(field, attribute.getObjType(field)));
		}
	}

	@Override
	public Class<?> getDataType()
	{
		return dataType;
	}

	@Override
	public Class<?> getObjectType()
	{
		return getAttribute().getObjType(field);
	}

	@Override
	public String getPropertyName()
	{
		return field.getName();

	}

	@Override
	public String getLocalName()
	{
		// Only NamedAttribute attributes carry local names and naming rules.
		NamedAttribute<?> attr = (NamedAttribute<?>) getAttribute();
		DataNewDebug.assertNotNull(attr, String.format("当前的Attribute(%s)不支持LocalName", attr), this);

		// 如果设置了本地名称，则使用
		if (Strings.isNullOrEmpty(attr.getLocalName()))
		{
			// 否则根据名称命名规则进行设置
			switch (attr.getNamingRule())
			{
			case Pascal:
				return pascalName;
			case Camel:
				return camelName;
			case Upper:
				// For field "userName", Upper gives "USERNAME" and Lower gives "username".
				return pascalName.toUpperCase();
			case Lower:
				return pascalName.toLowerCase();
			case UnderLineLower:
				return getUnderlineLowerName(pascalName);
			default:
				DataNewDebug.throwImpossibleCode(this);
				return "";
			}
		}
		return attr.getLocalName();
	}

	/**
	 * Puts an underscore before each upper-case letter except the first character and lower-cases
	 * that letter, e.g. "UserName" gives "user_name" and "URLPath" gives "u_r_l_path"; null or
	 * empty input is returned unchanged.
	 */
	public static String getUnderlineLowerName(String fieldName)
	{
		if (Strings.isNullOrEmpty(fieldName))
		{
			return fieldName;
		}
		StringBuilder builder = new StringBuilder();
		char[] charArr = fieldName.toCharArray();
		for (char c : charArr)
		{
			if (Character.isUpperCase(c))
			{
				if (builder.length() > 0)
				{
					builder.append("_");
				}
				builder.append(Character.toLowerCase(c));
			}
			else
			{
				builder.append(c);
			}
		}
		return builder.toString();
	}

	@Override
	public void setValue(Object receiver, Object value)
	{
		DataNewDebug.assertArgumentNull(receiver, "receiver", this);
		switch (accessMode)
		{
		case Method:
			ObjectUtil.invokeMethod(setMethod, receiver, value);
			break;
		case Field:
			// Field mode goes through SerializerUtil so an internal converter registered for the
			// declared type can take over the raw field access.
			SerializerUtil.setValue(receiver, field, dataType, value);
			break;
		default:
			DataNewDebug.throwImpossibleCode(this);
		}
	}

	@Override
	public Object getValue(Object receiver)
	{
		DataNewDebug.assertArgumentNull(receiver, "receiver", this);
		switch (accessMode)
		{
		case Method:
			return ObjectUtil.invokeMethod(getMethod, receiver, (Object[]) null);
		case Field:
			return SerializerUtil.getValue(receiver, field, dataType);
		default:
			DataNewDebug.throwImpossibleCode(this);
		}
		return null;
	}
}
