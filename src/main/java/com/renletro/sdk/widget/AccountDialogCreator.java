/*
 * Builds the account-center dialog from layout resources looked up by name, shows the logged-in
 * user's login name, and wires the close, bind-email, bind-account and change-password buttons to
 * listeners that receive this creator and read its contexts.
 */
package com.renletro.sdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renletro.sdk.AppConfig;
import com.renletro.sdk.utils.ResourceUtil;

/**
 * 账号中心：显示当前账号，可绑定邮箱、绑定账号、修改密码
 */
public class AccountDialogCreator {
    Context context;
    /**
     * 与 context 相同，修改密码与绑定账号的监听器从这里取界面
     */
    Context createDialog;

    public AccountDialogCreator(Context context) {
        this.context = context;
        this.createDialog = context;
    }

    /**
     * Each call builds a new dialog and a new set of listeners; the dialog is returned unshown, so
     * the caller must call show().
     */
    public AccountDialog createDialog() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        AccountDialog dialog = new AccountDialog(context, ResourceUtil.getStyleId(context, "gbga_style_Dialog"));
        // Tapping outside the dialog dismisses it.
        dialog.setCanceledOnTouchOutside(true);
        View layout = inflater.inflate(ResourceUtil.getLayoutId(context, "gbga_dialog_account"), null);
        ResourceUtil.setBackgroundDrawable(context, layout, ResourceUtil.getDrawableId(context, "gbga_common_dialog_bg"));
        dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Makes the window itself transparent so only the layout's dialog background drawable is
        // visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Without a logged-in user the account label keeps the text from the layout.
        if (AppConfig.getUser() != null) {
            ((TextView) layout.findViewById(ResourceUtil.getId(context, "gbga_tv_account"))).setText(AppConfig.getUser().getLoginname());
        }
        layout.findViewById(ResourceUtil.getId(context, "gbga_img_close")).setOnClickListener(new AccountDismissListener(this, dialog));
        layout.findViewById(ResourceUtil.getId(context, "gbga_btn_bind_email")).setOnClickListener(new BindEmailDialogOpenListener(this));
        layout.findViewById(ResourceUtil.getId(context, "gbga_btn_bind_account")).setOnClickListener(new BindAccountDialogOpenListener(this));
        layout.findViewById(ResourceUtil.getId(context, "gbga_btn_change_pwd")).setOnClickListener(new ChangePwdDialogOpenListener(this));

        dialog.setContentView(layout);
        return dialog;
    }
}
