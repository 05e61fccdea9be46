/*
 * Dialog subclass adding nothing; it only forwards context and theme to Dialog.
 */
package com.renletro.sdk.widget;

import android.app.Dialog;
import android.content.Context;

public class ResetPwdDialog extends Dialog {

    public ResetPwdDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
