/*
 * Resolves the ITypeConverter used to turn values into a given target type. Built-in types are
 * looked up in a static table filled once in the static block. Enums get a fresh
 * EnumTypeConverter. Any other type must carry a TypeConverter annotation, and the converter class
 * it names is instantiated once and cached by createConverter. In the Field overload, a
 * TypeConverter annotation on the field overrides the type lookup.
 */
package com.valrerio.core.sys;

import com.valrerio.core.sys.annotation.TypeConverter;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 类型转换描述器，用于实现各种类型的数据转换，以任意内部类型来设置到对象中 <br/>
 * 要实现ITypeConverter的自定义扩展功能，请先注册
 */
public final class TypeDescriptor {

	/**
	 * Maps each target type to its shared converter; only the static block fills it, and
	 * getConverter reads it without locking.
	 */
	private static HashMap<Class<?>, ITypeConverter> maps = new HashMap<>();

	/**
	 * Cache of converter instances keyed by converter class, seeded from maps so that asking for a
	 * built-in converter class returns that same shared instance. It is assigned in the static
	 * block, which runs after the field initializer of maps.
	 */
	private static HashMap<Class<?>, ITypeConverter> converterMaps;

	private TypeDescriptor() {
	}

	/**
	 * Synchronized because it reads and may add to converterMaps; the first call for a class
	 * creates one instance through ObjectUtil.newInstance, and later calls reuse it.
	 */
	public static synchronized ITypeConverter createConverter(Class<? extends ITypeConverter> converterType) {
		DataNewDebug.assertArgumentNull(converterType, "converterType", null);
		ITypeConverter result = converterMaps.get(converterType);
		if(result == null) {
			result = ObjectUtil.newInstance(converterType);
			converterMaps.put(converterType, result);
		}
		return result;
	}

	/**
	 * 获取类型对应的Converter
	 * @param type          类型
	 * @return              对应类型的Converter
	 */
	public static ITypeConverter getConverter(Class<?> type) {
		DataNewDebug.assertArgumentNull(type, "type", null);
		// Enum converters are not cached: each call builds a new EnumTypeConverter for the enum
		// type.
		if(type.isEnum()) return new EnumTypeConverter(type);
		ITypeConverter result = maps.get(type);
		if (result == null) {
			TypeConverter annotation = type.getAnnotation(TypeConverter.class);
			// A non-enum type missing from the table must declare TypeConverter, whose value names
			// the converter class to create or reuse.
			DataNewDebug.assertNotNull(annotation, MessageFormat.format("类型{0}没有标记TypeConverter的Annotation，无法找到其Converter类", type), null);
			result = createConverter(annotation.value());
		}
		return result;
	}

	public static ITypeConverter getConverter(Class<?> type, Class<? extends ITypeConverter> converterType) {
		DataNewDebug.assertArgumentNull(type, "type", null);
		// An explicit converter class takes priority over the lookup by type.
		if(converterType != null) return createConverter(converterType);
		return getConverter(type);
	}

	public static String getDefaultTypeValue(Class<?> type) {
		DataNewDebug.assertArgumentNull(type, "type", null);
		if (type.isEnum()) return new EnumTypeConverter(type).getDefaultValue();
		ITypeConverter result = maps.get(type);
		if (result != null) return result.getDefaultValue();
		// All eight value primitives are registered, so only void.class reaches this error;
		// reference types without a registered converter yield null.
		if(type.isPrimitive()) DataNewDebug.throwToolkitException(MessageFormat.format("类型{0}没有注册ITypeConverter，无法获取默认值", type), type);
		return null;
	}

	/**
	 * 获取内部类型的Converter，即注册的类型，不含其它扩展
	 */
	public static ITypeConverter getInternalTypeConverter(Class<?> type) {
		DataNewDebug.assertArgumentNull(type, "type", null);
		// Only the built-in table is consulted, so enums and annotated types give null here.
		return maps.get(type);
	}

	/**
	 * 从字段和值类型中获取Converter
	 * @param property				被转换的字段属性
	 * @param propertyType			字段的属性类型
	 */
	public static ITypeConverter getConverter(Field property, Class<?> propertyType) {
		DataNewDebug.assertArgumentNull(property, "property", null);
		DataNewDebug.assertArgumentNull(propertyType, "propertyType", null);
		// A TypeConverter on the field wins; its converter is created anew on each call rather
		// than taken from the cache, and it receives propertyType when useObjectType is set.
		TypeConverter converter = property.getAnnotation(TypeConverter.class);
		if(converter != null) {
			if(converter.useObjectType()) return ObjectUtil.newInstance(converter.value(), propertyType);
			else return ObjectUtil.newInstance2(converter.value());
		}
		return getConverter(propertyType);
	}

	static {
		maps.put(Integer.class, IntObjectTypeConverter.Converter);
		maps.put(int.class, IntTypeConverter.Converter);
		maps.put(Double.class, DoubleObjectTypeConverter.Converter);
		maps.put(double.class, DoubleTypeConverter.Converter);
		maps.put(Float.class, FloatObjectTypeConverter.Converter);
		maps.put(float.class, FloatTypeConverter.Converter);
		maps.put(Boolean.class, BoolObjectTypeConverter.Converter);
		maps.put(boolean.class, BoolTypeConverter.Converter);
		maps.put(Long.class, LongObjectTypeConverter.Converter);
		maps.put(long.class, LongTypeConverter.Converter);
		maps.put(Short.class, ShortObjectTypeConverter.Converter);
		maps.put(short.class, ShortTypeConverter.Converter);
		maps.put(Byte.class, ByteObjectTypeConverter.Converter);
		maps.put(byte.class, ByteTypeConverter.Converter);
		maps.put(String.class, new StringTypeConverter());
		// Date, java.sql.Date and Timestamp share one converter instance, so converterMaps ends up
		// with a single entry for it.
		maps.put(Date.class, DateTimeConverter.Converter);
		maps.put(java.sql.Date.class, DateTimeConverter.Converter);
		maps.put(Timestamp.class, DateTimeConverter.Converter);
		maps.put(BigDecimal.class, BigDecimalTypeConverter.Converter);
		maps.put(Character.class, CharObjectTypeConverter.Converter);
		maps.put(char.class, CharTypeConverter.Converter);
		maps.put(String[].class, StringArrayConverter.Converter);

		//根据转换器的类型来建立映射关系
		converterMaps = new HashMap<>();
		// Keyed by the converter's runtime class, so converters shared by several types collapse
		// into one entry.
		for(ITypeConverter item : maps.values()) {
			converterMaps.put(item.getClass(), item);
		}
	}

}
