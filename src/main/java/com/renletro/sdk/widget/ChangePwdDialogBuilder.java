/*
 * Builds the change-password dialog. It inflates the layout, shows the current user's login name,
 * attaches a visibility listener to each of the three password fields, and hands every field plus
 * the dialog to ChangePasswordClickListener for the confirm button. Back and cancel each get their
 * own dismiss listener. The context and negativeListener fields are package-visible, and every
 * listener is constructed with this builder, so they can reach that state later.
 */
package com.renletro.sdk.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.renletro.sdk.AppConfig;
import com.renletro.sdk.utils.ResourceUtil;

public class ChangePwdDialogBuilder
{
  Context context;
  DialogInterface.OnClickListener negativeListener;
  String tag = "RegDialog.java";
  
  public ChangePwdDialogBuilder(Context context)
  {
    this.context = context;
  }
  
  public ChangePwdDialog create()
  {
    // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
    LayoutInflater inflater = (LayoutInflater)this.context.getSystemService("layout_inflater");
    
    // The dialog style is looked up by name at runtime, like every other resource in this method.
    final ChangePwdDialog dialog = new ChangePwdDialog(this.context, ResourceUtil.getStyleId(this.context, "gbga_style_Dialog"));
    dialog.setCanceledOnTouchOutside(true);
    
    View layout = inflater.inflate(ResourceUtil.getLayoutId(this.context, "gbga_dialog_change_pwd"), null);
    
    ResourceUtil.setBackgroundDrawable(this.context, layout, ResourceUtil.getDrawableId(this.context, "gbga_common_dialog_bg"));
    
    dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    
    // A ColorDrawable with color 0 is fully transparent, leaving only the layout's own background
    // visible.
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    
    View gbga_img_back = layout.findViewById(ResourceUtil.getId(this.context, "gbga_img_back"));
    // The back image only needs the dialog, so it is wired before the remaining views are looked
    // up.
    gbga_img_back.setOnClickListener(new ChangePwdDismissListener(this, dialog));
    TextView gbga_tv_account = (TextView)layout.findViewById(ResourceUtil.getId(this.context, "gbga_tv_account"));
    EditText gbga_et_oldpassword = (EditText)layout.findViewById(ResourceUtil.getId(this.context, "gbga_et_oldpassword"));
    CheckBox gbga_cb_isshow_oldpwd = (CheckBox)layout.findViewById(ResourceUtil.getId(this.context, "gbga_cb_isshow_oldpwd"));
    EditText gbga_et_newpassword = (EditText)layout.findViewById(ResourceUtil.getId(this.context, "gbga_et_newpassword"));
    EditText gbga_et_confirmpwd = (EditText)layout.findViewById(ResourceUtil.getId(this.context, "gbga_et_confirmpwd"));
    CheckBox gbga_cb_isshow_newpwd = (CheckBox)layout.findViewById(ResourceUtil.getId(this.context, "gbga_cb_isshow_newpwd"));
    CheckBox gbga_cb_isshow_confirmpwd = (CheckBox)layout.findViewById(ResourceUtil.getId(this.context, "gbga_cb_isshow_confirmpwd"));
    Button gbga_btn_confirm = (Button)layout.findViewById(ResourceUtil.getId(this.context, "gbga_btn_confirm"));
    Button gbga_btn_cancel = (Button)layout.findViewById(ResourceUtil.getId(this.context, "gbga_btn_cancel"));
    // Without a current user, the account label keeps whatever text the layout gives it.
    if (AppConfig.getUser() != null) {
      gbga_tv_account.setText(AppConfig.getUser().getLoginname());
    }
    // Each password field is paired with its own checkbox through a separate listener instance, so
    // toggling one field's visibility leaves the others unchanged.
    gbga_cb_isshow_oldpwd.setOnCheckedChangeListener(new PasswordVisibilityListener(this, gbga_et_oldpassword));
    gbga_cb_isshow_newpwd.setOnCheckedChangeListener(new NewPasswordVisibilityListener(this, gbga_et_newpassword));
    gbga_cb_isshow_confirmpwd.setOnCheckedChangeListener(new ConfirmPasswordVisibilityListener(this, gbga_et_confirmpwd));
    // The account TextView is passed with the three password fields, so the confirm handler sees
    // the login name as displayed along with the old, new and confirmation passwords.
    gbga_btn_confirm.setOnClickListener(new ChangePasswordClickListener(this, gbga_tv_account, gbga_et_oldpassword, gbga_et_newpassword, gbga_et_confirmpwd, dialog));
    gbga_btn_cancel.setOnClickListener(new ChangePwdCancelListener(this, dialog));
    
    dialog.setContentView(layout);
    return dialog;
  }
  
  /**
   * Returns this so it can be chained before create().
   */
  public ChangePwdDialogBuilder setNegativeListener(DialogInterface.OnClickListener listener)
  {
    this.negativeListener = listener;
    return this;
  }
}
