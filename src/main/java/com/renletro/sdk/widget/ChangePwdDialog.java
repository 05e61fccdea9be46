/*
 * Themed Dialog shell for changing a password; it adds no behaviour.
 */
package com.renletro.sdk.widget;

import android.app.Dialog;
import android.content.Context;

public class ChangePwdDialog extends Dialog {

    public ChangePwdDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
