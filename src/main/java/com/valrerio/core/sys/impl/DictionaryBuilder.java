/*
 * Builds a nested string-keyed map for output, applying the DictionaryOutput rule that may drop
 * empty values. Child builders made by createBuilder share the same output settings and are stored
 * in the parent as their live map.
 */
package com.valrerio.core.sys.impl;

import com.valrerio.core.sys.DataNewDebug;
import com.valrerio.core.sys.DictionaryOutput;
import com.google.common.base.Strings;

import java.util.Collection;
import java.util.HashMap;

/**
 * 提供字典的构造类
 *
 */
public final class DictionaryBuilder {

	private final HashMap<String, Object> data;

	private final DictionaryOutput output;

	public DictionaryBuilder(DictionaryOutput output) {
		// A null output falls back to DictionaryOutput.Default.
		if (output != null) this.output = output;
		else this.output = DictionaryOutput.Default;
		data = new HashMap<>();
	}

	public final HashMap<String, Object> getData() {
		return data;
	}

	public final DictionaryOutput getOutput() {
		return output;
	}

	/**
	 * 添加一个字段，根据输出类型，可能不会添加到其中
	 * @param name				字段的本地名称
	 * @param value				字段的值
	 */
	public final void add(String name, String value) {
		DataNewDebug.assertArgumentNullOrEmpty(name, "name", this);
		// With ignoreEmpty set, null and "" are dropped; a repeated name overwrites the earlier
		// value.
		if (!(output.isIgnoreEmpty() && Strings.isNullOrEmpty(value))) data.put(name, value);
	}

	public final void add(String name, Collection<?> value) {
		DataNewDebug.assertArgumentNullOrEmpty(name, "name", this);
		// Only null counts as empty here, so an empty collection is still added.
		if (!(output.isIgnoreEmpty() && value == null)) data.put(name, value);
	}

	public final void add(String name, DictionaryBuilder builder) {
		DataNewDebug.assertArgumentNullOrEmpty(name, "name", this);
		DataNewDebug.assertArgumentNull(builder, "builder", this);
		if (!(output.isIgnoreEmpty() && builder.getData().size() == 0)) data.put(name, builder.getData());
	}

	


	public final DictionaryBuilder createBuilder() {
		return new DictionaryBuilder(output);
	}


}
