/*
 * Gathers static reflection, value-conversion and serialization helpers that the rest of the
 * toolkit calls instead of using the reflection and parsing APIs directly. Reflection failures are
 * caught and passed to DataNewDebug reporting calls, each with a formatted message and the object
 * involved. Conversion methods first return the value as-is, then try a type converter, and fall
 * back to a type default when that fails. Reads and writes resolve an IObjectSerializer plug-in by
 * a method key. They clear the shared GlobalVariable object context before and after each run and
 * close the reader or writer in a finally block.
 */
package com.valrerio.core.sys;

import com.valrerio.core.data.DbNull;
import com.valrerio.core.sys.impl.ConvertResult;
import com.valrerio.core.sys.impl.DictionaryBuilder;
import com.valrerio.core.sys.impl.InternalObjectUtil;
import com.valrerio.core.sys.impl.ToolkitDynObject;
import com.valrerio.core.sys.impl.ToolkitXmlObject;
import com.valrerio.core.xml.XName;
import com.google.common.base.Defaults;
import com.google.common.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.HashMap;

/**
 * 对象帮助工具类
 */
@SuppressWarnings("all")
public final class ObjectUtil
{
    
    /**
     * Only static members are exposed, so the constructor is private and the class is never
     * instantiated.
     */
    private ObjectUtil()
    {
    }
    
    /**
     * Plug-in key passed to createSerializer for XML reading and writing; the readXml and writeXml
     * overloads all route through it.
     */
    private static final String XML_METHOD = "Xml";
    
    /**
     * Plug-in key for the JSON serializer; every readJson and writeJson overload passes it
     * together with DataNewConst.ROOT_NODE as root.
     */
    private static final String JSON_METHOD = "Json";
    
    /**
     * Plug-in key for the serializer that writeDictionary drives with a custom DictionaryBuilder
     * writer instead of a stream.
     */
    private static final String MAP_METHOD = "HashMap";
    
    // region general

    /**
     * 关闭对象
     * 
     * @param target 待关闭的对象
     */
    public static void closeObject(Object target)
    {
        // Null and non-Closeable targets fall through and nothing happens, which lets finally
        // blocks call this on a reference that may still be null.
        if (target instanceof Closeable)
        {
            Closeable cls = (Closeable)target;
            try
            {
                // Any IOException from close is swallowed, so cleanup never replaces an exception
                // already propagating from the caller's try block.
                cls.close();
            }
            catch (IOException exp)
            {
            }
        }
    }
    
    /**
     * 获取实例字段的值
     * 
     * @param receiver 实例
     * @param field 字段对象
     * @return 字段的值
     */
    public static Object getFieldValue(Object receiver, Field field)
    {
        // Both arguments are checked before reflection runs, so a null receiver is reported here
        // rather than surfacing from Field.get as an exception on a static-free path.
        DataNewDebug.assertArgumentNull(receiver, "receiver", null);
        DataNewDebug.assertArgumentNull(field, "field", null);
        try
        {
            // Field.get boxes primitive field values, so an int field comes back as an Integer;
            // accessibility is not changed here, so private fields need setAccessible by the
            // caller.
            return field.get(receiver);
        }
        catch (IllegalArgumentException ex)
        {
            // An IllegalArgumentException means the receiver is not an instance of the field's
            // declaring class; the message carries the receiver's runtime class and the field
            // name.
            String format =
                "\u7c7b\u578b{0}\u7684\u5b57\u6bb5{1}\u7684\u4e0e\u8c03\u7528\u65b9\u6cd5\u4e0d\u5339\u914d";
            DataNewDebug.throwToolkitException(MessageFormat.format(format,
                receiver.getClass(),
                field.getName()), ex, receiver);
        }
        catch (IllegalAccessException ex)
        {
            String format =
                "\u7c7b\u578b{0}\u7684\u5b57\u6bb5{1}\u7684\u8bbf\u95ee\u6743\u9650\u51fa\u9519";
            DataNewDebug.throwToolkitException(MessageFormat.format(format,
                receiver.getClass(),
                field.getName()), ex, receiver);
        }
        // Reached only if the reporting calls above return normally; the trailing return satisfies
        // the compiler's need for a result.
        DataNewDebug.throwImpossibleCode(null);
        return null;
    }
    
    /**
     * 获取静态字段的值
     * 
     * @param field 字段对象
     * @return 字段的值
     */
    public static Object getStaticValue(Field field)
    {
        DataNewDebug.assertArgumentNull(field, "field", null);
        try
        {
            // Passing null as the receiver is how Field.get reads a static field; on an instance
            // field this raises the exception handled below.
            return field.get(null);
        }
        catch (IllegalArgumentException ex)
        {
            String format =
                "\u7c7b\u578b{0}\u7684\u5b57\u6bb5{1}\u7684\u4e0e\u8c03\u7528\u65b9\u6cd5\u4e0d\u5339\u914d";
            // With no instance available, the declaring class of the field stands in for the type
            // in the message, and null is passed as the owner.
            DataNewDebug.throwToolkitException(MessageFormat.format(format,
                field.getDeclaringClass(),
                field.getName()), ex, null);
        }
        catch (IllegalAccessException ex)
        {
            String format =
                "\u7c7b\u578b{0}\u7684\u5b57\u6bb5{1}\u7684\u8bbf\u95ee\u6743\u9650\u51fa\u9519";
            DataNewDebug.throwToolkitException(MessageFormat.format(format,
                field.getDeclaringClass(),
                field.getName()), ex, null);
        }
        DataNewDebug.throwImpossibleCode(null);
        return null;
    }
    
    // endregion
    
    // region New - method
    
