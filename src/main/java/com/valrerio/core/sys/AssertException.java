/*
 * Assertion failure that passes its message and error object straight to DataNewException.
 */
package com.valrerio.core.sys;

public class AssertException extends DataNewException {
	private static final long serialVersionUID = 7874714870417023039L;

	public AssertException(String detailMessage, Object errorObject) {
		super(detailMessage, errorObject);
	}
}
