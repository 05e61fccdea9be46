/*
 * Plain Dialog subclass that only passes a context and theme resource id on to Dialog.
 */
package com.renletro.sdk.widget;

import android.app.Dialog;
import android.content.Context;

public class ApplyFloatViewDialog extends Dialog {

    public ApplyFloatViewDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
