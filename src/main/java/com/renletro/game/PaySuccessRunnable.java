/*
 * Runnable that YNSDK.onPaySuccessed posts to the UI thread; it calls onPaySuccess on the
 * listener.
 */
package com.renletro.game;

class PaySuccessRunnable
        implements Runnable {
    PaySuccessRunnable(YNSDK ynsdk) {
        this.sdk = ynsdk;
    }

    final YNSDK sdk;

    public void run() {
        this.sdk.mListener.onPaySuccess();
    }
}
