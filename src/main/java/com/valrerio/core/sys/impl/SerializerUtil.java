/*
 * Shared read and write steps for objects described by attribute metadata. On read, a string is
 * converted through the property's converter or one looked up for the target type, falling back to
 * a default when the string is absent or conversion fails, and the result is either assigned or
 * appended to a collection. On write, write pushes context objects, writes each attribute, then
 * writes either the content property or the ordered element groups, and pops the context again.
 * When a field carries several element attributes, each value is sent to the property registered
 * for its runtime class. readProperty finds the handler for an incoming name by searching
 * attributes, then elements, then content, then a custom reader.
 */
package com.valrerio.core.sys.impl;

import com.valrerio.core.cache.CacheManager;
import com.valrerio.core.sys.BaseElementAttribute;
import com.valrerio.core.sys.BaseObjectAttribute;
import com.valrerio.core.sys.CustomPropertyInfo;
import com.valrerio.core.sys.DataNewDebug;
import com.valrerio.core.sys.GlobalVariable;
import com.valrerio.core.sys.ICustomReader;
import com.valrerio.core.sys.IObjectSerializer;
import com.valrerio.core.sys.IParentObject;
import com.valrerio.core.sys.IReadObjectCallback;
import com.valrerio.core.sys.ITypeConverter;
import com.valrerio.core.sys.ObjectPropertyInfo;
import com.valrerio.core.sys.ObjectUtil;
import com.valrerio.core.sys.ReadSettings;
import com.valrerio.core.sys.SimpleAttributeAttribute;
import com.valrerio.core.sys.TextContentAttribute;
import com.valrerio.core.sys.TypeDescriptor;
import com.valrerio.core.sys.WriteSettings;
import com.valrerio.core.xml.XName;
import com.google.common.base.Defaults;
import com.google.common.base.Strings;
import com.google.common.collect.Iterables;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collection;

import org.xmlpull.v1.XmlSerializer;

/**
 * 实现通用序列化和反序列化策略。
 */
public final class SerializerUtil
{
	/**
	 * Strategy that picks which property of a group writes a given value.
	 */
	public interface IElementItem
	{
		ObjectPropertyInfo getPropertyInfo(ObjectPropertyInfoList list, Object value);
	}

	/**
	 * Callbacks told whether a value is present, given the whole collection, and then given each
	 * item with the property that should write it.
	 */
	public interface IWriteAction
	{
		void writeNull(boolean isNull);

		void writeData(ObjectPropertyInfo info, Object value);

		void writeCollection(Collection<?> collection);
	}

	/**
	 * Abstracts how a field value is fetched, so callers can replace plain property access.
	 */
	public interface IFieldValue
	{
		Object getValue(Object receiver, ObjectPropertyInfo info);
	}

	public static class FieldInfoListImpl implements IElementItem
	{

		@Override
		public ObjectPropertyInfo getPropertyInfo(ObjectPropertyInfoList list, Object value)
		{
			return list.getAttributeProperty(value);
		}

	}

	public static class FieldValueImpl implements IFieldValue
	{

		@Override
		public Object getValue(Object receiver, ObjectPropertyInfo info)
		{
			return info.getValue(receiver);
		}
	}

	/**
	 * Shared instances; neither implementation holds state.
	 */
	public static final IElementItem DefaultElementItem = new FieldInfoListImpl();
	public static final IFieldValue DefaultFieldValue = new FieldValueImpl();

	/**
	 * 获取枚举的第一个值。
	 * 
	 * @param enumType
	 *            来自于枚举的类型。
	 */
	public static Object getFirstEnumValue(Class<?> enumType)
	{
		// Enum data is cached under the type's toString and built once by the creator.
		EnumData enumData = CacheManager.getItem(enumType.toString(), EnumDataCacheCreator.Creator, enumType);
		return enumData.getFirstValue();
	}

