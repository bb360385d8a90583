/*
 * Collects a class's own declared fields that carry @XmlPlugInItem, classifies each by its
 * declared type as an Iterable, Iterator or single IXmlPlugInItem, and keeps the results as
 * XmlPlugInItemInfo entries. The constructor runs this search only when asked to. Checks go
 * through DataNewDebug.assertCondition. A collection field must name an itemType that implements
 * IXmlPlugInItem, a marked field must fit one of the three kinds, and the class must have at least
 * one marked field.
 */
package com.valrerio.core.sys.impl;

import com.valrerio.core.sys.DataNewDebug;
import com.valrerio.core.sys.IXmlPlugInItem;
import com.valrerio.core.sys.annotation.XmlPlugInItem;
import com.google.common.reflect.TypeToken;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** 配置文件信息 */
public class XmlConfigInfo {
	
	/** 可序列化的接口 */
	private static final TypeToken<IXmlPlugInItem> PLUGIN_TYPE = TypeToken.of(IXmlPlugInItem.class);
	/** 可枚举的接口 */
	private static final TypeToken<Iterable> ITERABLE_TYPE = TypeToken.of(Iterable.class);
	/** 迭代器接口 */
	private static final TypeToken<Iterator> ITERATOR_TYPE = TypeToken.of(Iterator.class);
	
	/** 配置xml文件的对象类型 */
	private Class<?> xmlConfigType;
	
	/** 获取配置的类型 */
	public final Class<?> getXmlConfigType() { return xmlConfigType; }
	
	/** 配置项 */
	private List<XmlPlugInItemInfo> configItems;
	/** 配置项 */
	public final List<XmlPlugInItemInfo> getConfigItems() { return configItems; }
	
	public XmlConfigInfo(Class<?> xmlConfigType, boolean searchConfig) {
		
		this.xmlConfigType = xmlConfigType;
		
		// When searchConfig is false no search runs, so configItems stays null and getConfigItems
		// returns null.
		if (searchConfig)
		{
			// 搜索所有的配置项
			this.configItems = searchConfigItem(xmlConfigType);
		}
		
	}
	
	/** 检测PlugInItem是否支持指定接口 */
	private static void assertPlugInItemType(Field field, Class<?> assertType) {
		
		// The annotation's itemType is checked rather than the field, because a field typed as a
		// collection carries only its raw class here and gives no element type to test.
		TypeToken<?> assertToken = TypeToken.of(assertType);
		
		DataNewDebug.assertCondition(assertToken.isSubtypeOf(PLUGIN_TYPE), 
				String.format("字段%s的@XmlPlugInItem配置的类型%s必须实现IPlugInXmlItem接口，现在没有实现", 
						field.getName(), assertType), null);
	}
	
	/** 搜索配置项 */
	private static List<XmlPlugInItemInfo> 
			searchConfigItem(Class<?> xmlConfigType) {
		
		// getDeclaredFields includes private fields but not inherited ones, so marked fields in a
		// superclass are never found.
		Field[] properties = xmlConfigType.getDeclaredFields();
		
		List<XmlPlugInItemInfo> configItems = new ArrayList<XmlPlugInItemInfo>();

		for (Field field : properties) {
			
			XmlPlugInItem anno = field.getAnnotation(XmlPlugInItem.class);
			
			if (anno != null) {
				
				XmlPlugInItemType type = XmlPlugInItemType.None;
				
				Class<?> fieldType = field.getType();
				
				TypeToken<?> fieldToken = TypeToken.of(fieldType);
				
				// Order of the tests matters: a field type that is both Iterable and
				// IXmlPlugInItem is classed as Iterable, and its itemType is then checked.
				if (fieldToken.isSubtypeOf(ITERABLE_TYPE)) {
					assertPlugInItemType(field, anno.itemType());
					type = XmlPlugInItemType.Iterable;
				}
				else if (fieldToken.isSubtypeOf(ITERATOR_TYPE)) {
					assertPlugInItemType(field, anno.itemType());
					type = XmlPlugInItemType.Iterator;
				}
				else if (fieldToken.isSubtypeOf(PLUGIN_TYPE)) {
					type = XmlPlugInItemType.Single;
				}
				
				// type is still None only when the field type matched none of the three
				// interfaces.
				DataNewDebug.assertCondition(type != XmlPlugInItemType.None,
						String.format("类型%s的属性%s虽然加注了@XmlPlugInItem，但是它必须是IPlugInXmlItem或者Iterable<IPlugInXmlItem>或者Iterator<IPlugInXmlItem>类型",
								xmlConfigType, field.getName()), null);
				
				configItems.add(new XmlPlugInItemInfo(field, type));
				
			}
		}
		
		// An empty list, from a class with no marked field, fails this check.
		DataNewDebug.assertCondition(configItems.size() > 0,
				String.format("类型%s没有一个属性加注XmlPlugInItemAttribute特性，这样无法读取配置",
						xmlConfigType), null);
		
		return configItems;
	}
}
