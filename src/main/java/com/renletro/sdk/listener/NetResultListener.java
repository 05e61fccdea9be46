/*
 * Callback that receives a server response string once a request finishes.
 */
package com.renletro.sdk.listener;

public interface NetResultListener {
	void getResult(String result);
}
