/*
 * Click listener for the registration dialog's back image; a click closes the MobileRegDialog
 * passed to its constructor.
 */
package com.renletro.sdk.widget;

import android.view.View;

class MobileRegDismissListener implements View.OnClickListener{
	final MobileRegDialogBuilder owner;
	final MobileRegDialog dialog;

	MobileRegDismissListener(MobileRegDialogBuilder owner, MobileRegDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
