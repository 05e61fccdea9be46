/*
 * Timer task that posts message 1 to the manager's handler, which reads download progress on its
 * own thread.
 */
package com.renletro.sdk.widget;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
    final UpdateManager manager;

    ProgressTimerTask(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        this.manager.handler.sendEmptyMessage(1);
    }
}
