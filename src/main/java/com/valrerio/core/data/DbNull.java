/*
 * Provides one shared instance, value, whose text form is empty; the private constructor allows no
 * others.
 */
package com.valrerio.core.data;

public final class DbNull {
	public static final DbNull value = new DbNull();

	private DbNull() {
	}

	@Override
	public String toString() {
		return "";
	}
}
