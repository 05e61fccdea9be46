/*
 * Hands the owner's whole purchase list and the same-order result list to the multi-consume
 * listener on the handler's thread.
 */
package com.renletro.sdk.utils.google;

import java.util.List;

class ConsumeMultiFinishedRunnable implements Runnable {
    final ConsumeRunnable owner;
    final List            results;

    ConsumeMultiFinishedRunnable(ConsumeRunnable owner, List results) {
        this.owner   = owner;
        this.results = results;
    }

    public void run() {
        owner.consumeMultiListener.onConsumeMultiFinished(owner.purchases, this.results);
    }
}
