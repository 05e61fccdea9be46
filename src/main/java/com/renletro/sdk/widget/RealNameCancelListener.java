/*
 * Click listener for the real-name dialog's cancel button; a click closes the RealNameDialog
 * passed to its constructor.
 */
package com.renletro.sdk.widget;

import android.view.View;

class RealNameCancelListener implements View.OnClickListener{
	final RealNameDialogBuilder owner;
	final RealNameDialog dialog;

	RealNameCancelListener(RealNameDialogBuilder owner, RealNameDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
