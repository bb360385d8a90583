/*
 * Parses enum values from text through EnumData fetched from CacheManager under the enum class's
 * toString key, and offers EnumData's first value as the default.
 */
package com.valrerio.core.sys;

import com.valrerio.core.cache.CacheManager;
import com.valrerio.core.sys.impl.EnumData;
import com.valrerio.core.sys.impl.EnumDataCacheCreator;

/**
 * 枚举类型转换器
 */
public class EnumTypeConverter extends ObjectTypeConverter
{
	private final EnumData enumData;
	
	public EnumTypeConverter(Class<?> enumType)
	{
		DataNewDebug.assertArgumentNull(enumType, "enumType", this);
		
		enumData = CacheManager.getItem(enumType.toString(),
				EnumDataCacheCreator.Creator,
				enumType);
	}
	
	@Override
	public Object convertFromString(String text, ReadSettings settings)
	{
		DataNewDebug.assertArgumentNullOrEmpty(text, "text", this);

		return enumData.getValue(text);
	}
	
	@Override
	public String getDefaultValue()
	{
		// The default text is the toString of EnumData's first value, while getFirstValue returns
		// that value itself.
		return enumData.getFirstValue().toString();
	}
	
	public final Object getFirstValue()
	{
		return enumData.getFirstValue();
	}
	
	@Override
	public String toString()
	{
		return "枚举类型转换器";
	}
}
