/*
 * Change-password checkbox listener whose behaviour comes entirely from PasswordToggleListener,
 * built with the given password field.
 */
package com.renletro.sdk.widget;

import android.widget.EditText;

/**
 * 修改密码框的显示密码勾选，与注册框的切换相同
 */
class PasswordVisibilityListener extends PasswordToggleListener {

    PasswordVisibilityListener(ChangePwdDialogBuilder builder, EditText passwordView) {
        super(null, passwordView);
    }
}
