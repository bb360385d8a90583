package com.valrerio.core.sys;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/** 
 时间转换器
*/
public class DateTimeConverter extends ObjectTypeConverter
{
	public DateTimeConverter() 
	{
	}
	
	/** 
	 转换器类型
	*/
	public final static ITypeConverter Converter = new DateTimeConverter();
	
	// SimpleDateFormat is not thread-safe, so each thread gets its own formatters.
	protected final static ThreadLocal<SimpleDateFormat> DATE_FORMATOR = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd"));
	private final static ThreadLocal<SimpleDateFormat> DATETIME_MINUTE_FORMATOR = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd HH:mm"));
	private final static ThreadLocal<SimpleDateFormat> DATETIME_SECOND_FORMATOR = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
	
	@Override
	public Object convertFromString(String text, ReadSettings settings)
	{
		DataNewDebug.assertArgumentNullOrEmpty(text, "text", this);
		try
		{
			// Text no longer than "yyyy-MM-dd" (10 characters) is parsed as a date only; longer
			// text tries the seconds form first, since the minute form would accept it and drop
			// the seconds, then the minute form.
			if (text.length() <= "yyyy-MM-dd".length())
			{
				return DATE_FORMATOR.get().parse(text);
			}
			else
			{
				try
				{
					return DATETIME_SECOND_FORMATOR.get().parse(text);
				}
				catch (ParseException e)
				{
					return DATETIME_MINUTE_FORMATOR.get().parse(text);
				}
			}
		}
		catch (ParseException e)
		{
			// Any parse failure becomes a DataNewException carrying the ParseException message and
			// cause.
			throw new DataNewException(e.getMessage(), e, null);
		}
	}
	
	@Override
	public String convertToString(Object value, WriteSettings settings)
	{
		if (value instanceof Date)
		{
			// Dates are always written in the full seconds form, whichever form they were read
			// from.
			return DATETIME_SECOND_FORMATOR.get().format((Date)value);
		}
		return super.convertToString(value, settings);
	}
}