    /**
     * 获取指定类型中指定名称和参数类型的已声明方法信息
     * 
     * @param type 指定类型
     * @param methodName 指定方法名称
     * @param parameterTypes 方法的参数类型
     * @return 方法信息
     */
    public static Method getMethod(Class<?> type, String methodName, Class<?>... parameterTypes)
    {
        DataNewDebug.assertArgumentNull(type, "type", null);
        DataNewDebug.assertArgumentNull(methodName, "methodName", null);
        try
        {
            // getDeclaredMethod sees every access level but only methods declared directly on this
            // type, not inherited ones, and parameterTypes must match exactly, with no widening or
            // boxing.
            return type.getDeclaredMethod(methodName, parameterTypes);
        }
        catch (NoSuchMethodException e)
        {
            String format =
                "\u7c7b\u578b{0}\u6ca1\u6709\u627e\u5230\u65b9\u6cd5{1}";
            DataNewDebug.throwToolkitException(MessageFormat.format(format, type, methodName),
                e,
                null);
        }
        catch (SecurityException ex)
        {
            String format =
                "\u7c7b\u578b{0}\u62d2\u7edd\u8bbf\u95ee\u5df2\u58f0\u660e\u65b9\u6cd5{1}";
            DataNewDebug.throwToolkitException(MessageFormat.format(format, type, methodName),
                ex,
                null);
        }
        // Returned only when the reporting call for a lookup failure returns instead of ending the
        // method.
        return null;
    }
    
    /**
     * 调用方法
     * 
     * @param method 指定要调用的方法
     * @param receiver 调用该方法的实例
     * @param parameters 调用参数
     * @return 方法的返回值
     */
    public static Object invokeMethod(Method method, Object receiver, Object... parameters)
    {
        DataNewDebug.assertArgumentNull(method, "method", null);
        // The receiver is required to be non-null, so a static method cannot be invoked through
        // this helper by passing null.
        DataNewDebug.assertArgumentNull(receiver, "receiver", null);
        try
        {
            // Method.invoke boxes a primitive return value and gives null for void methods.
            return method.invoke(receiver, parameters);
        }
        catch (IllegalAccessException ex)
        {
            String format = "\u65b9\u6cd5{0}\u8bbf\u95ee\u6743\u9650\u4e0d\u591f";
            DataNewDebug
                .throwToolkitException(MessageFormat.format(format, method.getName()), ex, method);
        }
        catch (IllegalArgumentException ex)
        {
            String format = "\u65b9\u6cd5{0}\u7684\u53c2\u6570\u4e0d\u5339\u914d";
            DataNewDebug
                .throwToolkitException(MessageFormat.format(format, method.getName()), ex, method);
        }
        catch (InvocationTargetException ex)
        {
            String format = "\u57fa\u7840\u65b9\u6cd5\u629b\u51fa\u5f02\u5e38";
            // InvocationTargetException wraps whatever the invoked method itself threw; the
            // wrapper is passed on unchanged, so the underlying cause is in its getCause.
            DataNewDebug.throwToolkitException(format, ex, method);
        }
        return null;
    }
    
    // endregion
    
    // region New - instance - by type
    
    /**
     * 确定当前类是否为指定类型的子类
     * 
     * @param baseClass 指定类型
     * @param extendClass 当前类型
     * @return <value>True</value>表示当前类型为指定类型的子类，否则：<value>False</value>
     */
    public static boolean isSubclassOf(Class<?> baseClass, Class<?> extendClass)
    {
        DataNewDebug.assertArgumentNull(baseClass, "baseClass", null);
        DataNewDebug.assertArgumentNull(extendClass, "extendClass", null);
        // Argument order is base first: isSubclassOf(Number.class, Integer.class) is true, the
        // reverse is false, and a class counts as a subclass of itself. For primitives, int.class
        // versus Integer.class gives false.
        return baseClass.isAssignableFrom(extendClass);
    }
    
    /**
     * 创建当前类型的对象
     * 
     * @param type 指定类型
     * @return 当前类型的实例
     */
    public static <T> T newInstance(Class<T> type)
    {
        DataNewDebug.assertArgumentNull(type, "type", null);
        try
        {
            // Class.newInstance runs only an accessible no-argument constructor, and any checked
            // exception that constructor throws passes through undeclared rather than being
            // wrapped.
            return type.newInstance();
        }
        catch (InstantiationException ex)
        {
            String format =
                "{0}\u7684\u9ed8\u8ba4\u6784\u9020\u51fd\u6570\u662f\u4e0d\u53ef\u8bbf\u95ee\u7684";
            DataNewDebug.throwToolkitException(MessageFormat.format(format, type), ex, type);
        }
        catch (IllegalAccessException ex)
        {
            String format =
                "{0}\u53ef\u80fd\u662f\u4e00\u4e2a\u62bd\u8c61\u7c7b\u3001\u63a5\u53e3\u3001\u6570\u7ec4\u7c7b\u3001\u57fa\u672c\u7c7b\u578b\u6216 void\uff1b \u6216\u8005\u8be5\u7c7b\u6ca1\u6709\u9ed8\u8ba4\u6784\u9020\u51fd\u6570\uff1b\u6216\u8005\u7531\u4e8e\u67d0\u79cd\u5176\u4ed6\u539f\u56e0\u5bfc\u81f4\u5b9e\u4f8b\u5316\u8fc7\u7a0b\u5931\u8d25";
            DataNewDebug.throwToolkitException(MessageFormat.format(format, type), ex, type);
        }
        return null;
    }
    
    /**
     * 通过已声明的无参构造函数创建当前类型的对象
     * 
     * @param type 指定类型
     * @return 当前类型的实例
     */
    public static <T> T newInstance2(Class<T> type)
    {
        DataNewDebug.assertArgumentNull(type, "type", null);
        try
        {
            // A null parameter-type array is treated as an empty one, so this selects the declared
            // no-argument constructor at any access level, private included.
            Constructor<T> constructor = type.getDeclaredConstructor((Class[])null);
            // Routed through the private constructor helper so setAccessible lets a private or
            // package-private no-argument constructor run.
            return newInstance(constructor, (Object[])null);
        }
        catch (NoSuchMethodException ex)
        {
            String format =
                "\u7c7b\u578b{0}\u6ca1\u6709\u627e\u5230\u9ed8\u8ba4\u6784\u9020\u51fd\u6570";
            DataNewDebug.throwToolkitException(MessageFormat.format(format, type), ex, type);
        }
        catch (SecurityException ex)
        {
            String format =
                "\u7c7b\u578b{0}\u62d2\u7edd\u8bbf\u95ee\u9ed8\u8ba4\u6784\u9020\u51fd\u6570";
            DataNewDebug.throwToolkitException(MessageFormat.format(format, type), ex, type);
        }
        return null;
    }
    
