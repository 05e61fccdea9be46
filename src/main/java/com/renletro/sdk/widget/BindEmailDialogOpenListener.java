/*
 * Opens the bind-email dialog from the account center for a logged-in user, built on the creator's
 * context with a DismissDialogClickListener on the negative button; without a user it only shows a
 * not-logged-in toast.
 */
package com.renletro.sdk.widget;

import android.view.View;

import com.renletro.sdk.AppConfig;
import com.renletro.sdk.utils.ResourceUtil;
import com.renletro.sdk.utils.Utils;

class BindEmailDialogOpenListener implements View.OnClickListener {

    final AccountDialogCreator activity;

    BindEmailDialogOpenListener(AccountDialogCreator activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 已登录时弹出绑定邮箱框，否则提示用户先登录
        if (AppConfig.getUser() != null) {
            // Each click builds and shows a new dialog.
            BindEmailDialogBuilder builder = new BindEmailDialogBuilder(activity.context);
            builder.setNegativeListener(new DismissDialogClickListener(this));
            builder.create().show();
        } else {
            // 提示用户登录状态丢失
            Utils.toast(activity.context, ResourceUtil
                    .getString(activity.context, "gbga_string_account_not_logged_in"));
            return;
        }
    }
}
