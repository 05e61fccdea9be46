/*
 * Dialog subclass adding nothing; it only forwards context and theme to Dialog.
 */
package com.renletro.sdk.widget;

import android.app.Dialog;
import android.content.Context;

public class MsgDialog extends Dialog {

    public MsgDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
