/*
 * Themed Dialog shell holding one static FirebaseAnalytics shared by every RegDialog, null until
 * something assigns it.
 */
package com.renletro.sdk.widget;

import android.app.Dialog;
import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

public class RegDialog extends Dialog {

    /**
     * 注册成功后记录登录与注册事件
     */
    static FirebaseAnalytics analytics;

    public RegDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
