/*
 * Dialog subclass adding nothing; it only passes context and theme to Dialog.
 */
package com.renletro.sdk.widget;

import android.app.Dialog;
import android.content.Context;

public class DownDialog extends Dialog {

    public DownDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
