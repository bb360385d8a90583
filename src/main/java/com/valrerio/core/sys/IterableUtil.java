/*
 * Static helpers that present a single object, an array or an iterator as an Iterable, lazily
 * filter out nulls with Guava, and view an Iterable of a subtype as an Iterable of its supertype.
 */
package com.valrerio.core.sys;

import com.valrerio.core.sys.impl.ArrayIterable;
import com.valrerio.core.sys.impl.IterableWrapper;
import com.valrerio.core.sys.impl.ObjectIterable;
import com.valrerio.core.sys.impl.WrapIterable;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

import java.util.Iterator;

public final class IterableUtil {
	private static class NullPredicate<T> implements Predicate<T> {
		@Override
		public boolean apply(T input) {
			return input != null;
		}
	}

	private IterableUtil() {
	}

	/**
	 * 转换成Iterable类型
	 */
	public static <T> Iterable<T> convert(T obj) {
		return new ObjectIterable<T>(obj);
	}

	/**
	 * 转换成Iterable类型
	 */
	public static <T> Iterable<T> convert(T... array) {
		return new ArrayIterable<T>(array);
	}

	public static <T> Iterable<T> wrap(Iterator<T> iterator) {
		return new WrapIterable<T>(iterator);
	}

	public static <T> Iterable<T> skipNulls(Iterable<T> iterable) {
		return Iterables.filter(iterable, new NullPredicate<T>());
	}

	public static <TDest, TSource extends TDest> Iterable<TDest> convert(Iterable<TSource> source) {
		return new IterableWrapper<>(source);
	}
}
