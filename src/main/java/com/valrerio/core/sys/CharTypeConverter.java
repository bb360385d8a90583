/*
 * Converts between text, boxed Character values and char fields of a receiver by reflection, with
 * one shared instance in Converter because the constructor is private.
 */
package com.valrerio.core.sys;

import java.lang.reflect.Field;
import java.text.MessageFormat;

/**
 * 字符类型转换器
 */
public class CharTypeConverter extends PrimitiveTypeConverter
{
    private CharTypeConverter()
    {
    }

    @Override
    protected Object getPrimitiveValue(Object receiver, Field field)
            throws IllegalArgumentException, IllegalAccessException
    {
        DataNewDebug.assertArgumentNull(receiver, "receiver", this);
        DataNewDebug.assertArgumentNull(field, "field", this);
        return field.getChar(receiver);
    }

    @Override
    protected void setPrimitiveValue(Object receiver, Field field, Object value)
            throws IllegalArgumentException, IllegalAccessException
    {
        DataNewDebug.assertArgumentNull(receiver, "receiver", this);
        DataNewDebug.assertArgumentNull(field, "field", this);
        // Guards the unboxing cast: null or a non-Character value raises ArgumentException with
        // the actual type in its message.
        DataNewDebug.assertArgument(value instanceof Character, "value",
                MessageFormat.format("value类型必须是char类型，现在类型为{0}",
                        value == null ? "null" : value.getClass()), this);
        char charValue = (Character) value;
        field.setChar(receiver, charValue);
    }

    @Override
    public Object convertFromString(String text, ReadSettings settings)
    {
        DataNewDebug.assertArgumentNullOrEmpty(text, "text", this);
        // Only the first character is kept, so "abc" yields 'a'; the empty check above keeps
        // charAt(0) from throwing on an empty string.
        return text.charAt(0);
    }

    public final static ITypeConverter Converter = new CharTypeConverter();

    @Override
    public String toString()
    {
        return "字符类型转换器";
    }
}
