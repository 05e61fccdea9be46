/*
 * A plain checked exception that carries only a message string, with no IabResult.
 */
package com.renletro.sdk.utils.google;

/**
 * 携带IAB消息的异常。
 */
public class IabMessageException extends Exception {
	public IabMessageException(String reason) {
		super(reason);
	}
}
