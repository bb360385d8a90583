/*
 * Converts between an EnumSet and the space-separated names of its members, using its own EnumData
 * built from the enum class.
 */
package com.valrerio.core.sys;

import com.valrerio.core.sys.impl.EnumData;
import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.google.common.base.Strings;

import java.util.EnumSet;

/**
 * 枚举数组类型转换器
 */
public class EnumSetTypeConverter<T extends Enum<T>> extends ObjectTypeConverter
{
	private Class<T> clazz;
	private EnumData enumData;
	
	public EnumSetTypeConverter(Class<T> clazz)
	{
		this.clazz = clazz;
		enumData = new EnumData(clazz);
	}
	
	@Override
	public Object convertFromString(String text, ReadSettings settings)
	{
		EnumSet<T> result = EnumSet.noneOf(clazz);
		if (Strings.isNullOrEmpty(text))
		{
			return result;
		}
		
		// Splits on single spaces, trims each piece and drops empty ones, so " A  B " gives "A"
		// and "B". Names that EnumData cannot resolve are skipped, and repeated names collapse
		// into one member of the set.
		Splitter splitter = Splitter.on(' ')
				.trimResults()
				.omitEmptyStrings();
		Iterable<String> items = splitter.split(text);
		for (String item : items)
		{
			@SuppressWarnings("unchecked")
			T itemValue = (T)enumData.getValue(item);
			if (itemValue != null)
			{
				result.add(itemValue);
			}
		}
		
		return result;
	}
	
	@Override
	public String convertToString(Object value, WriteSettings settings)
	{
		if (value instanceof EnumSet)
		{
			@SuppressWarnings("unchecked")
			EnumSet<T> set = (EnumSet<T>)value;
			Joiner joiner = Joiner.on(' ').skipNulls();
			return joiner.join(set);
		}
		
		// Null or any non-EnumSet value is written as an empty string, which reads back as an
		// empty set.
		return "";
	}
}
