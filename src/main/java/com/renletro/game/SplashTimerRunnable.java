/*
 * Runs on a background thread: it blocks for the given number of milliseconds and then dismisses
 * the splash dialog. If the sleep is interrupted, the dialog is dismissed early.
 */
package com.renletro.game;

import com.renletro.game.lib.util.SplashDialog;

/**
 * 闪屏显示指定时间后关闭
 */
class SplashTimerRunnable implements Runnable {
    final long time;
    final SplashDialog dialog;

    SplashTimerRunnable(long time, SplashDialog dialog) {
        this.time = time;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        dialog.dismiss();
    }
}