    /**
     * 根据构造函数创建对应类型实例
     * 
     * @param constructor 构造函数信息
     * @param args 构造函数的参数
     * @return 对应类型的实例
     */
    private static <T> T newInstance(Constructor<T> constructor, Object[] args)
    {
        // The declaring class is captured up front so every failure message below names the type
        // being built.
        Class<?> type = constructor.getDeclaringClass();
        try
        {
            // Access checks are switched off on this Constructor object, so non-public
            // constructors found by newInstance2 can still be called.
            constructor.setAccessible(true);
            return constructor.newInstance(args);
        }
        catch (InstantiationException ex)
        {
            String format =
                "\u7c7b\u578b{0}\u53ef\u80fd\u662f\u62bd\u8c61\u7c7b";
            DataNewDebug.throwToolkitException(MessageFormat.format(format, type), ex, type);
        }
        catch (IllegalAccessException ex)
        {
            String format =
                "\u7c7b\u578b{0}\u9ed8\u8ba4\u6784\u9020\u51fd\u6570\u662f\u4e0d\u53ef\u8bbf\u95ee\u7684";
            DataNewDebug.throwToolkitException(MessageFormat.format(format, type), ex, type);
        }
        catch (IllegalArgumentException ex)
        {
            String format =
                "\u7c7b\u578b{0}\u9ed8\u8ba4\u6784\u9020\u51fd\u6570\u7684\u8c03\u7528\u53c2\u6570\u4e0d\u5bf9";
            DataNewDebug.throwToolkitException(MessageFormat.format(format, type), ex, type);
        }
        catch (InvocationTargetException ex)
        {
            // Raised when the constructor body itself throws; the original exception is available
            // through the wrapped cause.
            String format =
                "\u7c7b\u578b{0}\u9ed8\u8ba4\u6784\u9020\u51fd\u6570\u629b\u51fa\u5f02\u5e38";
            DataNewDebug.throwToolkitException(MessageFormat.format(format, type), ex, type);
        }
        return null;
    }
    
    /**
     * 创建当前类型的对象
     * 
     * @param type 指定类型
     * @param args 构造函数的参数
     * @return 当前类型的实例
     */
    public static <T> T newInstance(Class<T> type, Object... args)
    {
        DataNewDebug.assertArgumentNull(type, "type", null);
        // No arguments means the declared no-argument constructor, even a private one, through
        // newInstance2. Non-empty arguments are matched only against public constructors.
        if (args == null || args.length == 0)
        {
            return newInstance2(type);
        }
        // getConstructors returns public constructors only, in no specified order, which is why
        // overload choice below can vary when several match.
        Constructor<?>[] constructors = type.getConstructors();
        Constructor<T> con = (Constructor<T>)findConstructor(constructors, args);
        if (con == null)
        {
            // When no constructor fits, the caller gets null rather than an error, so a null
            // result must be checked.
            return null;
        }
        return newInstance(con, args);
    }
    
    /**
     * 查找与参数类型匹配的构造函数，null参数可匹配任意类型
     * 
     * @param constructors 候选构造函数
     * @param args 构造函数的参数
     * @return 匹配的构造函数，未找到时返回null
     */
    private static Constructor<?> findConstructor(Constructor<?>[] constructors, Object[] args)
    {
        // A constructor is returned on the first one whose arity equals args.length and whose
        // non-null arguments are each assignable to the parameter type. For args ("a", null), both
        // (String, Object) and (String, Integer) qualify and whichever comes first wins.
        Class<?>[] types;
        boolean isFind;
        int argLength = args.length;
        for (Constructor<?> constructor : constructors)
        {
            types = constructor.getParameterTypes();
            if (types.length != argLength)
            {
                continue;
            }
            isFind = true;
            for (int i = 0; i < argLength; i++)
            {
                Object arg = args[i];
                if (arg == null)
                {
                    // A null argument carries no runtime type, so it is accepted for any parameter
                    // position, including a primitive one that would then fail when invoked.
                    continue;
                }
                // Assignability uses the boxed runtime class, so an Integer argument does not
                // match an int parameter, because int.class.isAssignableFrom(Integer.class) is
                // false; constructors with primitive parameters are never chosen for non-null
                // arguments.
                if (!isSubclassOf(types[i], arg.getClass()))
                {
                    isFind = false;
                    break;
                }
            }
            if (isFind)
            {
                return constructor;
            }
        }
        return null;
    }
    
    /**
     * 设置实例字段的值
     * 
     * @param receiver 实例
     * @param field 字段对象
     * @param value 值
     */
    public static void setFieldValue(Object receiver, Field field, Object value)
    {
        DataNewDebug.assertArgumentNull(receiver, "receiver", null);
        DataNewDebug.assertArgumentNull(field, "field", null);
        try
        {
            // Field.set unboxes for primitive fields and rejects a null value there with
            // IllegalArgumentException, which is reported with the value in the message below.
            field.set(receiver, value);
        }
        catch (IllegalArgumentException ex)
        {
            String format =
                "\u7c7b\u578b{0}\u7684\u5b57\u6bb5{1}\u7684\u4e0e\u8bbe\u7f6e\u7684\u503c{2}\u4e0d\u5339\u914d";
            DataNewDebug.throwToolkitException(MessageFormat.format(format,
                receiver.getClass(),
                field.getName(),
                value), ex, receiver);
        }
        catch (IllegalAccessException ex)
        {
            String format =
                "\u7c7b\u578b{0}\u7684\u5b57\u6bb5{1}\u7684\u8bbf\u95ee\u6743\u9650\u51fa\u9519";
            DataNewDebug.throwToolkitException(MessageFormat.format(format,
                receiver.getClass(),
                field.getName()), ex, receiver);
        }
    }
    
    /**
     * 判断baseType(第一个参数)是type(第二个参数)的基类，或者是type相同
     * 
     * @param baseType 基类类型
     * @param type 子类类型
     * @return type是否为baseType的子类型
     */
    public static boolean isSubtypeOf(Class<?> baseType, Class<?> type)
    {
        DataNewDebug.assertArgumentNull(baseType, "baseType", null);
        DataNewDebug.assertArgumentNull(type, "type", null);
        // Guava's TypeToken check is true when type equals baseType or extends or implements it,
        // e.g. isSubtypeOf(Object.class, String.class) is true.
        TypeToken<?> token = TypeToken.of(type);
        return token.isSubtypeOf(baseType);
    }
    
