/*
 * Forwards FileDownloader's outcome to the service handler as message 2 for success or 3 for
 * failure. The result, exception and message are dropped.
 */
package com.renletro.sdk.down;

class DownloadResultCallback implements DownloadFileCallback {

	final DownloadFileService service;

	DownloadResultCallback(DownloadFileService downloadFileService) {
		this.service = downloadFileService;
	}

	public void downloadError(Exception e, String errorMsg) {
		this.service.handler.sendEmptyMessage(3);
	}

	public void downloadSuccess(Object result) {
		this.service.handler.sendEmptyMessage(2);
	}
}
