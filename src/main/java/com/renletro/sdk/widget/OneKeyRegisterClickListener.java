/*
 * Starts one-tap registration when clicked. It refuses to continue until the agreement box is
 * ticked. It then generates a random password, sends a request with protocol 10009 through
 * NetManager, and hands the reply to OneKeyRegisterResultListener.
 */
package com.renletro.sdk.widget;

import android.view.View;
import android.widget.CheckBox;

import com.renletro.sdk.net.NetManager;
import com.renletro.sdk.utils.ResourceUtil;
import com.renletro.sdk.utils.Utils;

import java.util.HashMap;
import java.util.Map;

class OneKeyRegisterClickListener implements View.OnClickListener {

    final CheckBox agreeBox;
    final RegDialogBuilder builder;

    OneKeyRegisterClickListener(RegDialogBuilder builder, CheckBox agreeBox) {
        this.builder = builder;
        this.agreeBox = agreeBox;
    }

    @Override
    public void onClick(View v) {
        // Without the agreement tick, the click only shows a toast and sends nothing.
        if (!agreeBox.isChecked()) {
            Utils.toast(this.builder.context, ResourceUtil
                    .getString(this.builder.context, "gbga_string_read_and_agree_user_agreement"));
            return;
        }

        String pwd = Utils.getRandomPassword();

        Map<String, Object> params = new HashMap<>();
        params.put("protocol", 10009);
        params.put("password", pwd);
        // The loading flag and the localized "registering" text travel as ordinary request
        // parameters next to the protocol and password.
        params.put("isshowLoading", "true");
        params.put("msg", ResourceUtil.getString(this.builder.context, "gbga_string_registing"));

        NetManager.getInstance().request(this.builder.context, params,
                new OneKeyRegisterResultListener(this));
    }
}