    // endregion
    
    // region convert
    
    /**
     * 根据字符串值获取指定类型的值，缺省值为：
     * 1.若要转换的类型是枚举，则为枚举的第一个元素；
     * 2.否则为类型的默认值
     * 
     * @param strValue 对象字符串值
     * @param destType 期望的类型
     * @return destType类型的值
     */
    public static <T> T getDefaultValue(String strValue, Class<T> destType)
    {
        // For enums the fallback is the first enum constant; otherwise Guava Defaults gives 0,
        // false or '\0' for primitive classes and null for every reference type.
        if (destType.isEnum())
        {
            // The enum constant is passed through destType.cast, so the generic result type is
            // checked at runtime rather than by an unchecked cast.
            return getDefaultValue(strValue, destType, destType.cast(InternalObjectUtil.getFirstEnumValue(destType)));
        }
        return getDefaultValue(strValue, destType, Defaults.defaultValue(destType));
    }
    
    /**
     * 根据字符串值及期望的默认值获取指定类型的值
     * 
     * @param strValue 对象字符串值
     * @param destType 期望的类型
     * @param defaultValue 期望的默认值
     * @return destType类型的值
     */
    public static <T> T getDefaultValue(String strValue, Class<T> destType, T defaultValue)
    {
        // All parsing goes through InternalObjectUtil with the default read settings and a fixed
        // true flag; the caller's defaultValue is what that helper falls back to.
        return InternalObjectUtil.internalGetDefaultValue(strValue,
            defaultValue,
            destType,
            ReadSettings.DEFAULT,
            true);
    }
    
    /**
     * 获取数据库获取到的值
     * 
     * @param objValue 要转换的值
     * @param destType 目标类型
     * @return 转换后的值
     */
    public static <T> T value(Object objValue, Class<T> destType)
    {
        // DbNull.value is treated like Java null, so a database null becomes the type's zero
        // value: 0 for int.class, null for Integer.class.
        if (objValue == null || objValue == DbNull.value)
        {
            return Defaults.defaultValue(destType);
        }
        // Only an exact class match skips conversion; a subclass instance such as a
        // java.sql.Timestamp asked for as java.util.Date still goes through changeType.
        if (objValue.getClass() == destType)
        {
            return (T)objValue;
        }
        try
        {
            ConvertResult result = InternalObjectUtil.changeType(destType, objValue);
            if (result.isSuccess())
            {
                return (T)result.getValue();
            }
            // When changeType reports failure, the value's toString is parsed as a last resort,
            // ending in the enum first constant or the type default if that fails too.
            return getDefaultValue(objValue.toString(), destType);
        }
        catch (Exception ex)
        {
            // Any exception during conversion is swallowed and handled the same way as an
            // unsuccessful ConvertResult, so this method does not throw for unconvertible input.
            return getDefaultValue(objValue.toString(), destType);
        }
    }
    
    /**
     * 获取数据库获取到的值
     * 
     * @param objValue 要转换的值
     * @param destType 目标类型
     * @param defaultValue 默认值
     * @return 转换后的值
     */
    @SuppressWarnings({ "unchecked" })
    public static <T> T value(Object objValue, Class<T> destType, T defaultValue)
    {
        if (objValue == null || objValue == DbNull.value)
        {
            // Unlike the two-argument overload, both null and DbNull return the caller's
            // defaultValue, which may itself be null even for a primitive destType.
            return defaultValue;
        }
        if (objValue.getClass() == destType)
        {
            return (T)objValue;
        }
        try
        {
            ConvertResult result = InternalObjectUtil.changeType(destType, objValue);
            if (result.isSuccess())
            {
                return (T)result.getValue();
            }
            return getDefaultValue(objValue.toString(), destType, defaultValue);
        }
        catch (Exception ex)
        {
            return getDefaultValue(objValue.toString(), destType, defaultValue);
        }
    }
    
    /**
     * 获取object类型的值
     * 
     * @param receiver 实例
     * @param field 字段信息
     * @param type 字段的类型
     * @return object类型值
     */
    static Object getValue(Object receiver, Field field, Class<?> type)
    {
        // A type with an internal converter reads the field through it; otherwise the raw
        // reflective value is returned with no conversion.
        ITypeConverter converter = TypeDescriptor.getInternalTypeConverter(type);
        if (converter == null)
        {
            return getFieldValue(receiver, field);
        }
        return converter.getValue(receiver, field);
    }
    
    /**
     * 获取一个默认值，如果defaultValue参数非空并且是type类型的值则返回defaultValue值
     * 
     * @param type 指定类型
     * @param defaultValue 默认值
     * @param converter 类型转换器
     * @param settings 读取配置信息
     * @return 类型的默认值
     */
    private static Object getDefaultValue(Class<?> type, Object defaultValue,
        ITypeConverter converter, ReadSettings settings)
    {
        // A non-null default is first used as-is when it is already of the requested type;
        // otherwise its string form is parsed, so a default of "5" for a numeric type yields the
        // parsed number.
        if (defaultValue != null)
        {
            // Argument order matters: the target type is the base and the default's runtime class
            // is tested as the subtype.
            if (ObjectUtil.isSubtypeOf(type, defaultValue.getClass()))
            {
                // 默认值是type类型或者是其子类的值
                return defaultValue;
            }
            try
            {
                // 尝试默认值类型转换
                String value = defaultValue.toString();
                return converter.convertFromString(value, settings);
            }
            catch (Exception ex)
            {
                // 默认值无法转换时返回null
                return null;
            }
        }
        
        // 检测枚举类型
        if (type.isEnum())
        {
            // Only reached without a default: an enum type falls back to its first declared
            // constant.
            return InternalObjectUtil.getFirstEnumValue(type);
        }
        // 基本类型不能为null，所以设置成默认值。
        if (type.isPrimitive())
        {
            // A primitive cannot take null, so its zero value is used, e.g. 0 for int and false
            // for boolean.
            return Defaults.defaultValue(type);
        }
        return null;
    }
    
