package com.valrerio.core.sys.impl;

import com.valrerio.core.sys.DataNewDebug;

import java.util.Iterator;

/**
 * 包装迭代器的迭代对象。
 *
 * @param <T> 迭代器的元素类型。
 */
public class WrapIterable<T> implements Iterable<T> {
    private final Iterator<T> iterator;

    /**
     * 初始化 {@link WrapIterable} 类的新的实例。
     *
     * @param iterator 迭代器。
     */
    public WrapIterable(final Iterator<T> iterator) {
        DataNewDebug.assertArgumentNull(iterator, "iterator", null);
        this.iterator = iterator;
    }

    /**
     * 返回一个迭代器。
     *
     * @return 一个迭代器。
     */
    @Override
    public Iterator<T> iterator() {
        // Always returns the same iterator, so the object can be iterated only once. A second
        // for-each sees no elements.
        return this.iterator;
    }
}