	/**
	 * Resolution order: an explicit default of a fitting class is returned as is; any other
	 * explicit default is converted from its string form, giving null on failure; enums use the
	 * converter's default string or else the first constant; primitives get zero or false;
	 * anything else gets null. Example: an int type with default "5" does not fit, so the
	 * converter parses "5" and returns 5.
	 */
	private static Object getDefaultValue(Class<?> type, Object defaultValue, ITypeConverter converter, ReadSettings settings)
	{
		if (defaultValue != null)
		{

			// 检查数据类型是否匹配
			if (ObjectUtil.isSubtypeOf(type, defaultValue.getClass()))
			{
				return defaultValue;
			}
			else
			{
				try
				{
					String value = defaultValue.toString();
					return converter.convertFromString(value, settings);
				}
				catch (Exception ex)
				{
					return null;
				}
			}
		}

		if (type.isEnum())
		{
			if (converter != null)
			{
				return converter.convertFromString(converter.getDefaultValue(), settings);
			}
			else
			{
				return getFirstEnumValue(type);
			}
		}
		else if (type.isPrimitive())
		{
			return Defaults.defaultValue(type);
		}

		return null;
	}

	public static Object internalGetValue(Class<?> type, String strValue, Object defaultValue, ReadSettings settings, ITypeConverter converter)
	{
		try
		{
			// A null string means the value was absent and the default applies; a string that
			// fails to convert also falls back to the default.
			return strValue == null ? getDefaultValue(type, defaultValue, converter, settings) : converter.convertFromString(strValue, settings);
		}
		catch (Exception ex)
		{
			// 忽略错误异常，返回默认值。
			return getDefaultValue(type, defaultValue, converter, settings);
		}
	}

	public static Object getPropertyObject(Object receiver, ReadSettings settings, ObjectPropertyInfo info, String value)
	{
		return getPropertyObject(receiver, settings, info, value, info.getObjectType());
	}

	public static Object getPropertyObject(Object receiver, ReadSettings settings, ObjectPropertyInfo info, String value, Class<?> objType)
	{
		// The property's own converter wins; the lookup by target type is only a fallback.
		ITypeConverter converter = info.getConverter();
		if (converter == null)
		{
			converter = TypeDescriptor.getConverter(objType);
		}
		return internalGetValue(objType, value, info.getAttribute().getDefaultValue(), settings, converter);
	}

	public static void setObjectValue(Object receiver, ReadSettings settings, ObjectPropertyInfo info, String value)
	{
		Object obj = getPropertyObject(receiver, settings, info, value);
		info.setValue(receiver, obj);
	}

	/**
	 * 添加元素值，如果是集合类型，则将元素值添加到集合对象，否则直接赋值。
	 * 
	 * @param attribute
	 *            元素的附属信息。
	 * @param receiver
	 *            父对象(接收者)
	 * @param info
	 *            字段属性信息。
	 * @param objValue
	 *            要添加的元素对象。
	 */
	public static void addElementValue(BaseElementAttribute<?> attribute, Object receiver, ObjectPropertyInfo info, Object objValue)
	{
		// The collection is fetched from the attribute on every call and the item is appended;
		// single values overwrite the property.
		if (attribute.isMultiple()) // 如果集合，则添加
		{
			// 获取子对象的集合
			Collection<Object> list = (Collection<Object>) attribute.getCollection(receiver, info);
			list.add(objValue);
		}
		else
		{
			info.setValue(receiver, objValue);
		}
	}

	/**
	 * 读取回调。
	 */
	public static void readObjectCallBack(Object obj)
	{
		if (obj instanceof IReadObjectCallback)
		{
			final IReadObjectCallback callBack = (IReadObjectCallback) obj;
			callBack.onReadObject();
		}
	}

	public static void setParent(Object parent, Object subObject)
	{
		if (subObject instanceof IParentObject)
		{
			IParentObject intf = (IParentObject) subObject;
			intf.setParent(parent);
		}
	}

	/**
	 * Returns a property only when the receiver implements ICustomReader and accepts the name;
	 * null tells the caller to ignore the name.
	 */
	public static CustomObjectPropertyInfo customRead(Object receiver, String localName, String modelName)
	{
		if (receiver instanceof ICustomReader)
		{
			ICustomReader reader = (ICustomReader) receiver;
			CustomPropertyInfo result = reader.canRead(localName);
			if (result != null)
			{
				return new CustomObjectPropertyInfo(localName, reader, result, modelName);
			}
		}
		return null;
	}

