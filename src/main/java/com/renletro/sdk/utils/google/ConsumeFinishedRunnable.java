/*
 * Reports the first purchase and its matching first result to the owner's single-consume listener,
 * on the handler's thread.
 */
package com.renletro.sdk.utils.google;

import java.util.List;

class ConsumeFinishedRunnable implements Runnable {
    final ConsumeRunnable owner;
    final List            results;

    ConsumeFinishedRunnable(ConsumeRunnable owner, List results) {
        this.owner   = owner;
        this.results = results;
    }

    public void run() {
        owner.consumeListener.onConsumeFinished((Purchase)owner.purchases.get(0),
                (IabResult)this.results.get(0));
    }
}
