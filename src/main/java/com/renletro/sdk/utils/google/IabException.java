/*
 * Wraps an IabResult in a checked exception so billing calls can fail with a response code and
 * message. Every constructor funnels into the last one, which uses the result's message as the
 * exception message.
 */
package com.renletro.sdk.utils.google;

/**
 * Exception thrown when something went wrong with in-app billing.
 * An IabException has an associated IabResult (an error).
 * To get the IAB result that caused this exception to be thrown,
 * call {@link #getResult()}.
 */
public class IabException extends Exception {
	IabResult mResult;

	public IabException(int response, String message) {
		this(new IabResult(response, message));
	}
	public IabException(int response, String message, Exception cause) {
		this(new IabResult(response, message), cause);
	}
	public IabException(IabResult r) {
		this(r, null);
	}
	public IabException(IabResult r, Exception cause) {
		super(r.getMessage(), cause);
		mResult = r;
	}

	/** Returns the IAB result (error) that this exception signals. */
	public IabResult getResult() { return mResult; }
}
