/*
 * Attribute for elements whose concrete type comes from a named config factory. Its settings come
 * from a DynamicElement annotation or from the factory name given to the constructor.
 * getPlugInFactory resolves that name through the global factory manager on first use and caches
 * the result.
 */
package com.valrerio.core.sys;

import com.valrerio.core.sys.annotation.DynamicElement;
import com.valrerio.core.sys.impl.IOrder;

import java.text.MessageFormat;

/** 
 动态元素特性
*/
public final class DynamicElementAttribute extends BaseObjectAttribute<DynamicElement>
implements IOrder
{
	// region Member Variables
	
	private boolean isMutiple;
	private String factoryName;
	private Class<?> collectionType;
	private int order;
	private BaseXmlConfigFactory plugInFactory;
	
	// endregion
	
	public DynamicElementAttribute()
	{
	}
	
	public DynamicElementAttribute (String factoryName)
	{
		// The name is required here, but setAnnotationProperties assigns it from the annotation
		// without this check.
		DataNewDebug.assertArgumentNullOrEmpty(factoryName, "factoryName", null);			

		this.factoryName = factoryName;
	}
	
	@Override
	protected void setAnnotationProperties(DynamicElement annotation)
	{
		isMutiple = annotation.isMultiple();
		factoryName = annotation.factoryName();
		collectionType = annotation.collectionType();
		order = annotation.order();
		
		this.setAccessMode(annotation.access());
		this.setRequired(annotation.required());
	}
	
	/** 
	 集合类型
	*/	
	public final Class<?> getCollectionType()
	{
		return collectionType;
	}
	
	/** 
	 工厂名称
	*/	
	public final String getFactoryName()
	{
		return factoryName;
	}
	
	/** 
	 顺序
	*/
	@Override
	public final int getOrder()
	{
		return order;
	}
	
	/** 
	 插件工厂
	*/
	public final BaseXmlConfigFactory getPlugInFactory()
	{
		if (plugInFactory == null)
		{
			// Looked up once; a missing factory throws AssertException and leaves the field null,
			// so the next call tries the lookup again.
			plugInFactory = GlobalVariable.getInstance().getFactoryManager().getConfigFactory(factoryName);
			
			DataNewDebug.assertNotNull(
					plugInFactory,
					MessageFormat.format("系统中没有注册名称为{0}的Xml配置工厂集，请确认", factoryName),
					this);
		}
		
		return plugInFactory;
	}
	
	/** 
	 是否是多组元素
	*/
	public final boolean isMutiple()
	{
		return isMutiple;
	}
	
	@Override
	protected void read(IObjectSerializer serializer,
			Object reader, Object receiver, ReadSettings settings,
			ObjectPropertyInfo info, Object serializerData)
	{
		// Unlike DictionaryAttribute, there is no serializer dispatch here: read and write both
		// throw UnsupportedOperationException.
		throw new UnsupportedOperationException();
	}
	
	@Override
	protected void write(IObjectSerializer serializer, 
			Object writer, Object value, 
			WriteSettings settings,
			ObjectPropertyInfo info, Object serializerData)
	{
		throw new UnsupportedOperationException();
	}
}
