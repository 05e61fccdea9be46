/*
 * Forwards every received broadcast to the listener held in the field without reading the intent,
 * and ignores broadcasts while no listener is set.
 */
package com.renletro.sdk.utils.google;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IabBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (listener != null) 
			listener.receivedBroadcast();
	}
	
	public interface IabBroadcastListener {
		void receivedBroadcast();

	}
	private IabBroadcastListener listener;
}
