package com.valrerio.core.sys;

import com.google.common.base.Strings;

import java.text.MessageFormat;

/** 
 DataNew调试,用于判错
*/
public final class DataNewDebug
{
	private DataNewDebug ()
	{
		
	}
	/** 
	 验证参数是否为空
	 
	@param argValue 判错对象
	@param argument 参数
	@param errorObject 错误对象
	*/
	public static void assertArgumentNull (Object argValue, String argument, Object errorObject)
	{
		if (argValue == null)
		{
			throw new ArgumentNullException(argument, errorObject);
		}
	}
	
	/** 
	 验证参数是否为空
	 
	@param argValue 判错对象
	@param argument 参数
	@param errorObject 错误对象
	*/
	public static void assertArgumentNullOrEmpty (String argValue, String argument, Object errorObject)
	{
		// An empty string fails exactly like null, with ArgumentNullException in both cases.
		if (Strings.isNullOrEmpty(argValue))
		{
			throw new ArgumentNullException(argument, errorObject);
		}
	}

	/** 
	 验证参数断言
	 
	@param condition 条件
	@param argument 参数
	@param detailMessage 详细信息
	@param errorObject 错误对象
	*/
	public static void assertArgument (boolean condition, String argument, String detailMessage, Object errorObject)
	{
		// Throws ArgumentException naming the argument, unlike assertCondition, which throws
		// AssertException without one.
		if (!condition)
		{
			throw new ArgumentException(argument, detailMessage, errorObject);
		}
	}
	
	/** 
	 验证断言
	 
	@param condition 错误条件
	@param detailMessage 详细信息
	@param errorObject 错误对象
	*/
	public static void assertCondition (boolean condition, String detailMessage, Object errorObject)
	{
		if (!condition)
		{
			throw new AssertException(detailMessage, errorObject);
		}
	}
	
	/** 
	 断言非空
	 
	@param value 判错对象
	@param detailMessage 描述信息
	@param errorObject 错误对象
	*/
	public static void assertNotNull (Object value, String detailMessage, Object errorObject)
	{
		if (value == null)
		{
			throw new AssertException(detailMessage, errorObject);
		}
	}
	
	/** 
	 断言字符串非空
	 
	@param value 判错对象
	@param detailMessage 描述信息
	@param errorObject 错误对象
	*/
	public static void assertNotNullOrEmpty(String value, String detailMessage, Object errorObject)
	{
		if (Strings.isNullOrEmpty(value))
		{
			throw new AssertException(detailMessage, errorObject);
		}
	}

	/** 
	 抛出工具箱异常
	 
	@param detailMessage 例外信息
	@param errorObject 错误对象
	*/
	public static void throwToolkitException (String detailMessage, Object errorObject)
	{
		throw new DataNewException(detailMessage, errorObject);
	}
	
	/** 
	 抛出工具箱异常
	 
	@param detailMessage 例外信息
	@param throwable 先前的例外
	@param errorObject 错误对象
	*/
	public static void throwToolkitException (String detailMessage, Throwable throwable, Object errorObject)
	{
		throw new DataNewException(detailMessage, throwable, errorObject);
	}
	
	/** 
	 不可能执行到这行代码
	 
	@param errorObject 错误对象
	*/
	public static void throwImpossibleCode (Object errorObject)
	{
		throw new DataNewException("代码不可能执行到这里", errorObject);
	}
	
	/**
	 * 创建一个参数类型表
	 */
	public static Class<?>[] createClassParams(Class<?>... args)
	{
		// Returns the varargs array itself, so createClassParams(A.class, B.class) is simply a
		// Class<?>[] of length 2.
		return args;
	}

	/**
	 * 检查参数类型和参数的对象类型是否一一对应
	 */
	public static void assertArgs(Class<?>[] classes, Object... args)
	{
		// Lengths are compared first so the loop can index args by i without going out of bounds;
		// classes {String.class} with no args fails here.
		assertCondition(
				classes.length == args.length,
				MessageFormat.format("检测类型的长度为{0}，而args的长度为{1}，两者不匹配",
						classes.length,
						args.length),
				null);
		// Positions in the messages are zero-based.
		for (int i = 0; i < classes.length; i++)
		{
			Class<?> type = classes[i];
			assertNotNull(type,
					MessageFormat.format("第{0}个类型参数不能为空", i),
					null);
			// isInstance is false for null, so a null argument always fails, whatever its expected
			// type.
			assertCondition(
					type.isInstance(args[i]),
					MessageFormat.format("第{0}个类型是{1}，对象是{2}，不匹配", i, type, args[i]),
					null);
		}
	}

	public static void throwIfNoAppSetting()
	{
		// Throws when BaseAppSetting.getInstance() returns null.
		if (BaseAppSetting.getInstance() == null)
		{
			throw new DataNewException("AppSetting没有被初始化，请检查", null);
		}
	}
}