    /**
     * 内部获取字段object类型的值，若strValue为空，则获取defaultValue缺省值
     * 
     * @param type 字段类型
     * @param strValue 字段在xml的对应字符串值
     * @param defaultValue 缺省字段值
     * @param settings 字段读取配置信息
     * @param converter 类型转换器
     * @return 指定类型的值
     */
    private static Object internalGetValue(Class<?> type, String strValue, Object defaultValue,
        ReadSettings settings, ITypeConverter converter)
    {
        try
        {
            // Only a null string means "absent"; an empty string is still handed to the converter,
            // and if parsing throws, the catch below falls back to the default path.
            return (strValue == null) ? getDefaultValue(type, defaultValue, converter, settings)
                : converter.convertFromString(strValue, settings);
        }
        catch (Exception ex)
        {
            // A parse failure is handled the same way as a missing value, so bad input silently
            // becomes the default instead of raising an error.
            return getDefaultValue(type, defaultValue, converter, settings);
        }
    }
    
    /**
     * 获取字段object类型的值，若strValue为空，则获取defaultValue缺省值
     * 
     * @param sender 字段所在的实例
     * @param type 字段类型
     * @param strValue 字段在xml的对应字符串值
     * @param defaultValue 缺省字段值
     * @param settings 字段读取配置信息
     * @return 指定类型的值
     */
    public static Object getValue(Object sender, Class<?> type, String strValue,
        Object defaultValue, ReadSettings settings)
    {
        DataNewDebug.assertArgumentNull(type, "type", sender);
        // Unlike the field-based getValue, a converter is mandatory here; the assertion reports a
        // type that has none before any parsing is attempted.
        ITypeConverter converter = TypeDescriptor.getConverter(type);
        DataNewDebug
            .assertNotNull(converter,
                String.format("\u65e0\u6cd5\u83b7\u53d6\u7c7b\u578b%s\u7684TypeConverter\uff0c\u8bf7\u786e\u8ba4\u662f\u5426\u4e3a\u5176\u914d\u7f6e@TypeConverter", type), sender);
        return internalGetValue(type, strValue, defaultValue, settings, converter);
    }
    
    /**
     * 对象转换为字符串
     * 
     * @param obj 要转换的对象
     * @return 转换的字符串
     */
    public static String toString(Object obj)
    {
        // Null maps to an empty string so callers can concatenate the result without null checks.
        return (obj == null) ? "" : obj.toString();
    }
    
    /**
     * 对象转换为字符串
     * 
     * @param obj 要转换的对象
     * @param settings 写入配置
     * @return 转换的字符串
     */
    public static String toString(Object obj, WriteSettings settings)
    {
        if (obj == null || obj == DbNull.value)
        {
            return "";
        }
        // The converter is looked up by runtime class, so a subclass instance uses its own
        // converter if one exists and falls back to Object.toString when none does.
        ITypeConverter converter = TypeDescriptor.getConverter(obj.getClass());
        if (converter != null)
        {
            return converter.convertToString(obj, settings);
        }
        return obj.toString();
    }
    
    // endregion
    
    // region Read - xml
    
    public static void readJson(Object receiver, InputStream stream, ReadSettings settings)
    {
        // No model name is passed and the data is read under the standard root node, matching the
        // shape writeJson produces.
        readFromStream(receiver, JSON_METHOD, null, stream, settings, DataNewConst.ROOT_NODE);
    }
    
    public static void readJson(Object receiver, InputStream stream)
    {
        readJson(receiver, stream, ReadSettings.DEFAULT);
    }
    
    public static void readJson(Object receiver, String json, ReadSettings settings)
    {
        // The string overload also fixes the root node; use readFromString directly to read JSON
        // under a different root.
        readFromString(receiver, JSON_METHOD, null, json, settings, DataNewConst.ROOT_NODE);
    }
    
    public static void readJson(Object receiver, String json)
    {
        readJson(receiver, json, ReadSettings.DEFAULT);
    }
    
    /**
     * xml文本内容读取指定对象
     * 
     * @param receiver
     * @param xml
     * @param settings
     * @param root
     */
    public static void readXml(Object receiver, String xml, ReadSettings settings, XName root)
    {
        // The caller must supply an explicit root here; the two-argument overload supplies
        // DataNewConst.ROOT_NODE instead.
        DataNewDebug.assertArgumentNull(root, "root", null);
        readFromString(receiver, XML_METHOD, null, xml, settings, root);
    }
    
    /**
     * xml文本内容读取指定对象
     * 
     * @param receiver
     * @param xml
     */
    public static void readXml(Object receiver, String xml)
    {
        readXml(receiver, xml, ReadSettings.DEFAULT, DataNewConst.ROOT_NODE);
    }
    
    /**
     * 文件或者流读取xml内容，并且转换为指定对象
     * 
     * @param receiver 要接受对象
     * @param stream 文件或者流读取
     * @param settings 读取的配置
     * @param root 文件或者流的对应数据所在根节点，不能为null
     */
    public static void readXml(Object receiver, InputStream stream, ReadSettings settings, XName root)
    {
        DataNewDebug.assertArgumentNull(root, "root", null);
        // The stream is handed to the serializer's reader, and this method does not close the
        // stream itself.
        readFromStream(receiver, XML_METHOD, null, stream, settings, root);
    }
    
    /**
     * 文件或者流读取xml内容，并且转换为指定对象
     * 
     * @param receiver 要接受对象
     * @param stream 文件或者流读取
     */
    public static void readXml(Object receiver, InputStream stream)
    {
        readXml(receiver, stream, ReadSettings.DEFAULT, DataNewConst.ROOT_NODE);
    }
    
    // endregion
    
    // region Write - xml
    
    public static String writeJson(Object receiver, WriteSettings settings)
    {
        // A null receiver yields null here rather than an empty document, because writeToString
        // returns early before any serializer is created.
        return writeToString(receiver, JSON_METHOD, null, settings, DataNewConst.ROOT_NODE);
    }
    
    public static String writeJson(Object receiver)
    {
        return writeJson(receiver, WriteSettings.DEFAULT);
    }
    
    /**
     * 把对象写到xml中
     * 
     * @param receiver 要写入的对象
     * @param settings 配置
     * @param root 指定要写入的根节点
     * @return xml字符串
     */
    public static String writeXml(Object receiver, WriteSettings settings, XName root)
    {
        DataNewDebug.assertArgumentNull(root, "root", null);
        // The root is asserted non-null for XML writing, while writeToString itself accepts null.
        return writeToString(receiver, XML_METHOD, null, settings, root);
    }
    
