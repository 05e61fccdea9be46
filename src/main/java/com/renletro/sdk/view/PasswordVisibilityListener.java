/*
 * Switches the password field between plain and masked text: checked shows the characters through
 * HideReturnsTransformationMethod, and unchecked masks them again with
 * PasswordTransformationMethod.
 */
package com.renletro.sdk.view;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final LoginActivity activity;

    PasswordVisibilityListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.edit_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            activity.edit_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
