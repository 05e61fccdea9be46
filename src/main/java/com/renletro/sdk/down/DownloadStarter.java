/*
 * Builds a FileDownloader for the game's URL into savePath/fileName with three parts and stores it
 * on the service so the handler can poll its progress. It then runs the download, which blocks the
 * calling thread.
 */
package com.renletro.sdk.down;

class DownloadStarter implements Runnable {

	final DownloadFileService service;

	DownloadStarter(DownloadFileService downloadFileService) {
		this.service = downloadFileService;
	}

	public void run() {
		this.service.downloader = new FileDownloader(
				this.service.gameBean.getGame_soft_url(),
				this.service.savePath, this.service.fileName, 3,
				this.service.callback);

		this.service.downloader.download();
	}
}
