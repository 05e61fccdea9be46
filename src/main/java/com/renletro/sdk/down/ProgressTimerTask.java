/*
 * Timer task that posts message 1 on each run, so the handler redraws download progress on its own
 * thread.
 */
package com.renletro.sdk.down;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {

	final DownloadFileService service;

	ProgressTimerTask(DownloadFileService downloadFileService) {
		this.service = downloadFileService;
	}

	public void run() {
		this.service.handler.sendEmptyMessage(1);
	}
}