	public static String toString(ObjectPropertyInfo info, Object obj, WriteSettings settings)
	{
		if (obj == null)
		{
			// Null becomes an empty string rather than the text "null".
			return "";
		}
		ITypeConverter converter = info.getConverter();
		if (converter == null)
		{
			converter = TypeDescriptor.getConverter(obj.getClass());
		}

		if (converter != null)
		{
			return converter.convertToString(obj, settings);
		}
		// Reached only when neither the property nor the value's class supplies a converter.
		return obj.toString();
	}

	public static void writePropertyInfo(IObjectSerializer serializer, Object writer, Object receiver, WriteSettings settings, ObjectPropertyInfo attr, Object serializerData)
	{
		// Null values are skipped, so unset fields produce no output.
		Object value = attr.getValue(receiver);
		// 数据为null，将被忽略。
		if (value != null)
		{
			attr.getAttribute().writeObject(serializer, writer, value, settings, attr, serializerData);
		}
	}

	/**
	 * 写入元素列表。
	 * 
	 * @param elements
	 *            元素信息。
	 * @param receiver
	 *            要写入的对象。
	 */
	public static void writeElements(IObjectSerializer serializer, ObjectElementInfo elements, Object writer, Object receiver, IFieldValue valueFunc, WriteSettings settings)
	{
		Iterable<ObjectPropertyInfoList> propertyList = elements.createOrderPropertyInfoList();
		for (ObjectPropertyInfoList item : propertyList)
		{
			// All properties of a group share one field, so reading through the first-added
			// content yields the field's value.
			ObjectPropertyInfo property = item.getContent();
			Object value = valueFunc.getValue(receiver, property);
			// 集合对象如果值为null则直接跳过
			if (value == null)
				continue;

			// With a single property the value is written through it directly, with no per-class
			// lookup.
			if (item.getCount() == 1)
			{
				// 如果只有一个属性，则直接将内容作为元素值处理
				property.getAttribute().writeObject(serializer, writer, value, settings, property, null);
			}
			else
			{
				BaseElementAttribute<?> attribute = (BaseElementAttribute<?>) property.getAttribute();
				Object currentValue;
				// For a collection, the first item's runtime class selects the property; an empty
				// collection or a null first item writes nothing for this group.
				if (attribute.isMultiple()) // 如果是集合类型
				{
					Collection<?> list = (Collection<?>) value;
					// 集合对象如果值为null则直接跳过
					if (list.size() > 0 && Iterables.getFirst(list, null) != null) // 如果是集合，内部可能有null
					{
						currentValue = Iterables.getFirst(list, null);
					}
					else
					{
						continue;
					}
				}
				else
				{
					currentValue = value;
				}
				// Exact-class lookup in the group's ObjectType map.
				property = item.getAttributeProperty(currentValue);
				property.getAttribute().writeObject(serializer, writer, value, settings, property, null);
			}
		}
	}

	/**
	 * 将对象的属性、内容或元素写入writer。
	 * 
	 * @param receiver
	 *            需要序列化的数据对象。
	 */
	public static void write(IObjectSerializer serializer, Object writer, Object receiver, String modelName, WriteSettings settings)
	{
		ObjectInfo info = ObjectInfo.create(receiver, modelName);
		// The context holds the receiver for the whole write, so nested writes made by attribute
		// writers run while it is on the stack.
		if (info.isContext())
		{
			GlobalVariable.getObjectContext().push(receiver);
		}
		for (ObjectPropertyInfo attr : info.getAttributes())
		{
			writePropertyInfo(serializer, writer, receiver, settings, attr, null);
		}
		// Content and elements are exclusive: an object with a content property never has its
		// element groups written here.
		if (info.getContent() != null)
		{
			writePropertyInfo(serializer, writer, receiver, settings, info.getContent(), null);
		}
		else
		{
			writeElements(serializer, info.getElements(), writer, receiver, new FieldValueImpl(), settings);
		}
		if (info.isContext())
		{
			GlobalVariable.getObjectContext().pop();
		}
	}

	public static Object checkCustomObject(Object customObject, Class<?> baseClass)
	{
		DataNewDebug.assertArgumentNull(customObject, "customObject", null);
		// Returns the object unchanged when ObjectUtil.isSubclassOf accepts its class against
		// baseClass; otherwise throws UnsupportedOperationException naming both classes.
		if (ObjectUtil.isSubclassOf(baseClass, customObject.getClass()))
		{
			return customObject;
		}
		else
		{
			throw new UnsupportedOperationException(String.format("只支持%s类型，当前类型为%s", baseClass, customObject.getClass()));
		}
	}

