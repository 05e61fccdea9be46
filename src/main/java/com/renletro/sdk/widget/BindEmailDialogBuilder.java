/*
 * Builds the email-binding dialog and holds the state its listeners share: the context, the
 * negative listener, the verify-code button and a countdown driven by timerHandler. The flow uses
 * two requests. SendVerifyCodeClickListener asks for a code for the typed email, and on success
 * its result listener disables the button and starts the countdown. BindEmailClickListener later
 * sends the email and the typed code to bind them. Each call to create() overwrites
 * verifyCodeButton, so the countdown always updates the button from the most recent dialog.
 */
package com.renletro.sdk.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.renletro.sdk.utils.ResourceUtil;

public class BindEmailDialogBuilder
{
  Context context;
  /**
   * Seconds left before a new code can be requested. BindEmailCountdownHandler decrements it once
   * per message and resets it to 120 when it reaches 0.
   */
  int countdown = 120;
  DialogInterface.OnClickListener negativeListener;
  String tag = "BindEmailDialog.java";
  TextView verifyCodeButton;
  
  /**
   * The no-argument Handler constructor binds to the Looper of the thread that constructs this
   * builder, so that thread must have one.
   */
  Handler timerHandler = new BindEmailCountdownHandler(this);
  
  public BindEmailDialogBuilder(Context context)
  {
    this.context = context;
  }
  
  public BindEmailDialog create()
  {
    LayoutInflater inflater = (LayoutInflater)this.context.getSystemService("layout_inflater");
    
    final BindEmailDialog dialog = new BindEmailDialog(this.context, ResourceUtil.getStyleId(this.context, "gbga_style_Dialog"));
    dialog.setCanceledOnTouchOutside(true);
    
    View layout = inflater.inflate(ResourceUtil.getLayoutId(this.context, "gbga_dialog_bind_email"), null);
    
    ResourceUtil.setBackgroundDrawable(this.context, layout, ResourceUtil.getDrawableId(this.context, "gbga_common_dialog_bg"));
    
    dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    final EditText gbga_et_email = (EditText)layout.findViewById(ResourceUtil.getId(this.context, "gbga_et_email"));
    final EditText gbga_et_verify_code = (EditText)layout.findViewById(ResourceUtil.getId(this.context, "gbga_et_verify_code"));
    CheckBox gbga_cb_isshow_dialog = (CheckBox)layout.findViewById(ResourceUtil.getId(this.context, "gbga_cb_isshow_dialog"));
    // Kept in a field rather than a local so the countdown handler and the send-code result
    // listener can relabel, disable and re-enable it later.
    this.verifyCodeButton = ((TextView)layout.findViewById(ResourceUtil.getId(this.context, "gbga_get_verify_code")));
    Button gbga_btn_confirm = (Button)layout.findViewById(ResourceUtil.getId(this.context, "gbga_btn_confirm"));
    View gbga_btn_cancel = layout.findViewById(ResourceUtil.getId(this.context, "gbga_btn_cancel"));
    gbga_btn_cancel.setOnClickListener(new EmailCancelClickListener(this, dialog));
    View gbga_img_back = layout.findViewById(ResourceUtil.getId(this.context, "gbga_img_back"));
    gbga_img_back.setOnClickListener(new EmailBackClickListener(this, dialog));
    
    // Only the email field goes to the send-code listener; the code field is read by the confirm
    // listener.
    this.verifyCodeButton.setOnClickListener(new SendVerifyCodeClickListener(this, gbga_et_email));
    gbga_btn_confirm.setOnClickListener(new BindEmailClickListener(this, gbga_et_email, gbga_et_verify_code, dialog));
    
    dialog.setContentView(layout);
    return dialog;
  }
  
  /**
   * Returns this for chaining; BindEmailResultListener calls this listener after a successful
   * bind.
   */
  public BindEmailDialogBuilder setNegativeListener(DialogInterface.OnClickListener listener)
  {
    this.negativeListener = listener;
    return this;
  }
}
