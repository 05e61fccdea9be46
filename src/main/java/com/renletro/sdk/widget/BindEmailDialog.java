/*
 * Plain Dialog subclass for email binding, with only a theme-taking constructor.
 */
package com.renletro.sdk.widget;

import android.app.Dialog;
import android.content.Context;

public class BindEmailDialog extends Dialog {

    public BindEmailDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