	private static void writeElement(boolean isMultiple, Object value, ObjectPropertyInfoList list, IElementItem propertyFunc, IWriteAction writeAction)
	{
		// writeNull(false) signals that a value is present before any data is written.
		if (writeAction != null)
			writeAction.writeNull(false);
		if (isMultiple) // 如果是集合类型
		{
			// A multiple attribute whose value is not a Collection writes nothing beyond the
			// presence signal.
			if (value instanceof Collection<?>)
			{
				Collection<?> listValue = (Collection<?>) value;
				if (writeAction != null)
					writeAction.writeCollection(listValue);
				for (Object itemValue : listValue) // 遍历集合属性
				{
					// Each item is resolved on its own, so a mixed collection writes every item
					// through its own property; items with no matching property are skipped.
					ObjectPropertyInfo property = propertyFunc.getPropertyInfo(list, itemValue);
					if (property != null) // 找到元素对应的 XmlElement
					{
						writeAction.writeData(property, itemValue);
					}
				}
			}
		}
		else
		{
			ObjectPropertyInfo property = propertyFunc.getPropertyInfo(list, value); // 找到元素对应的 XmlElement
			if (property != null)
			{
				writeAction.writeData(property, value);
			}
		}
	}

	/**
	 * 写入元素列表。
	 * 
	 * @param elements
	 *            容器元素信息。
	 * @param obj
	 *            要写入的对象。
	 * @param valueFunc
	 *            获取字段值的方法。
	 * @param writeAction
	 *            写入动作。
	 */
	private static void writeChildElement(ObjectElementInfo elements, Object obj, IFieldValue valueFunc, IWriteAction writeAction)
	{
		Iterable<ObjectPropertyInfoList> propertyList = elements.createOrderPropertyInfoList();
		for (ObjectPropertyInfoList item : propertyList)
		{
			ObjectPropertyInfo property = item.getContent();
			Object value = valueFunc.getValue(obj, property);
			// 集合对象如果值为null则直接跳过
			if (value == null)
			{
				if (writeAction != null)
					writeAction.writeNull(true);
				continue;
			}
			BaseElementAttribute<?> attribute = null;
			BaseObjectAttribute<?> propAttr = property.getAttribute();
			// The attribute stays null for non-element attributes; a single-property group then
			// writes the value directly.
			if (propAttr instanceof BaseElementAttribute<?>)
			{
				attribute = (BaseElementAttribute<?>) propAttr;
			}
			if (item.getCount() == 1) // 如果只有一个属性，则直接使用该属性处理元素值。
			{
				if (attribute == null)
				{
					writeAction.writeData(property, value);
				}
				else
				{
					// The resolver always returns the group's only property, so every item goes
					// through it whatever its class.
					writeElement(attribute.isMultiple(), value, item, new IElementItem()
					{

						@Override
						public ObjectPropertyInfo getPropertyInfo(ObjectPropertyInfoList list, Object value)
						{
							return property;
						}
					}, writeAction);
				}
			}
			else
			{
				// With several properties, each value or item is matched by its runtime class.
				writeElement(attribute.isMultiple(), value, item, new IElementItem()
				{

					@Override
					public ObjectPropertyInfo getPropertyInfo(ObjectPropertyInfoList list, Object value)
					{
						return list.getAttributeProperty(value);
					}
				}, writeAction);
			}
		}
	}

	/**
	 * 写入元素列表。
	 * 
	 * @param serializer
	 *            序列化器。
	 * @param writer
	 *            写入器。
	 * @param elements
	 *            元素列表。
	 * @param obj
	 *            要写入的对象。
	 * @param valueFunc
	 *            获取字段值的方法。
	 */
	public static void writeChildElement(IObjectSerializer serializer, Object writer, ObjectElementInfo elements, WriteSettings settings, Object obj, IFieldValue valueFunc, Object prefixTable)
	{
		// writeNull and writeCollection do nothing here; each resolved item goes to its
		// attribute's writeObject with prefixTable as the serializer data.
		writeChildElement(elements, obj, valueFunc, new IWriteAction()
		{

			@Override
			public void writeCollection(Collection<?> collection)
			{

			}

			@Override
			public void writeData(ObjectPropertyInfo info, Object value)
			{
				info.getAttribute().writeObject(serializer, writer, value, settings, info, prefixTable);
			}

			@Override
			public void writeNull(boolean isNull)
			{

			}
		});
	}

