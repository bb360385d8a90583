/*
 * Date-only variant of DateTimeConverter: it parses "yyyy-MM-dd" text with the per-thread
 * formatter it inherits, and it inherits writing in the seconds form.
 */
package com.valrerio.core.sys;

import java.text.ParseException;

/** 
 日期转换器
*/
public class DateConverter extends DateTimeConverter
{
	public DateConverter()
	{
	}
	
	/** 
	 转换器类型
	*/
	public final static ITypeConverter Converter = new DateConverter();
	
	@Override
	public Object convertFromString(String text, ReadSettings settings)
	{
		DataNewDebug.assertArgumentNullOrEmpty(text, "text", this);
		try
		{
			return DATE_FORMATOR.get().parse(text);
		}
		catch (ParseException e)
		{
			// Unlike the parent, an unparseable date yields null rather than an exception.
			return null;
		}
	}
}
