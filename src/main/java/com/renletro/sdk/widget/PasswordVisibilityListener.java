package com.renletro.sdk.widget;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final ChangePwdDialogBuilder builder;
    final EditText passwordView;

    PasswordVisibilityListener(ChangePwdDialogBuilder builder, EditText passwordView) {
        this.builder = builder;
        this.passwordView = passwordView;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            this.passwordView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            this.passwordView.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
