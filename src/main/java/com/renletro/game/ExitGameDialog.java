/*
 * Runnable that shows a dialog asking the player to confirm leaving the game; post it to the main
 * thread. Both buttons get this object, so the confirm handler can reach its context,
 * YNSDKListener and UtilExitCallback. The context must be an Activity, both to show the dialog and
 * to be finished.
 */
package com.renletro.game;

import android.app.AlertDialog;
import android.content.Context;

import com.renletro.game.lib.callback.UtilExitCallback;
import com.renletro.game.lib.callback.YNSDKListener;

final class ExitGameDialog
        implements Runnable {
    ExitGameDialog(Context context, YNSDKListener listener, UtilExitCallback callback) {
        this.context = context;
        this.listener = listener;
        this.callback = callback;
    }

    final Context context;
    final YNSDKListener listener;
    final UtilExitCallback callback;

    public void run() {
        LogUtil.showLog("YNSDKExitGameDialog - show()");
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle("你确定要离开吗？");
        builder.setPositiveButton("确定", new ExitDialogConfirmListener(this));
        builder.setNegativeButton("取消", new ExitDialogCancelListener(this));
        builder.create().show();
    }
}
