/*
 * Shows or masks the password field when the checkbox changes state, by swapping the field's
 * transformation method instead of touching its text.
 */
package com.renletro.sdk.widget;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;

class BindAccountToggleListener implements CompoundButton.OnCheckedChangeListener
{
  final BindAccountDialogBuilder builder;
  final EditText passwordField;
  
  BindAccountToggleListener(BindAccountDialogBuilder builder, EditText passwordField)
  {
    this.builder = builder;
    this.passwordField = passwordField;
  }
  
  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    // Checked means visible: HideReturnsTransformationMethod shows characters as typed, and
    // PasswordTransformationMethod masks them again.
    if (isChecked) {
      this.passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    } else {
      this.passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
  }
}
