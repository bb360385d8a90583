/*
 * Unchecked exception that carries the object at fault and the result of cloning the global object
 * context at the moment it is constructed.
 */
package com.valrerio.core.sys;

import java.text.MessageFormat;

/** 
 DataNew异常
 */
public class DataNewException extends RuntimeException
{
	private static final long serialVersionUID = -2308222210864889398L;
	
	private final Object errorObject;
	private final ObjectContext context;
	
	/** 
	 实例化一个DataNew异常
	 
	@param message 例外信息
	@param errorObject 错误对象本身
	*/
	public DataNewException (String message, Object errorObject)
	{
		super(message);
		// Runs after super because the constructor call must come first; a null or empty message
		// raises ArgumentNullException instead.
		DataNewDebug.assertArgumentNullOrEmpty(message, "detailMessage", null);

		this.errorObject = errorObject;
		this.context = GlobalVariable.getObjectContext().clone();
	}
	
	public DataNewException (String message, Throwable throwable, Object errorObject)
	{
		super(message, throwable);
		DataNewDebug.assertArgumentNull(throwable, "throwable", null);
		
		this.errorObject = errorObject;
		this.context = GlobalVariable.getObjectContext().clone();
	}
	
	/** 
	 获取报错对象,如果为空返回null
	*/
	public final Object getErrorObject()
	{
		return errorObject;
	}

	@Override
	public String toString()
	{
		if (errorObject == null)
		{
			return super.toString();
		}
		else
		{
			// With an error object, only that object is named; the message is still available
			// through getMessage.
			return MessageFormat.format("对象{0}的例外", errorObject);
		}
	}

	/** 
	 获取上下文
	*/
	public final ObjectContext getContext()
	{
		return context;
	}
}
