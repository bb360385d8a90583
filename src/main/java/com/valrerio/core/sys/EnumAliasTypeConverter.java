/*
 * Maps enum values to and from their aliases, using alias data fetched from CacheManager under the
 * enum class's toString key, such as "class pkg.Color".
 */
package com.valrerio.core.sys;

import com.valrerio.core.cache.CacheManager;
import com.valrerio.core.sys.impl.EnumAliasData;
import com.valrerio.core.sys.impl.EnumAliasDataCacheCreator;

/** 
 枚举别名类型转换器
 */
public class EnumAliasTypeConverter extends ObjectTypeConverter
{
	private final EnumAliasData data;

	public EnumAliasTypeConverter(Class<?> enumType)
	{
		DataNewDebug.assertArgumentNull(enumType, "enumType", this);

		data = CacheManager.getItem(enumType.toString(),
				EnumAliasDataCacheCreator.Creator,
				enumType);
	}

	@Override
	public Object convertFromString(String text, ReadSettings settings)
	{
		return data.getValue(text);
	}
	
	@Override
	public String convertToString(Object value, WriteSettings settings)
	{
		// The value must implement IEnumAlias; anything else fails the cast.
		return ((IEnumAlias)value).getAlias();
	}
}
