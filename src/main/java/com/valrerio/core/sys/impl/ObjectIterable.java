/*
 * Iterable over exactly one item.
 */
package com.valrerio.core.sys.impl;

import java.util.Collections;
import java.util.Iterator;

/**
 * 只含一个对象的迭代对象
 */
public class ObjectIterable<T> implements Iterable<T> {

	private final T item;

	public ObjectIterable(T item) {
		this.item = item;
	}

	@Override
	public Iterator<T> iterator() {
		// Each call builds a fresh one-element list; singletonList allows null, so a null item is
		// yielded once.
		return Collections.singletonList(item).iterator();
	}
}