    /**
     * 把对象写到xml中
     * 
     * @param receiver 要写入的对象
     * @return xml字符串
     */
    public static String writeXml(Object receiver)
    {
        return writeXml(receiver, WriteSettings.DEFAULT, DataNewConst.ROOT_NODE);
    }
    
    // endregion
    
    // region context
    
    /**
     * 从object对象列表中获取指定类型的对象
     * 
     * @param clazz 指定类型
     * @param args 对象列表
     * @return 第一个指定类型的对象，未找到时返回null
     */
    public static <T> T queryObject(Class<T> clazz, Object... args)
    {
        // A null args array returns null; null items inside it never match because
        // isInstance(null) is false.
        if (args == null)
        {
            return null;
        }
        for (Object item : args)
        {
            // The first element that is an instance of clazz wins: queryObject(String.class, 1,
            // "a", "b") returns "a".
            if (clazz.isInstance(item))
            {
                return (T)item;
            }
        }
        return null;
    }
    
    /**
     * 从object对象列表中获取指定类型的对象，
     * 如果没有找到则抛出异常
     * 
     * @param owner 调用方
     * @param clazz 指定类型
     * @param args 对象列表
     * @return 第一个指定类型的对象
     */
    public static <T> T confirmQueryObject(Object owner, Class<T> clazz, Object... args)
    {
        T result = queryObject(clazz, args);
        // Failure is reported against owner, so the message identifies the caller that expected a
        // context object of this type.
        DataNewDebug
            .assertNotNull(result,
                MessageFormat.format("\u53c2\u6570\u4e2d\u6ca1\u6709\u5305\u542b\u7c7b\u578b\u4e3a{0}\u7684\u5bf9\u8c61\uff0c\u8bf7\u786e\u8ba4", clazz),
                owner);
        return result;
    }
    
    // endregion
    
    // region Object - property
    /**
     * 获取属性的值，如果是null值，则创建一个属性类型的实例
     * 
     * @param receiver 实例
     * @param objectType 要创建的类型，为null时使用属性的数据类型
     * @param info 属性信息
     * @return 属性的值
     */
    static Object getPropertyValue(Object receiver, Class<?> objectType, ObjectPropertyInfo info)
    {
        // A null property is filled lazily: a new instance is built, stored back through
        // info.setValue, and later calls then return that same stored object.
        Object value = info.getValue(receiver);
        if (value == null)
        {
            Class<?> type = (objectType == null) ? info.getDataType() : objectType;
            // With a single Class argument this resolves to the non-varargs newInstance, which
            // needs an accessible public no-argument constructor, unlike newInstance2.
            value = ObjectUtil.newInstance(type);
            info.setValue(receiver, value);
        }
        return value;
    }
    // endregion
    
    // region object - serializer
    
    /**
     * 根据方式对应的解析器
     * 
     * @param method 方式名称
     * @return 对应的解析器对象
     */
    private static IObjectSerializer createSerializer(String method)
    {
        // The serializer is looked up from the plug-in factory by the method key, e.g. "Xml" or
        // "Json", and a new instance is requested on every read or write.
        return PlugInFactoryManager.createInstance(ObjectSerializerPlugInFactory.FACTORY_NAME,
            method);
    }
    
    /**
     * 从流中读取
     * 
     * @param receiver 要接受的对象
     * @param method 读取方式：xml|json
     * @param modelName 要读取的对象对应在数据文档中的名称
     * @param data 要读取的数据
     * @param settings 读取的配置
     * @param root 要读取的对应数据所在根节点，如果为null，表示就是跟节点
     */
    public static void readFromStream(Object receiver, String method, String modelName,
        InputStream data, ReadSettings settings, XName root)
    {
        DataNewDebug.assertArgumentNull(receiver, "receiver", null);
        // The method key must be non-empty; null data is rejected too, but an empty stream is not
        // checked here.
        DataNewDebug.assertArgumentNullOrEmpty(method, "method", null);
        DataNewDebug.assertArgumentNull(data, "data", null);
        DataNewDebug.assertArgumentNull(settings, "settings", null);
        
        IObjectSerializer serializer = createSerializer(method);
        // The reader is built from the stream and settings before any context is touched, so a
        // failure here leaves the shared object context unchanged.
        Object reader = serializer.createReader(data, settings);
        readFromReader(receiver, settings, root, serializer, reader, modelName);
    }
    
    /**
     * 从reader中读取
     * 
     * @param receiver 要接受的对象
     * @param settings 读取的配置
     * @param root 要读取的对应数据所在根节点，如果为null，表示就是跟节点
     * @param serializer 解析器
     * @param reader 文档对象模型
     * @param modelName 读取的对象名称
     */
    private static void readFromReader(Object receiver, ReadSettings settings, XName root,
        IObjectSerializer serializer, Object reader, String modelName)
    {
        try
        {
            // The global object context is cleared before reading so entries from an earlier read
            // or write cannot be resolved into this object graph.
            GlobalVariable.getObjectContext().clear();
            // When the serializer cannot position on the requested root, nothing is read and the
            // receiver is left unchanged without an error.
            if (serializer.readToRoot(reader, root))
            {
                serializer.read(reader, receiver, modelName, settings, root);
            }
        }
        finally
        {
            // Clearing again in finally drops references collected during this read even when it
            // throws, and the reader is closed on both paths.
            GlobalVariable.getObjectContext().clear();
            closeObject(reader);
        }
    }
    
    /**
     * 从字符串中读取obj类型的对象
     * 
     * @param receiver 要接收数据的对象
     * @param method 读取方式
     * @param modelName 读取的对象名称
     * @param data 要读取的数据
     * @param settings 读取的配置
     * @param root 要读取的对应数据所在根节点，如果为null，表示就是跟节点
     */
    public static void readFromString(Object receiver, String method, String modelName,
        String data, ReadSettings settings, XName root)
    {
        DataNewDebug.assertArgumentNull(receiver, "receiver", null);
        DataNewDebug.assertArgumentNullOrEmpty(method, "method", null);
        // The string variant rejects empty data as well as null, unlike the stream variant.
        DataNewDebug.assertArgumentNullOrEmpty(data, "data", null);
        DataNewDebug.assertArgumentNull(settings, "settings", null);
        
        IObjectSerializer serializer = createSerializer(method);
        Object reader = serializer.createReader(data, settings);
        readFromReader(receiver, settings, root, serializer, reader, modelName);
    }
    
