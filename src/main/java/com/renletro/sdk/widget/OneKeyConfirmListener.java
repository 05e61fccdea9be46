/*
 * Confirm handler for the quick-registration info dialog. It reports the click to the builder's
 * dialog callback as BUTTON_NEGATIVE, then passes the inflated layout to the login listener.
 */
package com.renletro.sdk.widget;

import android.content.DialogInterface;
import android.view.View;

class OneKeyConfirmListener implements View.OnClickListener{
	final OneKeyDialogBuilder owner;
	final OneKeyDialog dialog;
	final View view;
	
	OneKeyConfirmListener(OneKeyDialogBuilder owner, OneKeyDialog dialog, View layout) {
		this.owner = owner;
		this.dialog = dialog;
		this.view = layout;
	}
	
	@Override
	public void onClick(View v) {
		owner.clickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
		// Only the login listener may be null; clickListener has to be set through setParams.
		if (null != owner.loginListener)
			owner.loginListener.onSuccess(view);
	}
	
}
