/*
 * Themed Dialog shell with one static Context shared by all instances, null until assigned.
 */
package com.renletro.sdk.widget;

import android.app.Dialog;
import android.content.Context;

public class UpdateDialog extends Dialog {

    /**
     * 更新流程使用的界面，由 UpdateManager 设置
     */
    static Context context;

    public UpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
