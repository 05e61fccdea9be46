/*
 * Builds the account-binding dialog: it inflates a layout found by resource name, makes the window
 * background transparent, and wires each control to a small listener object built with a reference
 * back to this builder. Those listeners read the builder's context and negativeListener, so this
 * builder is shared state for the whole flow. Back and cancel dismiss the dialog, the checkbox
 * toggles password visibility, and confirm validates the input and sends the bind request.
 * BindAccountResultListener calls negativeListener after a successful bind, so it is expected to
 * be set before the dialog is used.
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

import com.renletro.sdk.utils.ResourceUtil;

public class BindAccountDialogBuilder
{
  Context context;
  /**
   * Invoked by BindAccountResultListener with the dialog and BUTTON_NEGATIVE once the server
   * reports a successful bind.
   */
  DialogInterface.OnClickListener negativeListener;
  String tag = "BindAccountDialog";
  
  public BindAccountDialogBuilder(Context context)
  {
    this.context = context;
  }
  
  public BindAccountDialog create()
  {
    // "layout_inflater" is the string value of Context.LAYOUT_INFLATER_SERVICE.
    LayoutInflater inflater = (LayoutInflater)this.context.getSystemService("layout_inflater");
    
    // Style, layout, drawable and view ids are all resolved by name at runtime through
    // ResourceUtil, not through compile-time R constants.
    final BindAccountDialog dialog = new BindAccountDialog(this.context, ResourceUtil.getStyleId(this.context, "gbga_style_Dialog"));
    dialog.setCanceledOnTouchOutside(true);
    
    View layout = inflater.inflate(ResourceUtil.getLayoutId(this.context, "gbga_dialog_bind_account"), null);
    
    ResourceUtil.setBackgroundDrawable(this.context, layout, ResourceUtil.getDrawableId(this.context, "gbga_common_dialog_bg"));
    
    dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    
    // The transparent ColorDrawable lets only the layout's own background drawable show.
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    EditText gbga_et_account = (EditText)layout.findViewById(ResourceUtil.getId(this.context, "gbga_et_account"));
    final EditText gbga_et_password = (EditText)layout.findViewById(ResourceUtil.getId(this.context, "gbga_et_password"));
    CheckBox isShowPwd = (CheckBox)layout.findViewById(ResourceUtil.getId(this.context, "gbga_cb_isshow_pwd"));
    Button gbga_btn_confirm = (Button)layout.findViewById(ResourceUtil.getId(this.context, "gbga_btn_confirm"));
    
    View gbga_img_back = layout.findViewById(ResourceUtil.getId(this.context, "gbga_img_back"));
    gbga_img_back.setOnClickListener(new BindAccountBackClickListener(this, dialog));
    
    View gbga_btn_cancel = layout.findViewById(ResourceUtil.getId(this.context, "gbga_btn_cancel"));
    gbga_btn_cancel.setOnClickListener(new BindAccountCancelClickListener(this, dialog));
    
    isShowPwd.setOnCheckedChangeListener(new BindAccountToggleListener(this, gbga_et_password));
    // The confirm listener keeps both fields and the dialog, so it reads the input at click time
    // and can hand the dialog on to the result callback.
    gbga_btn_confirm.setOnClickListener(new BindAccountClickListener(this, gbga_et_account, gbga_et_password, dialog));
    
    dialog.setContentView(layout);
    return dialog;
  }
  
  /**
   * Returns this so it can be chained before create().
   */
  public BindAccountDialogBuilder setNegativeListener(DialogInterface.OnClickListener listener)
  {
    this.negativeListener = listener;
    return this;
  }
}
