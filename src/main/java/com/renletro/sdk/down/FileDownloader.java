/*
 * Downloads one URL into savePath/fileName by splitting the length into threadNum byte ranges,
 * each run as a DownloadThread on a fixed pool of five threads. download() blocks until a latch
 * sized to threadNum reaches zero, then reports success or failure through the callback.
 * downloaded, stopped and tempFiles are package-visible so the worker threads can update them.
 * Other threads read progress through getTotalLength and getDownloaded while the download runs.
 */
package com.renletro.sdk.down;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/***
 * 多线程下载文件工具类
 */
public class FileDownloader {

	/**
	 * 创建下载线程的线程池
	 */
	private ExecutorService executor;
	/**
	 * 下载的文件线程数
	 */
	int threadNum;
	/**
	 * 负责操作文件对象的工具类
	 */
	private RandomAccessFile raf;
	/**
	 * 下载的文件URL对象
	 */
	URL url;
	/**
	 * 文件地址
	 */
	private String downloadUrl;
	/**
	 * 保存文件的路径
	 */
	String savePath;
	/**
	 * 临时文件组
	 */
	File[] tempFiles;
	/**
	 * 已下载的文件总大小
	 */
	long downloaded;
	/**
	 * 文件总大小
	 */
	private long totalLength;
	/**
	 * 单个线程下载文件平均字节块
	 */
	private long blockSize;
	/**
	 * 文件下载HttpURLConnection对象
	 */
	private HttpURLConnection connection;
	/**
	 * 下载的文件名
	 */
	String fileName;
	/**
	 * 下载回调
	 */
	DownloadFileCallback callback;
	/**
	 * 日志标识
	 */
	private final String tag = "DownloadFileUtils";
	/**
	 * 线程池的线程总数
	 */
	private final int threadCount = 5;
	/**
	 * 缓冲区大小
	 */
	private final int bufferSize = 102400;
	/**
	 * 下载线程是否结束标识
	 */
	volatile boolean stopped = false;

	public FileDownloader(String downloadUrl, String savePath, String fileName,
			int threadNum, DownloadFileCallback callback) {
		this.downloadUrl = downloadUrl;
		this.savePath = savePath;
		this.fileName = fileName;
		this.threadNum = threadNum;
		this.callback = callback;
		// Slots stay null unless something fills them; the cleanup after the download skips null
		// entries.
		this.tempFiles = new File[threadNum];
	}

	public long getTotalLength() {
		return this.totalLength;
	}

	public long getDownloaded() {
		return this.downloaded;
	}

	public boolean download() {
		try {
			this.url = new URL(this.downloadUrl);
			this.connection = ((HttpURLConnection) this.url.openConnection());
			this.connection.setRequestMethod("GET");
			int responseCode = this.connection.getResponseCode();
			if (responseCode == 200) {
				this.totalLength = connection.getContentLengthLong();
				// getContentLengthLong gives -1 when the length header is absent. The IOException
				// thrown here is reported through the catch as downloadError.
				if (this.totalLength < 0) {
					throw new IOException("no content length");
				}
				File tempFile = new File(savePath + "/" + fileName);
				// 文件已完整存在时直接回调成功
				if (this.totalLength == tempFile.length()) {
					callback.downloadSuccess(totalLength);
					return true;
				}
				// Adding 1 makes the ranges cover every byte when the length does not divide
				// evenly. Example: 1000 bytes over 3 parts gives blockSize 334 and ranges 0-333,
				// 334-667 and 668-1001, so the last range runs past the end.
				this.blockSize = (totalLength / threadNum + 1L);
				File saveFile = new File(savePath, fileName);
				if (!saveFile.getParentFile().exists()) {
					saveFile.getParentFile().mkdirs();
				}
				// With the threadNum of 3 used by DownloadStarter, all parts start at once. Any
				// part beyond the five pool threads would wait for a free thread.
				this.executor = Executors.newFixedThreadPool(threadCount);
				CountDownLatch latch = new CountDownLatch(threadNum);
				for (int i = 0; i < threadNum; i++) {
					long startLocation = blockSize * i;
					long endLocation = blockSize * (i + 1) - 1L;
					// Each part gets its own RandomAccessFile in "rwd" mode, so threads never
					// share a file pointer. The raf field keeps only the last one created.
					this.raf = new RandomAccessFile(saveFile, "rwd");
					executor.execute(new DownloadThread(this, i + 1,
							startLocation, endLocation, this.raf, latch));
				}
				// Every DownloadThread must count down the latch, or this call never returns.
				latch.await();
				// When stopped is set, this returns false with no callback, no temp-file deletion
				// and no executor shutdown.
				if (stopped) {
					return false;
				}
				for (int i = 0; i < threadNum; i++) {
					if ((this.tempFiles[i] != null)
							&& (this.tempFiles[i].exists())) {
						this.tempFiles[i].delete();
					}
				}
				executor.shutdown();
				this.callback.downloadSuccess(null);
				return true;
			}
			// Any status other than 200, such as 404, is reported as an IOException with the
			// message "response 404".
			callback.downloadError(new IOException("response " + responseCode), "");
		} catch (Exception e) {
			// Also catches InterruptedException from the latch wait. shutdownNow interrupts any
			// parts still running.
			callback.downloadError(e, "");
			e.printStackTrace();
			if (executor != null) {
				executor.shutdownNow();
			}
		}
		return false;
	}

}
