/*
 * Converts values between types and works out fallback defaults. changeType delegates to
 * AllConverterMap.convert. A default is the caller's non-null value, otherwise the first constant
 * for an enum type, otherwise Guava's Defaults.defaultValue. The string overload parses with the
 * type's ITypeConverter and falls back to that default when the string is null, when no converter
 * exists and makeException is false, or when conversion throws.
 */
package com.valrerio.core.sys.impl;

import com.valrerio.core.cache.CacheManager;
import com.valrerio.core.sys.DataNewDebug;
import com.valrerio.core.sys.ITypeConverter;
import com.valrerio.core.sys.ReadSettings;
import com.valrerio.core.sys.TypeDescriptor;
import com.google.common.base.Defaults;

public final class InternalObjectUtil {
    private InternalObjectUtil() {
    }


    //#region 类型转换
    //#region ChangeType
    public static ConvertResult changeType(Class<?> destType, Object value) {
        return AllConverterMap.convert(destType, value);
    }

    private static <T> T internalGetDefaultValue(T defaultValue, Class<T> clazz) {
        if (defaultValue != null) {
            return defaultValue;
        }
        if (clazz.isEnum()) {
            // 如果是枚举，采用第一个值作为默认值
            return (T) getFirstEnumValue(clazz);
        }

        // Guava gives 0 for int.class, false for boolean.class and null for reference types.
        return Defaults.defaultValue(clazz);
    }


    public static Object getFirstEnumValue(Class<?> enumType) {
        DataNewDebug.assertArgumentNull(enumType, "enumType", null);

        // Enum metadata is cached by CacheManager under enumType.toString(), with
        // EnumDataCacheCreator.Creator passed in for building it.
        EnumData enumData = CacheManager.getItem(enumType.toString(),
                                                                EnumDataCacheCreator.Creator,
                                                                enumType);
        return enumData.getFirstValue();
    }
    //#endregion

    //#region internalGetDefaultValue(String, Class) Generic

    public static <T> T internalGetDefaultValue(String strAttrValue, T defaultValue, Class<T> type, ReadSettings settings, boolean makeException) {
        ITypeConverter converter = TypeDescriptor.getConverter(type);
        // With makeException true, a missing converter is reported through assertNotNull;
        // otherwise the default is returned at once.
        if (makeException) {
            DataNewDebug.assertNotNull(converter,
                                       String
                                           .format("无法获取类型%s的TypeConverter，请确认是否为其配置TypeConverter",
                                                   (type)), null);
        } else {
            if (converter == null) {
                return internalGetDefaultValue(defaultValue, type);
            }
        }

        try {
            if (strAttrValue == null) {
                return internalGetDefaultValue(defaultValue, type);
            } else {
                return (T) converter.convertFromString(strAttrValue, settings);
            }
        } catch (Exception ex) {
            return internalGetDefaultValue(defaultValue, type);
        }

    }
    //#endregion
    //#endregion
}
