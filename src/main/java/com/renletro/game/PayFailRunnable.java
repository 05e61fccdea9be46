/*
 * Runnable that YNSDK.onPayFail posts to the UI thread; it calls onPayFail on the listener.
 */
package com.renletro.game;

class PayFailRunnable
        implements Runnable {
    PayFailRunnable(YNSDK ynsdk) {
        this.sdk = ynsdk;
    }

    final YNSDK sdk;

    public void run() {
        this.sdk.mListener.onPayFail();
    }
}
