/*
 * Views an Iterable of a subtype as an Iterable of T.
 */
package com.valrerio.core.sys.impl;

import java.util.Iterator;

/**
 * 把元素类型放宽为基类型的迭代对象，不复制元素
 */
public class IterableWrapper<T> implements Iterable<T> {

	private final Iterable<? extends T> source;

	public IterableWrapper(Iterable<? extends T> source) {
		this.source = source;
	}

	@Override
	@SuppressWarnings("unchecked")
	public Iterator<T> iterator() {
		// Sound despite being unchecked: an Iterator never accepts new elements, it only yields
		// them.
		return (Iterator<T>) source.iterator();
	}
}