    /**
     * 根据该方式转换为字符串
     * 
     * @param receiver 要输出的对象
     * @param method 读取方式
     * @param modelName 读取的对象名称，只读取名称一致的数据
     * @param settings 配置
     * @param root 指定要写入的根节点
     * @return 输出的字符串，receiver为null时返回null
     */
    public static String writeToString(Object receiver, String method, String modelName,
        WriteSettings settings, XName root)
    {
        DataNewDebug.assertArgumentNullOrEmpty(method, "method", null);
        DataNewDebug.assertArgumentNull(settings, "settings", null);
        
        // A null receiver returns null before any serializer or buffer is created.
        if (receiver == null)
        {
            return null;
        }
        IObjectSerializer serializer = createSerializer(method);
        // Output is collected in memory, then decoded with the charset from settings, so that
        // charset must match the one the writer encodes with.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        Object writer = serializer.createWriter(stream, settings);
        try
        {
            // The same clear-before and clear-after bracketing as reading keeps object-context
            // state from leaking between serializations.
            GlobalVariable.getObjectContext().clear();
            serializer.write(writer, receiver, modelName, settings, root);
            byte[] data = stream.toByteArray();
            return new String(data, settings.getCharSet());
        }
        finally
        {
            GlobalVariable.getObjectContext().clear();
            closeObject(writer);
        }
    }
    
    /**
     * 根据该方式写入到stream输出流中
     * 
     * @param receiver 要输出的对象
     * @param method 读取方式
     * @param modelName 读取的对象名称，只读取名称一致的数据
     * @param stream 输出流
     * @param settings 配置
     * @param root 指定要写入的根节点
     */
    public static void writeToStream(Object receiver, String method, String modelName,
        OutputStream stream, WriteSettings settings, XName root)
    {
        DataNewDebug.assertArgumentNullOrEmpty(method, "method", null);
        DataNewDebug.assertArgumentNull(stream, "stream", null);
        DataNewDebug.assertArgumentNull(settings, "settings", null);
        
        // Null receivers write nothing to the stream; the stream itself is never closed by this
        // method directly, only the writer is.
        if (receiver == null)
        {
            return;
        }
        IObjectSerializer serializer = createSerializer(method);
        Object writer = serializer.createWriter(stream, settings);
        try
        {
            GlobalVariable.getObjectContext().clear();
            serializer.write(writer, receiver, modelName, settings, root);
        }
        finally
        {
            GlobalVariable.getObjectContext().clear();
            closeObject(writer);
        }
    }
    
    /**
     * 初始化数据到writer中
     * 
     * @param receiver 要输出的对象
     * @param method 读取方式
     * @param modelName 读取的对象名称，只读取名称一致的数据
     * @param settings 配置
     * @param root 要写入对象数据的根节点，如果为null，表示就是跟节点
     */
    public static Object createObject(Object receiver, String method, String modelName,
        WriteSettings settings, XName root)
    {
        DataNewDebug.assertArgumentNullOrEmpty(method, "method", null);
        DataNewDebug.assertArgumentNull(settings, "settings", null);
        if (receiver == null)
        {
            return null;
        }
        IObjectSerializer serializer = createSerializer(method);
        // The writer is created with no output stream, so the serializer builds its document in
        // memory and that writer object is the result.
        Object writer = serializer.createWriter(null, settings);
        try
        {
            GlobalVariable.getObjectContext().clear();
            serializer.write(writer, receiver, modelName, settings, root);
            // The finally block runs before the caller receives the writer, so the returned object
            // has already been passed to closeObject.
            return writer;
        }
        finally
        {
            GlobalVariable.getObjectContext().clear();
            closeObject(writer);
        }
    }
    
    /**
     * 把对象写到字典中
     * 
     * @param receiver 要写入的对象
     * @param modelName 要写入的数据名称
     * @param output 是否要输出为字符串还是对象
     * @return 写入的字典
     */
    public static HashMap<String, Object> writeDictionary(Object receiver, String modelName,
        DictionaryOutput output)
    {
        IObjectSerializer serializer = createSerializer(MAP_METHOD);
        // The builder gathers name-value pairs as the serializer walks the object, and output
        // decides whether values are kept as objects or strings.
        DictionaryBuilder builder = new DictionaryBuilder(output);
        Object writer = serializer.createCustomWriter(builder);
        // This path uses the default settings and root, and does not clear the global object
        // context or close the writer, unlike the other write paths.
        serializer.write(writer, receiver, modelName, WriteSettings.DEFAULT, DataNewConst.ROOT_NODE);
        return builder.getData();
    }
    
    // endregion
    
    // region factory
    
    public static <T> T createFromXmlFactory(String xml, String factoryName, Object... args)
    {
        // The factory result must implement IConfigCreator; any other result fails with a
        // ClassCastException at this cast.
        @SuppressWarnings("unchecked")
        IConfigCreator<T> obj = (IConfigCreator<T>)readXmlFromFactory(xml, factoryName);
        return obj.createObject(args);
    }
    
    /**
     * 从工厂注册的类型中读取xml字符串，返回对象结果。
     * 
     * @param xml xml字符串，
     * @param factoryName 工厂注册的类型
     * @param settings 读取的配置
     * @return 返回对象结果
     */
    public static Object readXmlFromFactory(String xml, String factoryName, ReadSettings settings)
    {
        DataNewDebug.assertArgumentNullOrEmpty(xml, "xml", null);
        DataNewDebug.assertArgumentNullOrEmpty(factoryName, "factoryName", null);
        // 用带命名空间的根节点包裹xml内容
        String newXml =
            String.format("<dn:DataNew xmlns:dn='%s'>%s</dn:DataNew>", DataNewConst.NAMESPACE_URL, xml);
        // A dynamic holder keyed by the factory name receives the parsed content; getData returns
        // whatever object the factory produced while reading.
        ToolkitDynObject obj = new ToolkitDynObject(factoryName);
        // The fragment is wrapped in a namespaced DataNew element so it sits under the standard
        // root: "<a/>" becomes "<dn:DataNew xmlns:dn='...'><a/></dn:DataNew>". It is inserted
        // unescaped, so it must be well-formed XML.
        readXml(obj, newXml, settings, DataNewConst.ROOT_NODE);
        return obj.getData();
    }
    
