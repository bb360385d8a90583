/*
 * Argument exception whose detail message is built from the argument name. toString uses its own
 * null-specific template when the name is present and otherwise defers to ArgumentException.
 */
package com.valrerio.core.sys;

import com.google.common.base.Strings;

import java.text.MessageFormat;

public class ArgumentNullException extends ArgumentException {

	public ArgumentNullException(String argument, Object errorObject) {
		super(argument, MessageFormat.format("参数{0}的值不能是NULL", argument), errorObject);
	}

	private static final long serialVersionUID = 2640584670736019980L;

	@Override
	public String toString() {
		if (Strings.isNullOrEmpty(this.getArgument())) {
			return super.toString();
		}
		return MessageFormat.format("参数{0}为NULL的例外", this.getArgument());
	}
}
