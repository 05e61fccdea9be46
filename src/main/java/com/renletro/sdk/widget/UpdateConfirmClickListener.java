/*
 * Confirm button of the update dialog. It swaps the prompt for a progress dialog, shares that
 * dialog's bar and text with the manager, and starts the download thread and progress timer.
 */
package com.renletro.sdk.widget;

import android.view.View;

class UpdateConfirmClickListener implements View.OnClickListener {
    final UpdateManager manager;
    final UpdateDialog dialog;
    private DownDialogBuilder builder;

    UpdateConfirmClickListener(UpdateManager manager, UpdateDialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        this.builder = new DownDialogBuilder(UpdateDialog.context);
        this.manager.downloadDialog = this.builder.createDialog();
        this.manager.progressBar = this.builder.progressBar;
        this.manager.progressText = this.builder.statusText;
        this.manager.downloadDialog.show();
        // This must run before the thread starts and the timer is scheduled, because it sets
        // saveDir, fileName, progressTimer and progressTask.
        this.manager.prepareDownload();
        (new Thread(new DownloadRunnable(this))).start();
        // The first poll comes after 500 ms and then every 500 ms until the handler cancels the
        // timer.
        this.manager.progressTimer.schedule(this.manager.progressTask, 500L, 500L);
    }
}
