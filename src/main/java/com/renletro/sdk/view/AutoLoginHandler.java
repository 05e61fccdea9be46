/*
 * Runs the delayed finish of a successful auto-login. While loginState is above zero, each message
 * lowers it by one and reschedules itself a second later. When it reaches zero, the progress and
 * change views are hidden, activity.datas is parsed into a User and stored, the listener is
 * notified and the activity closes.
 */
package com.renletro.sdk.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renletro.sdk.AppConfig;
import com.renletro.sdk.bean.User;
import com.renletro.sdk.utils.ResourceUtil;
import com.renletro.sdk.utils.Utils;

class AutoLoginHandler extends Handler {
    final AutoLoginActivity activity;

    AutoLoginHandler(AutoLoginActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        // Keep ticking once per second until the countdown runs out
        if (activity.loginState > 0) {
            // Starting from 2, the messages at 1 s and 2 s bring the count to 1 and then 0, and
            // the third message, at 3 s, finishes the login.
            activity.loginState--;
            activity.handler.sendEmptyMessageDelayed(1, 1000);
            return;
        }
        activity.progressBar.setVisibility(View.GONE);
        activity.changeButton.setVisibility(View.GONE);
        // datas must already hold the server payload; AutoLoginResultListener sets it before
        // starting the countdown.
        User parseUser = activity.parseUser(activity.datas);
        Utils.toast(activity.activity, ResourceUtil.getString(activity, "gbga_string_login_success"));
        AppConfig.setUser(parseUser);
        if (AutoLoginActivity.listener != null) {
            AutoLoginActivity.listener.onLoginSuccess(parseUser);
        }
        activity.finish();
    }
}
