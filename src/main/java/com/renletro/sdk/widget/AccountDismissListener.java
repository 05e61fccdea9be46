/*
 * Click listener that closes the AccountDialog passed to its constructor whenever the view it is
 * attached to is clicked.
 */
package com.renletro.sdk.widget;

import android.view.View;

class AccountDismissListener implements View.OnClickListener{
	final AccountDialogCreator owner;
	final AccountDialog dialog;

	AccountDismissListener(AccountDialogCreator owner, AccountDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
