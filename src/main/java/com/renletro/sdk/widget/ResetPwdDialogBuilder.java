/*
 * Builds the reset-password dialog and holds the state its listeners share: the context, the
 * get-code view, and a countdown that VerifyCodeCountdownHandler ticks down. createDialog inflates
 * the layout, makes the window background transparent, and attaches the back, show-password,
 * get-code and confirm handlers. Each handler receives the input fields it needs. The countdown
 * starts at 120, and the handler sets it back to 120 on reaching zero, so the same builder can run
 * it again.
 */
package com.renletro.sdk.widget;

import android.content.Context;
import android.content.DialogInterface;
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

public class ResetPwdDialogBuilder {

    Context context;
    String tag = "RegDialog.java";
    DialogInterface.OnClickListener listener;

    /**
     * Seconds left on the get-code view. Starting from 120, the handler shows 120 down to 1 over
     * 120 ticks and resets on the 121st.
     */
    int countdown;

    // 获取验证码控件
    TextView verifyCodeView;

    /**
     * Built with this builder so it can read and update countdown and verifyCodeView. It reposts
     * to itself once per second.
     */
    Handler handler = new VerifyCodeCountdownHandler(this);

    public ResetPwdDialogBuilder(Context context) {
        this.context = context;
        countdown = 120;
    }

    public ResetPwdDialog createDialog() {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        ResetPwdDialog dialog = new ResetPwdDialog(context,
                ResourceUtil.getStyleId(this.context, "gbga_style_Dialog"));

        dialog.setCanceledOnTouchOutside(true);
        View layout = inflater.inflate(ResourceUtil.getLayoutId(this.context,
                "gbga_dialog_reset_pwd"), null);

        ResourceUtil.setBackgroundDrawable(this.context, layout,
                ResourceUtil.getDrawableId(this.context, "gbga_common_dialog_bg"));

        dialog.addContentView(layout,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

        // The transparent window leaves the drawable set on the layout as the only visible
        // background.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        layout.findViewById(ResourceUtil.getId(this.context, "gbga_img_back")).setOnClickListener(new ResetPwdBackClickListener(this, dialog));

        // 用户名层
        EditText usernameView = (EditText) layout.findViewById(ResourceUtil.getId(
                context, "gbga_et_username"));
        // 电子邮箱
        EditText emailView = (EditText) layout.findViewById(ResourceUtil.getId(
                context, "gbga_et_email"));
        // 新密码层
        EditText passwordView = (EditText) layout.findViewById(ResourceUtil.getId(
                context, "gbga_et_password"));
        // 验证码层
        EditText verifyCodeInput = (EditText) layout.findViewById(ResourceUtil.getId(
                context, "gbga_et_verify_code"));
        // 显示密码 勾选框
        CheckBox isshowpwdView = (CheckBox) layout.findViewById(ResourceUtil.getId(
                context, "gbga_cb_isshow_pwd"));
        // 获取验证码 按钮
        verifyCodeView = (TextView) layout.findViewById(ResourceUtil.getId(context,
                "gbga_get_verify_code"));
        // 确认 按钮
        Button confirmButton = (Button) layout.findViewById(ResourceUtil.getId(
                context, "gbga_btn_confirm"));

        isshowpwdView.setOnCheckedChangeListener(new ResetPwdToggleListener(this, passwordView));

        // The get-code handler receives only the username and email. The code and new password are
        // left to the confirm handler.
        verifyCodeView.setOnClickListener(new ResetPwdVerifyCodeClickListener(this, usernameView, emailView));

        // The confirm handler receives all four inputs and the dialog it may close.
        confirmButton.setOnClickListener(new ResetPwdClickListener(this, usernameView, emailView, verifyCodeInput, passwordView, dialog));

        dialog.setContentView(layout);

        return dialog;
    }

    /**
     * 设置获取到的监听
     */
    public ResetPwdDialogBuilder setListener(
            DialogInterface.OnClickListener listener) {
        this.listener = listener;
        return this;
    }

}
