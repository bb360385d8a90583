/*
 * Adapts an array to Iterable for for-each loops; each iterator() call starts a new cursor at
 * index zero over the same array.
 */
package com.valrerio.core.sys.impl;

import java.util.Iterator;

/**
 * 数组的迭代器
 *
 */
public class ArrayIterable<T> implements Iterable<T> {

	private final T[] array;
	
	private class ArrayIterator implements Iterator<T> {

		private int index;
		
		@Override
		public boolean hasNext() {
			// A null array is treated as empty.
			if(array == null || array.length == 0) return false;
			return index < array.length;
		}

		@Override
		public T next() {
			return array[index++];
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException();
		}

	
	}
	
	public ArrayIterable(T[] array) {
		this.array = array;
	}

	@Override
	public Iterator<T> iterator() {
		return new ArrayIterator();
	}

}
