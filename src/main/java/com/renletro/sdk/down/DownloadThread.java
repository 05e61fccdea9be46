/*
 * Downloads one byte range of a split download. It requests bytes start through end, writes them
 * at offset start through the RandomAccessFile it was given, and adds each chunk's length to the
 * shared FileDownloader's downloaded total while holding that downloader's lock. A failure sets
 * the downloader's stopped flag, which makes the other workers leave their read loops, and is
 * reported through the downloader's callback with this worker's number. The latch is counted down
 * on every path, so a thread waiting on it wakes once all ranges have ended.
 */
package com.renletro.sdk.down;

import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.concurrent.CountDownLatch;

/**
 * 下载文件的一段：按 Range 请求 [start, end] 并写到文件的对应位置；无论成败都计数
 */
class DownloadThread implements Runnable {

	private final FileDownloader downloader;
	private final int threadNo;
	private final long start;
	private final long end;
	private final RandomAccessFile raf;
	private final CountDownLatch latch;

	DownloadThread(FileDownloader downloader, int threadNo, long start, long end,
			RandomAccessFile raf, CountDownLatch latch) {
		this.downloader = downloader;
		this.threadNo = threadNo;
		this.start = start;
		this.end = end;
		this.raf = raf;
		this.latch = latch;
	}

	public void run() {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) downloader.url.openConnection();
			connection.setRequestMethod("GET");
			// Range is inclusive at both ends, so start 0 and end 1023 asks for exactly 1024
			// bytes.
			connection.setRequestProperty("Range", "bytes=" + start + "-" + end);
			InputStream in = connection.getInputStream();
			raf.seek(start);
			byte[] buffer = new byte[8192];
			int len;
			// stopped is checked before each read, so a stop takes effect only after the chunk in
			// progress has been written.
			while (!downloader.stopped && (len = in.read(buffer)) != -1) {
				raf.write(buffer, 0, len);
				synchronized (downloader) {
					// Locking on the downloader keeps additions from concurrent workers from being
					// lost, since += is not atomic.
					downloader.downloaded += len;
				}
			}
			in.close();
		} catch (Exception e) {
			downloader.stopped = true;
			downloader.callback.downloadError(e, "thread " + threadNo + " failed");
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
			try {
				// Each worker closes the handle it was passed, so every worker needs its own
				// RandomAccessFile.
				raf.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			latch.countDown();
		}
	}
}
