/*
 * Groups the properties gathered for one reflected field so the writer can choose, per value,
 * which one serializes it. The first property added becomes the content. From the second add on,
 * every property, the first included, is indexed by its attribute's ObjectType, so a value's
 * runtime class selects its property. The group's order is the smallest order among attributes
 * implementing IOrder, starting from Integer.MAX_VALUE when the first attribute does not implement
 * it.
 */
package com.valrerio.core.sys.impl;

import com.valrerio.core.sys.BaseObjectAttribute;
import com.valrerio.core.sys.DataNewDebug;
import com.valrerio.core.sys.ObjectPropertyInfo;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * 元素属性列表，如果Count为1，则只包含Content，否则按ObjectType区分各个属性。
 */
public final class ObjectPropertyInfoList implements IOrder
{
	private final Field field;
	/**
	 * Stays null until a second property is added; each ObjectType may appear as a key only once.
	 */
	private HashMap<Class<?>, ObjectPropertyInfo> list;
	private int count;
	private ObjectPropertyInfo content;
	private boolean required;
	private int order;

	/**
	 * 构造对象表示元素属性的列表，代表元素，字段，声明的ObjectType
	 */
	public ObjectPropertyInfoList(Field field, boolean required)
	{
		this.field = field;
		this.required = required;
	}

	/**
	 * Requires a non-null ObjectType on the attribute; a duplicate key throws
	 * IllegalArgumentException inside the try, which is then reported as the cause of a toolkit
	 * exception naming the clashing ObjectType.
	 */
	private void addType(Class<?> type, ObjectPropertyInfo property)
	{
		Class<?> objType = property.getAttribute().getObjectType();
		DataNewDebug.assertNotNull(objType, String.format("类型%s的属性%s，其附着的XmlElement特性超过一个，因此必须为特性显式指定ObjectType属性的值，而现在特性%s没有指定", type, property.getPropertyName(),
				property.getAttribute()), this);
		try
		{
			if (this.list.putIfAbsent(objType, property) != null)
			{
				throw new IllegalArgumentException(objType.toString());
			}
		}
		catch (Exception ex)
		{
			DataNewDebug.throwToolkitException(String.format("类型%s的属性%s，其附着的特性%s的ObjectType属性值为%s已经被其他特性声明过了，请检查", type, property.getPropertyName(),
					property.getAttribute(), objType), ex, this);
		}
	}

	final void add(Class<?> type, ObjectPropertyInfo property)
	{
		count++;
		if (count == 1)
		{
			content = property;
			BaseObjectAttribute<?> attr = property.getAttribute();
			if (attr instanceof IOrder)
			{
				order = ((IOrder) attr).getOrder();
			}
			else
			{
				order = Integer.MAX_VALUE;
			}
		}
		else
		{
			// On the second add the map is built and the earlier content is registered before the
			// new property, so adding A then B gives {typeA→A, typeB→B} while content stays A.
			if (count == 2)
			{
				this.list = new HashMap<Class<?>, ObjectPropertyInfo>();
				addType(type, content);
			}
			addType(type, property);
			BaseObjectAttribute<?> attr = property.getAttribute();
			if (attr instanceof IOrder)
			{
				order = Math.min(order, ((IOrder) attr).getOrder());
			}
		}
	}

	/**
	 * 获取跟元素对象对应的Property。
	 * 
	 * @return 返回输入对象的类型对应的属性。
	 */
	public final ObjectPropertyInfo getAttributeProperty(Object value)
	{
		// Matches the exact runtime class only, so a value whose class is a subclass of a declared
		// ObjectType finds no entry and yields null.
		return this.list.get(value.getClass());
	}

	/**
	 * 反射获取的字段。
	 * 
	 * @return The field.
	 */
	public final Field getField()
	{
		return field;
	}

	/**
	 * 具有对象元素个数 >1 则有ObjectType属性,否则Field没有ObjectType属性。
	 */
	public final int getCount()
	{
		return count;
	}

	/**
	 * 返回第一个添加的属性。
	 * 
	 * @return The content.
	 */
	public final ObjectPropertyInfo getContent()
	{
		return content;
	}

	/**
	 * 获取特性排序，取实现了IOrder的特性中最小的排序值。
	 */
	@Override
	public final int getOrder()
	{
		return order;
	}

	/**
	 * 字段是否必须包含Xml元素。
	 */
	public final boolean isRequired()
	{
		return required;
	}

}
