/*
 * Switches the reset-password dialog's new-password field between readable and masked text as its
 * show-password checkbox changes.
 */
package com.renletro.sdk.widget;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;

class ResetPwdToggleListener implements CompoundButton.OnCheckedChangeListener {
    final ResetPwdDialogBuilder builder;
    final EditText passwordView;

    ResetPwdToggleListener(ResetPwdDialogBuilder builder, EditText passwordView) {
        this.builder = builder;
        this.passwordView = passwordView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // When checked, characters are shown as typed. When unchecked,
        // PasswordTransformationMethod masks them again.
        if (isChecked) {
            this.passwordView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            this.passwordView.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

    }
}