	/**
	 * 是否为默认值。
	 * 
	 * @param defaultValue
	 *            默认值，如果为Null则使用类型的默认值。
	 * @param value
	 *            当前值。
	 */
	public static boolean isDefaultValue( String defaultValue, Object value)
	{

		// With an explicit default, the value must equal that string; otherwise null counts as
		// default and the value is compared by equals with the string TypeDescriptor gives for its
		// class.
		if (defaultValue != null)
		{
			return defaultValue.equals(value);
		}
		else
		{
			if (value == null)
				return true;

			Class<?> valueType = value.getClass();
			String defaultTypeValue = TypeDescriptor.getDefaultTypeValue(valueType);
			return (value.equals(defaultTypeValue));
		}
	}

	public static final void writeNamespace(XmlSerializer serializer, PrefixTable prefixTable, XName name) throws IOException
	{
		// Binds the prefix held in the table for the name's namespace on the XmlPull serializer.
		String prefix = prefixTable.getPrefix(name.getNamespace());
		serializer.setPrefix(prefix, name.getNamespace());
	}

	public static Object getValue(Object receiver, Field field, Class<?> type)
	{
		// An internal converter registered for the declared type takes over field access; without
		// one the field is read reflectively.
		ITypeConverter converter = TypeDescriptor.getInternalTypeConverter(type);
		if (converter == null)
		{
			return ObjectUtil.getFieldValue(receiver, field);
		}
		return converter.getValue(receiver, field);
	}

	public static void setValue(Object receiver, Field field, Class<?> type, Object value)
	{
		// Same choice as getValue: an internal converter writes the field if one is registered for
		// the type, otherwise the value is set reflectively.
		ITypeConverter converter = TypeDescriptor.getInternalTypeConverter(type);
		if (converter == null)
		{
			ObjectUtil.setFieldValue(receiver, field, value);
		}
		else
		{
			converter.setValue(receiver, field, value);
		}
	}

	public static void readProperty(IObjectSerializer serializer, Object reader, Object receiver, ReadSettings settings, ObjectInfo info, String localName, String modelName)
	{
		// Lookup order: attributes, then elements, then the literal name "Content" when the object
		// has a content property, then a custom reader; a name nothing matches is ignored.
		ObjectPropertyInfo property = info.getAttribute(localName);
		if (property != null)
		{
			property.getAttribute().readObject(serializer, reader, receiver, settings, property, null);
		}
		else
		{
			property = info.getElements().getItem(localName);
			if (property != null)
			{
				property.getAttribute().readObject(serializer, reader, receiver, settings, property, null);
			}
			else if (info.getContent() != null && "Content".equals(localName))
			{
				info.getContent().getAttribute().readObject(serializer, reader, receiver, settings, info.getContent(), null);
			}
			else
			{
				property = SerializerUtil.customRead(receiver, localName, modelName);
				if (property != null)
				{
					property.getAttribute().readObject(serializer, reader, receiver, settings, property, null);
				}
			}
		}
	}

	/**
	 * 检查attribute是否必须。
	 */
	public static void checkRequiredAttribute(SimpleAttributeAttribute attribute, Object receiver, ObjectPropertyInfo info, String value)
	{
		// A required attribute with a null or empty value throws a toolkit exception naming the
		// property.
		if (attribute.isRequired())
		{
			if (Strings.isNullOrEmpty(value))
			{
				DataNewDebug.throwToolkitException(String.format("字段%s标记了required，但是对应的属性没有配置值", info.getPropertyName()), receiver);
			}
		}
	}

	/**
	 * 检查TextContent是否必须。
	 */
	public static void checkContentRequired(TextContentAttribute attribute, Object receiver, ObjectPropertyInfo info, String value)
	{
		// Same rule for text content: null or empty content on a required field throws a toolkit
		// exception naming the property.
		if (attribute.isRequired())
		{
			if (Strings.isNullOrEmpty(value))
			{
				DataNewDebug.throwToolkitException(String.format("字段%s标记了required，但是对应的Content没有配置值", info.getPropertyName()), receiver);
			}
		}
	}
}
