/*
 * Plain Dialog subclass for account binding, with only a theme-taking constructor.
 */
package com.renletro.sdk.widget;

import android.app.Dialog;
import android.content.Context;

public class BindAccountDialog extends Dialog {

    public BindAccountDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
