/*
 * A Collection of IRegName items kept in a LinkedHashMap keyed by registration name, so each name
 * occurs once. Iteration, toArray and getIndex follow insertion order. add, remove and clear
 * report changes to subclasses through the overridable onAdded, onRemoved and onCleared hooks.
 */
package com.valrerio.core.sys;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * 保存实现了IRegName的简单列表
 * 
 * @param <T>
 */
public class RegNameList<T extends IRegName> implements Collection<T> {

	private LinkedHashMap<String, T> map = new LinkedHashMap<String, T>();

	public RegNameList() {
		super();
	}

	// 元素的个数
	@Override
	public final int size() {
		return this.map.size();
	}

	// 是否为空
	@Override
	public final boolean isEmpty() {
		return this.map.isEmpty();
	}

	// 是否包含对应的值
	@Override
	public final boolean contains(Object o) {
		// Compares values with equals and scans the whole map, unlike the keyed containsKey.
		return this.map.containsValue(o);
	}

	// 是否包含对应的键
	public final boolean containsKey(String key) {
		return this.map.containsKey(key);
	}

	public final T getItem(String key) {
		return this.map.get(key);
	}

	@Override
	public final Iterator<T> iterator() {
		return this.map.values().iterator();
	}

	@Override
	public final Object[] toArray() {
		return this.map.values().toArray();
	}

	@Override
	public final <T> T[] toArray(T[] a) {
		return this.map.values().<T> toArray(a);
	}

	// 增加
	@Override
	public final boolean add(T e) {
		// A duplicate name keeps the existing item and returns false. The index passed to onAdded
		// is the size before insertion, which is the new item's position, e.g. 2 when two items
		// were present.
		if (!this.map.containsKey(e.getRegName())) {
			int index = this.map.size();
			this.map.put(e.getRegName(), e);
			this.onAdded(e, index);
			return true;
		} else
			return false;
	}

	// 删除
	@Override
	public final boolean remove(Object o) {
		@SuppressWarnings("unchecked")
		T item = (T) o;
		if (this.map.containsKey(item.getRegName())) {
			// The index is found before removal because the item is gone afterwards; e.g. removing
			// b from a, b, c reports index 1.
			int index = this.getIndex(o);
			this.map.remove(item.getRegName());
			this.onRemoved(item, index);
			return true;
		} else
			return false;
	}

	// 是否包含集合中的全部元素
	@Override
	public final boolean containsAll(Collection<?> c) {
		return this.map.values().containsAll(c);
	}

	// 增加集合
	@Override
	public final boolean addAll(Collection<? extends T> c) {
		boolean result = false;
		for (T item : c) {
			if (!this.map.containsKey(item.getRegName())) {
				result = true;
				// add repeats the key check, and each new item also fires onAdded.
				this.add(item);
			}
		}
		return result;
	}

	// 删除集合
	@Override
	public final boolean removeAll(Collection<?> c) {
		boolean result = false;
		Iterator<?> it = c.iterator();
		while (it.hasNext()) {
			@SuppressWarnings("unchecked")
			T t = (T) it.next();
			if (this.map.containsKey(t.getRegName())) {
				result = true;
				this.remove(t);
			}
		}
		return result;
	}

	// 集合取交集
	@Override
	public final boolean retainAll(Collection<?> c) {
		return this.map.values().retainAll(c);
	}

	// 清空
	@Override
	public final void clear() {
		this.map.clear();
		// Fires once for the whole list, not onRemoved per item.
		this.onCleared();
	}

	// 替换或者修改
	public final void addOrReplace(T item) {
		DataNewDebug.assertArgumentNull(item, "item", this);
		if (this.map.containsKey(item.getRegName())) {
			// Replacing keeps the entry's original position in the LinkedHashMap and fires no
			// hook.
			this.map.put(item.getRegName(), item);
		} else {
			this.add(item);
		}
	}

	// 获取当前元素的索引
	public final int getIndex(Object o) {
		int i = 0;
		Iterator<T> iterator = this.map.values().iterator();
		while (iterator.hasNext()) {
			T t = iterator.next();
			if (o.equals(t)) {
				break;
			}
			i++;
		}
		// When no element equals o, the loop runs past every element and the result equals size().
		return i;
	}

	public void onAdded(T item, int index) {
	}

	public void onRemoved(T item, int index) {

	}

	public void onCleared() {

	}
}
