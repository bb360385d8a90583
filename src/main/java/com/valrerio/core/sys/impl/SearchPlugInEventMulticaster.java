/*
 * Chains SearchPlugInListener instances into one listener. add nests pairs into a tree of
 * multicasters, and searchOtherPlugIn visits the tree left side first. remove lets
 * EventMulticaster drop one listener and rebuild the remainder through addInternal.
 */
package com.valrerio.core.sys.impl;

import com.valrerio.core.sys.EventMulticaster;
import com.valrerio.core.sys.SearchPlugInListener;
import com.valrerio.core.sys.SearchPlugInEventArgs;

import java.util.EventListener;

/**
 * Chains two listeners so one reference can pass each searchOtherPlugIn event on to both.
 */
public class SearchPlugInEventMulticaster extends EventMulticaster implements SearchPlugInListener {
	public SearchPlugInEventMulticaster(EventListener a, EventListener b) {
		super(a, b);
	}

	@Override
	public void searchOtherPlugIn(SearchPlugInEventArgs e) {
		// Visiting a before b keeps the order of the add calls, so the earliest listener is called
		// first.
		if (a != null) {
			((SearchPlugInListener) a).searchOtherPlugIn(e);
		}
		if (b != null) {
			((SearchPlugInListener) b).searchOtherPlugIn(e);
		}
	}

	public static SearchPlugInListener add(final SearchPlugInListener a,
			final SearchPlugInListener b) {
		// A null side returns the other side unchanged, so add(null, null) is null and removing
		// the last listener brings back null.
		return addInternal(a, b);
	}

	public static SearchPlugInListener remove(
			final SearchPlugInListener l,
			final SearchPlugInListener oldl) {
		return (SearchPlugInListener) removeInternal(l, oldl);
	}

	@Override
	protected EventListener addInternal(final EventListener a,
			final EventListener b) {
		// The base class rebuilds trimmed chains through this, so the result stays a
		// SearchPlugInListener.
		return addInternal((SearchPlugInListener) a, (SearchPlugInListener) b);
	}

	protected static SearchPlugInListener addInternal(
			final SearchPlugInListener a, final SearchPlugInListener b) {
		if (a == null) {
			return b;
		}
		if (b == null) {
			return a;
		}
		return new SearchPlugInEventMulticaster(a, b);
	}
}
