/*
 * Dialog callback for required real-name verification; it closes whatever dialog it is handed,
 * ignoring which button was reported.
 */
package com.renletro.sdk.widget;

import android.content.DialogInterface;

class RealNameRequiredListener implements android.content.DialogInterface.OnClickListener{
	final RegisterResultListener owner;

	RealNameRequiredListener(RegisterResultListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
