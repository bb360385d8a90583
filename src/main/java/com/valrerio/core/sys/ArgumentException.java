/*
 * Assertion exception that also records which argument was wrong. toString reports the argument
 * name through a fixed message template, and falls back to the inherited text when the name is
 * null or empty.
 */
package com.valrerio.core.sys;

import com.google.common.base.Strings;

import java.text.MessageFormat;

public class ArgumentException extends AssertException {
	private static final long serialVersionUID = 551474214466894492L;

	public ArgumentException(String argument, String detailMessage, Object errorObject) {
		super(detailMessage, errorObject);
		DataNewDebug.assertArgumentNullOrEmpty(argument, "argument", null);
		this.argument = argument;
	}

	private final String argument;

	public final String getArgument() {
		return this.argument;
	}

	@Override
	public String toString() {
		if (Strings.isNullOrEmpty(this.argument)) {
			return super.toString();
		}
		return MessageFormat.format("参数{0}的例外", this.argument);
	}

}
