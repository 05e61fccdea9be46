/*
 * Builds a two-button confirm dialog whose positive button hands the exit to the game through
 * GBGAListener.exitGame(); the negative button has no listener and only closes the dialog.
 */
package com.renletro.sdk.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.renletro.sdk.listener.GBGAListener;
import com.renletro.sdk.utils.ResourceUtil;

/**
 * 退出游戏确认框：确定后通知游戏退出
 */
public class ExitDialogCreator implements DialogInterface.OnClickListener {
    private final Context context;
    /**
     * Must be non-null, since onClick calls it without a check.
     */
    private final GBGAListener listener;

    public ExitDialogCreator(Context context, GBGAListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public Dialog createDialog() {
        return new AlertDialog.Builder(context)
                .setMessage(ResourceUtil.getString(context, "gbga_string_exit_game_tips"))
                .setPositiveButton(ResourceUtil.getString(context, "gbga_string_confirm"), this)
                .setNegativeButton(ResourceUtil.getString(context, "gbga_string_cancel"), null)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No dismiss call is needed; AlertDialog buttons close the dialog after their listener
        // runs.
        listener.exitGame();
    }
}
