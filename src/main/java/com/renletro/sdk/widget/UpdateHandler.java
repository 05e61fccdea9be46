/*
 * Runs the update download UI on the handler's thread, driven by message codes: 1 from the
 * progress timer, 2 from a successful download and 3 from a failed one. Code 1 reads the shared
 * downloader's counters and updates the manager's progress bar and size text. Code 2 shows
 * completion, launches the package installer for the saved file, stops the timer, closes the
 * download dialog and finishes the activity held in UpdateDialog.context. Code 3 does the same
 * cleanup and shows a failure toast, and other codes are ignored.
 */
package com.renletro.sdk.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.renletro.sdk.utils.ResourceUtil;
import com.renletro.sdk.utils.Utils;

import java.io.File;
import java.text.DecimalFormat;

class UpdateHandler extends Handler {
    final UpdateManager manager;

    /**
     * The handler is created during UpdateManager construction, so it binds to the looper of the
     * thread that builds the manager.
     */
    UpdateHandler(UpdateManager manager) {
        this.manager = manager;
    }

    private void installApk() {
        // The path is rebuilt from the same saveDir and fileName the downloader used, for example
        // the external storage root plus /Update/game.apk.
        File apkFile = new File(this.manager.saveDir + "/" + this.manager.fileName);
        // If the file is missing nothing is launched, yet the success branch still closes the
        // dialog and finishes the activity.
        if (apkFile.exists()) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addFlags(268435456);
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            UpdateDialog.context.startActivity(intent);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            long length = this.manager.downloader.getTotalLength();
            long downloaded = this.manager.downloader.getDownloaded();
            // The update is skipped until some bytes arrive, so the bar and text keep their
            // previous values at the start.
            if (downloaded > 0L) {
                float value = (float) downloaded;
                float totalvalue = (float) length;
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                // For example, 2621440 of 5242880 bytes gives 100 * 2621440 / 5242880 = 50
                // percent, and the text reads 2.50MB/5.00MB.
                this.manager.progressBar.setProgress((int) (100.0F * value / totalvalue));
                this.manager.totalSize = decimalFormat.format((double) (totalvalue / 1024.0F / 1024.0F)) + "MB";
                this.manager.downloadedSize = decimalFormat.format((double) (value / 1024.0F / 1024.0F)) + "MB";
                this.manager.progressText.setText(this.manager.downloadedSize + "/" + this.manager.totalSize);
            }
        } else if (msg.what == 2) {
            this.manager.progressBar.setProgress(100);
            String totalSize;
            try {
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                // msg.obj is cast to Long inside the try, so a bad value only skips the text and
                // installation still goes ahead; 5242880 bytes shows 5.00MB/5.00MB.
                totalSize = decimalFormat.format((double) ((float) (Long) msg.obj / 1024.0F / 1024.0F)) + "MB";
                this.manager.progressText.setText(totalSize + "/" + totalSize);
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.installApk();
            // Both are cancelled and nulled because a cancelled Timer cannot be scheduled again;
            // prepareDownload creates fresh ones.
            if (this.manager.progressTimer != null && this.manager.progressTask != null) {
                this.manager.progressTimer.cancel();
                this.manager.progressTask.cancel();
                this.manager.progressTimer = null;
                this.manager.progressTask = null;
            }

            if (this.manager.downloadDialog != null) {
                this.manager.downloadDialog.dismiss();
                this.manager.downloadDialog = null;
            }

            ((Activity)UpdateDialog.context).finish();
        } else if (msg.what == 3) {
            // This is the same cleanup as on success, but the activity keeps running and the user
            // sees a download-failed toast.
            if (this.manager.progressTimer != null && this.manager.progressTask != null) {
                this.manager.progressTimer.cancel();
                this.manager.progressTask.cancel();
                this.manager.progressTimer = null;
                this.manager.progressTask = null;
            }

            if (this.manager.downloadDialog != null) {
                this.manager.downloadDialog.dismiss();
                this.manager.downloadDialog = null;
            }

            Utils.toast(UpdateDialog.context, ResourceUtil.getString(UpdateDialog.context, "gbga_string_download_failed"));
        }

    }
}
