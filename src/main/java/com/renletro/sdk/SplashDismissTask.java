/*
 * Blocks the thread that runs it for two seconds, then dismisses the given splash dialog; if
 * interrupted, it prints the trace and leaves the dialog showing.
 */
package com.renletro.sdk;

import com.renletro.sdk.widget.SplashDialog;

class SplashDismissTask implements Runnable {

    final GBGA sdk;
    final SplashDialog dialog;

    SplashDismissTask(GBGA sdk, SplashDialog dialog) {
        this.sdk = sdk;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(2000);
            dialog.dismiss();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
