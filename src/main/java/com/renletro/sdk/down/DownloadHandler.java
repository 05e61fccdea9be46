/*
 * Turns integer message codes from the download into notification and service actions, running on
 * the thread whose looper this Handler was created on. Code 1 comes from ProgressTimerTask and
 * redraws the percentage and bar from the downloader's counters. Code 2 comes on success: it shows
 * completion, makes a notification click open the saved package, stops the timer, shows a toast
 * and stops the service. Code 3 comes on error: it stops the timer, removes the notification and
 * stops the service. All state involved lives in fields of the shared DownloadFileService.
 */
package com.renletro.sdk.down;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.renletro.sdk.utils.ResourceUtil;
import com.renletro.sdk.utils.Utils;

import java.io.File;
import java.text.DecimalFormat;

class DownloadHandler extends Handler {

	final DownloadFileService service;

	DownloadHandler(DownloadFileService downloadFileService) {
		this.service = downloadFileService;
	}

	/**
	 * 绑定安装的Intent到通知栏View
	 */
	private void bindInstallIntent() {
		Intent install = new Intent("android.intent.action.VIEW");
		install.addFlags(268435456);
		// The path is savePath + "/" + fileName, the same file FileDownloader writes, so the
		// installer opens exactly the downloaded package.
		install.setDataAndType(Uri.fromFile(new File(this.service.savePath
				+ "/" + this.service.fileName)),
				"application/vnd.android.package-archive");
		PendingIntent pendingIntent = PendingIntent.getActivity(this.service,
				0, install, 0);
		// The click target is the view with id gbga_ll_root, so tapping that area of the
		// notification launches the install screen.
		this.service.notificationView.setOnClickPendingIntent(
				ResourceUtil.getId(this.service, "gbga_ll_root"),
				pendingIntent);
	}

	public void handleMessage(Message msg) {
		// 更新进度条的进度
		if (msg.what == 1) {

			long totalBytes = this.service.downloader.getTotalLength();
			long currentBytes = this.service.downloader.getDownloaded();
			// Ticks that arrive before any bytes are written are skipped, which also avoids
			// drawing while totalBytes may still be unknown.
			if (currentBytes > 0) {
				// Example: 1,536,000 of 6,144,000 bytes gives 25.0, shown as "25.00%". The bar
				// gets the int cast, so 37.86 becomes 37.
				float temp = currentBytes * 100.0F / totalBytes;
				DecimalFormat decimalFormat = new DecimalFormat("0.00");
				String currentProgress = decimalFormat.format(temp);
				this.service.notificationView.setTextViewText(ResourceUtil.getId(this.service, "gbga_tv_down"),
						ResourceUtil.getString(this.service,"gbga_string_had_downloaded") + currentProgress + "%");
				this.service.notificationView.setProgressBar(
						ResourceUtil.getId(this.service, "gbga_pb_down"), 100, (int) temp, false);
				// Posting again with the same id 1 replaces the existing notification instead of
				// adding a new one.
				this.service.notification.contentView = this.service.notificationView;
				this.service.notificationManager.notify(1,
						this.service.notification);
			}
		} else {
			// 下载成功，可安装
			if (msg.what == 2) {
				this.service.notificationView.setTextViewText(ResourceUtil.getId(this.service, "gbga_tv_down"),
						ResourceUtil.getString(this.service, "gbga_string_download_complete"));
				this.service.notificationView.setProgressBar(
						ResourceUtil.getId(this.service, "gbga_pb_down"), 100, 100, false);
				bindInstallIntent();
				this.service.notification.contentView = this.service.notificationView;
				this.service.notificationManager.notify(1,
						this.service.notification);
				// Both timer fields are cancelled so ProgressTimerTask stops sending code 1. They
				// are set to null so a repeated 2 or 3 skips this block.
				if ((this.service.timerTask != null)
						&& (this.service.timer != null)) {
					this.service.timerTask.cancel();
					this.service.timer.cancel();
					this.service.timerTask = null;
					this.service.timer = null;
				}
				//弹出toast提示下载完成可以安装
				Utils.toast(this.service.getApplicationContext(), (this.service.gameBean.getGame_name())+ (ResourceUtil.getString(this.service,"gbga_string_download_complete_tips")));
				// Notification 1 is not cancelled in this branch, unlike the error branch, so its
				// install click stays bound.
				this.service.stopService(new Intent(this.service
						.getApplicationContext(), DownloadFileService.class));
			} else if (msg.what == 3) {
				if ((this.service.timerTask != null)
						&& (this.service.timer != null)) {
					this.service.timerTask.cancel();
					this.service.timer.cancel();
					this.service.timerTask = null;
					this.service.timer = null;
				}
				// After a failure the notification is removed entirely, because there is no file
				// to install.
				this.service.notificationManager.cancel(1);
				this.service.stopService(new Intent(this.service
						.getApplicationContext(), DownloadFileService.class));
			}
		}
	}
}
