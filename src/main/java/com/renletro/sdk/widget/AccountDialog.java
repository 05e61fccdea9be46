/*
 * Plain Dialog subclass for the account center, adding nothing beyond a theme-taking constructor.
 */
package com.renletro.sdk.widget;

import android.app.Dialog;
import android.content.Context;

public class AccountDialog extends Dialog {

    public AccountDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
