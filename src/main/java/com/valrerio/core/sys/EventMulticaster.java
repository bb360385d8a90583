package com.valrerio.core.sys;

import java.util.EventListener;

/**
 * 事件多播器基类，把两个监听器链在一起
 */
public abstract class EventMulticaster {

	protected final EventListener a, b;

	protected EventMulticaster(EventListener a, EventListener b) {
		this.a = a;
		this.b = b;
	}

	/**
	 * Subclasses chain the two listeners into a multicaster of their own kind.
	 */
	protected abstract EventListener addInternal(EventListener a, EventListener b);

	/**
	 * Removes oldl from this chain. Each subclass is also its listener type, and the rest of the
	 * chain is rebuilt through addInternal, so it stays the subclass's kind.
	 */
	private EventListener remove(EventListener oldl) {
		if (oldl == a) {
			return b;
		}
		if (oldl == b) {
			return a;
		}
		EventListener a2 = removeInternal(a, oldl);
		EventListener b2 = removeInternal(b, oldl);
		if (a2 == a && b2 == b) {
			return (EventListener) this;
		}
		return addInternal(a2, b2);
	}

	protected static EventListener removeInternal(EventListener l, EventListener oldl) {
		if (l == oldl || l == null) {
			return null;
		}
		if (l instanceof EventMulticaster) {
			return ((EventMulticaster) l).remove(oldl);
		}
		return l;
	}
}
