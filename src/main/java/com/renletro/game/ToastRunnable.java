/*
 * Runnable that shows a short toast with a fixed message, built to be posted to the main thread.
 */
package com.renletro.game;

import android.content.Context;
import android.widget.Toast;

final class ToastRunnable
        implements Runnable {
    ToastRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    final Context context;
    final String message;

    public void run() {
        Toast.makeText(this.context, this.message, Toast.LENGTH_SHORT).show();
    }
}
