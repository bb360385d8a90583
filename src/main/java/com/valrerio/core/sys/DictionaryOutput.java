/*
 * Chooses whether empty values are kept or skipped when an object is written to a dictionary. Each
 * constant stores its own flag.
 */
package com.valrerio.core.sys;

/**
 * 对象写入字典时的输出方式
 */
public enum DictionaryOutput {
	/**
	 * 保留空值
	 */
	Default(false),
	/**
	 * 忽略空值
	 */
	IgnoreEmpty(true);

	private final boolean ignoreEmpty;

	private DictionaryOutput(boolean ignoreEmpty) {
		this.ignoreEmpty = ignoreEmpty;
	}

	public final boolean isIgnoreEmpty() {
		return ignoreEmpty;
	}
}
