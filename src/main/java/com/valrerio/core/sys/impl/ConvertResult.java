/*
 * Immutable pair of a success flag and a value, both fixed at construction and exposed only
 * through getters.
 */
package com.valrerio.core.sys.impl;

/**
 * 类型转换的结果
 */
public final class ConvertResult {
	private final boolean success;
	private final Object value;

	public ConvertResult(boolean success, Object value) {
		this.success = success;
		this.value = value;
	}

	/**
	 * 是否支持该转换
	 */
	public final boolean isSuccess() {
		return success;
	}

	public final Object getValue() {
		return value;
	}
}
