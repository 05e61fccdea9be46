/*
 * Pairs a billing response code with a readable message; code 0 means success and any other code
 * means failure.
 */
package com.renletro.sdk.utils.google;

/**
 * 代表IAB操作的结果。
 */
public class IabResult {
	int mResponse;
	String mMessage;

	public IabResult(int response, String message) {
		mResponse = response;
		// A blank message is replaced by the code's description; otherwise the description is
		// appended, as in "msg (response: description)".
		if (message == null || message.trim().length() == 0) {
			mMessage = IabHelper.getResponseDesc(response);
		} else {
			mMessage = message + " (response: " + IabHelper.getResponseDesc(response) + ")";
		}
	}
	public String getMessage() { return mMessage; }
	public boolean isSuccess() { return mResponse == 0; }
	public boolean isFailure() { return !isSuccess(); }
	public String toString() { return "IabResult: " + getMessage(); }
}
