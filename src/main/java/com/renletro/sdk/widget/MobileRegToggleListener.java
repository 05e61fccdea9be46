/*
 * Show-password checkbox listener for the mobile registration form: the checkbox state decides how
 * the password field's text is drawn.
 */
package com.renletro.sdk.widget;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;

class MobileRegToggleListener implements CompoundButton.OnCheckedChangeListener {
	final MobileRegDialogBuilder owner;
	final EditText passwordField;

	MobileRegToggleListener(MobileRegDialogBuilder owner,
			EditText passwordField) {
		this.owner = owner;
		this.passwordField = passwordField;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the transformation changes, never the text itself, and both methods are shared
		// instances obtained through getInstance().
		if (isChecked) {
			// show password
			passwordField.setTransformationMethod(HideReturnsTransformationMethod
					.getInstance());
		} else {
			// hide password
			passwordField.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
		}
	}
}