    /**
     * 从工厂注册的类型中读取xml字符串，返回对象结果。
     * 
     * @param xml xml字符串，
     * @param factoryName 工厂注册的类型
     * @return 返回对象结果
     */
    public static Object readXmlFromFactory(String xml, String factoryName)
    {
        return readXmlFromFactory(xml, factoryName, ReadSettings.DEFAULT);
    }
    
    /**
     * 解析JSON
     * 
     * @param json json文档
     * @param factoryName 类型
     * @param settings 解析配置
     * @return 生成类型的对象
     */
    public static Object readJsonFromFactory(String json, String factoryName, ReadSettings settings)
    {
        DataNewDebug.assertArgumentNullOrEmpty(json, "json", null);
        DataNewDebug.assertArgumentNullOrEmpty(factoryName, "factoryName", null);
        
        // Unlike the XML variant, the JSON text is not wrapped, so it must already carry the
        // root-level structure the reader expects.
        ToolkitDynObject obj = new ToolkitDynObject(factoryName);
        readJson(obj, json, settings);
        return obj.getData();
    }
    
    /**
     * 解析JSON
     * 
     * @param json json文档
     * @param factoryName 类型
     * @return 生成类型的对象
     */
    public static Object readJsonFromFactory(String json, String factoryName)
    {
        return readJsonFromFactory(json, factoryName, ReadSettings.DEFAULT);
    }
    
    // endregion
    
    // region read
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static <T> T readXml(String xml, Class<T> clazz, boolean useConstructor)
    {
        DataNewDebug.assertArgumentNullOrEmpty(xml, "xml", null);
        // A raw construction is cast to the generic holder because clazz carries T only at
        // runtime.
        ToolkitXmlObject<T> obj = (ToolkitXmlObject<T>)new ToolkitXmlObject(clazz);
        // The flag is forwarded to the holder to control how the target object is built while
        // reading.
        obj.setUseConstructor(useConstructor);
        String newXml =
            String.format("<dn:DataNew xmlns:dn='%s'>%s</dn:DataNew>", DataNewConst.NAMESPACE_URL, xml);
        // The default readXml overload reads under DataNewConst.ROOT_NODE, which is the element
        // the wrapper above supplies.
        readXml(obj, newXml);
        return obj.getData();
    }
    
    public static <T> T readXml(String xml, Class<T> clazz)
    {
        // Defaults to not using a constructor.
        return readXml(xml, clazz, false);
    }
    
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static <T> T readJson(String json, Class<T> clazz, boolean useConstructor)
    {
        DataNewDebug.assertArgumentNullOrEmpty(json, "json", null);
        // The same holder type as the XML path is reused, so XML and JSON binding share one
        // object-building route.
        ToolkitXmlObject<T> obj = (ToolkitXmlObject<T>)new ToolkitXmlObject(clazz);
        obj.setUseConstructor(useConstructor);
        // The JSON value is nested under a "DataNew" key to mirror the XML wrapper: "[1,2]"
        // becomes {"DataNew":[1,2]}. Any JSON value, not only an object, can be wrapped this way.
        String newJson = String.format("{\"DataNew\":%s}", json);
        readJson(obj, newJson);
        return obj.getData();
    }
    
    public static <T> T readJson(String json, Class<T> clazz)
    {
        // Defaults to not using a constructor.
        return readJson(json, clazz, false);
    }
    
    // endregion
    
    // region classloader
    
    public static Class<?> getClass(ClassLoader loader, String className)
    {
        DataNewDebug.assertArgumentNull(loader, "loader", null);
        DataNewDebug.assertArgumentNullOrEmpty(className, "className", null);
        try
        {
            // Passing true initializes the class, so its static initializers run during the
            // lookup.
            return Class.forName(className, true, loader);
        }
        catch (ClassNotFoundException e)
        {
        }
        catch (Error e)
        {
        }
        // Reached when the class is not found or any Error is raised while loading or initializing
        // it, so null covers all of these cases alike.
        return null;
    }
    
    // endregion
    
    // region Read - File
    
    /**
     * 文件或者流读取内容，并且转换为指定对象
     * 
     * @param receiver 要接受对象
     * @param method 读取方式
     * @param modelName 要读取的对象在文档中的节点名称
     * @param file 文件或者流读取
     * @param settings 读取的配置
     * @param root 文件或者流的对应数据所在根节点，如果为null，表示就是跟节点
     */
    public static void readFromFile(Object receiver, String method, String modelName, File file,
        ReadSettings settings, XName root)
    {
        DataNewDebug.assertArgumentNull(file, "file", null);
        InputStream stream = null;
        try
        {
            // The full path is recorded on an IDataFile receiver before the file is opened, so it
            // is set even if opening then fails.
            if (receiver instanceof IDataFile)
            {
                // 如果接受对象为抽象模型文件接口，则设置路径
                ((IDataFile)receiver).setFullPath(file.getAbsolutePath());
            }
            // FileInputStream is opened here and closed in finally via closeObject, which also
            // handles the stream still being null after an early failure.
            stream = new FileInputStream(file);
            readFromStream(receiver, method, modelName, stream, settings, root);
        }
        catch (FileNotFoundException e)
        {
            // A missing or unreadable file is rethrown as the toolkit's unchecked DataNewException
            // with the original message and cause.
            throw new DataNewException(e.getMessage(), e, null);
        }
        finally
        {
            closeObject(stream);
        }
    }
    
    public static void readXmlFromFile(Object receiver, File file, ReadSettings settings,
        XName root)
    {
        DataNewDebug.assertArgumentNull(root, "root", null);
        // The explicit-root variant asserts root non-null before reading, as the stream and string
        // XML readers do.
        readFromFile(receiver, XML_METHOD, null, file, settings, root);
    }
    
    public static void readXmlFromFile(Object receiver, File file)
    {
        // Uses the default read settings and the standard root node.
        readFromFile(receiver, XML_METHOD, null, file, ReadSettings.DEFAULT, DataNewConst.ROOT_NODE);
    }
    
    // endregion
    
}
