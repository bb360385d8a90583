/*
 * A last-in, first-out stack backed by a list: push appends to the end and pop removes the last
 * item. clone copies the references into a new list, so pushing or popping on one copy leaves the
 * other unchanged.
 */
package com.valrerio.core.sys;

import java.util.ArrayList;

/**
 * 对象上下文，保存正在读写的标注了@ObjectContext的对象，后放入的在栈顶
 */
public class ObjectContext {

	private ArrayList<Object> items = new ArrayList<Object>();

	public ObjectContext() {
	}

	public final void push(Object item) {
		items.add(item);
	}

	/**
	 * An empty context pops nothing and returns null.
	 */
	public final Object pop() {
		return items.isEmpty() ? null : items.remove(items.size() - 1);
	}

	public final void clear() {
		items.clear();
	}

	@Override
	public ObjectContext clone() {
		ObjectContext result = new ObjectContext();
		result.items.addAll(items);
		return result;
	}
}
