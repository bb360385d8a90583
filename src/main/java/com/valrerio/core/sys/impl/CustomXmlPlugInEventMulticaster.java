/*
 * Chains CustomXmlPlugItemListener instances into one listener. add nests pairs into a tree of
 * multicasters, and customXmlPlugItem walks that tree left side first. remove lets
 * EventMulticaster prune the tree and rebuild what is left through addInternal.
 */
package com.valrerio.core.sys.impl;

import com.valrerio.core.sys.EventMulticaster;
import com.valrerio.core.sys.CustomXmlPlugItemListener;
import com.valrerio.core.sys.CustomXmlPlugItemEventArgs;

import java.util.EventListener;

/**
 * Chains two listeners so one reference can pass each customXmlPlugItem event on to both.
 */
public class CustomXmlPlugInEventMulticaster extends EventMulticaster implements CustomXmlPlugItemListener {
	public CustomXmlPlugInEventMulticaster(EventListener a, EventListener b) {
		super(a, b);
	}

	@Override
	public void customXmlPlugItem(CustomXmlPlugItemEventArgs e) {
		// The left side runs first, so listeners hear the event in the order they were added.
		if (a != null) {
			((CustomXmlPlugItemListener) a).customXmlPlugItem(e);
		}
		if (b != null) {
			((CustomXmlPlugItemListener) b).customXmlPlugItem(e);
		}
	}

	public static CustomXmlPlugItemListener add(final CustomXmlPlugItemListener a,
			final CustomXmlPlugItemListener b) {
		// add(null, x) returns x itself, so a lone listener gets no wrapper; add(add(x, y), z)
		// calls x, y, then z.
		return addInternal(a, b);
	}

	public static CustomXmlPlugItemListener remove(
			final CustomXmlPlugItemListener l,
			final CustomXmlPlugItemListener oldl) {
		// The cast holds because removeInternal yields null, l itself, or a chain rebuilt by this
		// class's addInternal.
		return (CustomXmlPlugItemListener) removeInternal(l, oldl);
	}

	@Override
	protected EventListener addInternal(final EventListener a,
			final EventListener b) {
		// EventMulticaster.remove calls this when it rebuilds a chain; the casts require both
		// parts to be CustomXmlPlugItemListener or null.
		return addInternal((CustomXmlPlugItemListener) a, (CustomXmlPlugItemListener) b);
	}

	protected static CustomXmlPlugItemListener addInternal(
			final CustomXmlPlugItemListener a, final CustomXmlPlugItemListener b) {
		if (a == null) {
			return b;
		}
		if (b == null) {
			return a;
		}
		return new CustomXmlPlugInEventMulticaster(a, b);
	}
}
