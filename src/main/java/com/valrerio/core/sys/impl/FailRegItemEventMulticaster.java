/*
 * Combines two FailRegItemListener instances into one node that forwards each failGetRegItem call
 * to both, so listener chains grow as nested pairs. The static add returns the non-null side
 * unchanged when either argument is null and only allocates a multicaster when both are present;
 * remove hands off to the base class's removeInternal.
 */
package com.valrerio.core.sys.impl;

import com.valrerio.core.sys.EventMulticaster;
import com.valrerio.core.sys.FailRegItemListener;
import com.valrerio.core.sys.RegItemEventArgs;

import java.util.EventListener;

public class FailRegItemEventMulticaster extends EventMulticaster implements FailRegItemListener {
	public FailRegItemEventMulticaster(EventListener a, EventListener b) {
		super(a, b);
	}

	@Override
	public void failGetRegItem(RegItemEventArgs e) {
		// Forwards to a first, then b; a side left null by the base class is skipped.
		if (a != null) {
			((FailRegItemListener) a).failGetRegItem(e);
		}
		if (b != null) {
			((FailRegItemListener) b).failGetRegItem(e);
		}
	}

	public static FailRegItemListener add(final FailRegItemListener a,
			final FailRegItemListener b) {
		return addInternal(a, b);
	}

	public static FailRegItemListener remove(
			final FailRegItemListener l,
			final FailRegItemListener oldl) {
		return (FailRegItemListener) removeInternal(l, oldl);
	}

	/**
	 * Lets base-class code that works with plain EventListener values build nodes of this listener
	 * type.
	 */
	@Override
	protected EventListener addInternal(final EventListener a,
			final EventListener b) {
		return addInternal((FailRegItemListener) a, (FailRegItemListener) b);
	}

	protected static FailRegItemListener addInternal(
			final FailRegItemListener a, final FailRegItemListener b) {
		if (a == null) {
			return b;
		}
		if (b == null) {
			return a;
		}
		return new FailRegItemEventMulticaster(a, b);
	}
}
