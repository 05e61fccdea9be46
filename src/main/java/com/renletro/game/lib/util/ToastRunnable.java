/*
 * Runnable that holds a context and a message so a short toast can be shown later on the UI
 * thread, as BlackUtil.showToast posts it.
 */
package com.renletro.game.lib.util;

import android.content.Context;
import android.widget.Toast;

final class ToastRunnable implements Runnable {
    private final Context context;
    private final String text;

    ToastRunnable(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    @Override
    public void run() {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
