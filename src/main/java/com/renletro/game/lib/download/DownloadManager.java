/*
 * Downloads one URL into a local file by splitting it into byte ranges, which DownloadThread tasks
 * fetch in parallel on a fixed pool of five threads. download() blocks its caller. It first sends
 * a GET to learn the content length, then treats a file already that long as finished. Otherwise
 * it reconciles the progress saved in SharedPreferences with the file on disk. Each range task
 * writes at its own offset in the shared target file and adds to downloadedSize. A CountDownLatch
 * holds download() until every task has ended. Progress keys are prefixed with fileName so that an
 * interrupted download resumes where each range stopped.
 */
package com.renletro.game.lib.download;

import android.content.Context;
import android.content.SharedPreferences;

import com.renletro.game.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager {

    private final String tag = "DownloadFileUtils";
    private HttpURLConnection connection;//连接
    private RandomAccessFile randomAccessFile;//随机读写流
    URL url;
    private long totalSize = 0;//文件大小
    private long chunkSize;//分割每一块的大小
    private String urlString;
    private String filePath;//文件保存路径
    String fileName;//文件名
    private int splitCount;//分割文件数量
    private ExecutorService executor;
    private File[] tempFiles;//分割文件
    /**
     * Total bytes written across all ranges; it is seeded from preferences and increased by the
     * range tasks while they hold this manager's lock.
     */
    long downloadedSize = 0;//已下载大小
    SharedPreferences preferences;
    private final int poolSize = 5;
    private final int bufferSize = 100 * 1024;
    /**
     * Set by a range task whose transfer throws; the other tasks check it before each read and
     * stop, and volatile makes the change visible across pool threads.
     */
    volatile boolean cancelled = false;
    String totalReadSizeKey;
    DownloadCallback callback;

    public DownloadManager(Context context, String urlString, String filePath, String fileName, int splitCount, DownloadCallback callback) {
        this.urlString = urlString;
        this.filePath = filePath;
        this.fileName = fileName;
        this.splitCount = splitCount;
        this.callback = callback;
        tempFiles = new File[splitCount];
        // Every instance shares this preferences file, so clear() after a finished download
        // removes every key in it, not only this download's.
        preferences = context.getSharedPreferences("ycx_updata", Context.MODE_PRIVATE);
        totalReadSizeKey = this.fileName + "_totalReadSize";
    }

    public long getTotalSize() {
        return totalSize;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    /**
     * Performs network I/O and latch.await(), so it must run off the UI thread. Returns true when
     * the file is complete. Returns false on a non-200 response, on an exception, or when a range
     * task failed; in that last case the task has already called downloadError from a pool thread.
     */
    public boolean download() {
        try {
            url = new URL(urlString);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            int responseCode = connection.getResponseCode();
            if (responseCode == 200) {
                // getContentLengthLong gives -1 when the server sends no length, and then no
                // ranges can be computed.
                totalSize = connection.getContentLengthLong();
                if (totalSize < 0) {
                    throw new IOException("no content length");
                }
                File dirFile = new File(filePath);
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }
                File file = new File(filePath + "/" + fileName);
                //文件长度与总大小一致，说明已下载完成
                if (totalSize == file.length()) {
                    LogUtil.showLogError("文件存在,已下载完成");
                    callback.downloadSuccess(totalSize);
                    preferences.edit().clear().commit();
                    return true;
                }
                //长度-1 说明没有在存储中保存
                long total = preferences.getLong(totalReadSizeKey, -1);
                if (total == -1) {
                    if (file.exists()) {
                        LogUtil.showLogError("已有重名文件 total = " + total + " -> 进行删除 -> " + file.delete());
                    }
                } else {
                    if (!file.exists()) {
                        LogUtil.showLogError("已有下载临时记录，但未发现文件");
                        preferences.edit().clear().commit();
                    }
                }
                //分割文件的大小
                chunkSize = totalSize / splitCount + 1;
                LogUtil.showLogError("downloadFile -> filePath = " + filePath + " fileName = " + fileName);
                executor = Executors.newFixedThreadPool(poolSize);
                //等待所有下载线程结束的计数
                final CountDownLatch latch = new CountDownLatch(splitCount);
                for (int i = 0; i < splitCount; i++) {
                    final long startIndex = i * chunkSize;
                    final long endIndex = (i + 1) * chunkSize - 1;
                    // Each task gets its own RandomAccessFile on the same file so that their seek
                    // positions stay independent; "rwd" writes content synchronously to storage.
                    randomAccessFile = new RandomAccessFile(file, "rwd");
                    executor.execute(new DownloadThread(this, i + 1, startIndex, endIndex, randomAccessFile, latch));
                }
                latch.await();//等待所有下载文件块完成下载
                for (int i = 0; i < splitCount; i++) {
                    if (tempFiles[i] != null && tempFiles[i].exists()) {
                        tempFiles[i].delete();
                    }
                }
                executor.shutdown();//关闭线程池
                // Only a failing range task sets this flag, and that task has already reported
                // downloadError, so no second callback is made here.
                if (cancelled) {
                    return false;
                }
                callback.downloadSuccess(null);
                LogUtil.showLogError("下载成功 -> Success");
                // Removes saved progress so that a later call starts from scratch.
                preferences.edit().clear().commit();
            } else {
                callback.downloadError(new IOException("response " + responseCode), "");
                return false;
            }
        } catch (Exception e) {
            callback.downloadError(e, "");
            e.printStackTrace();
            LogUtil.showLogError("下载失败 Exception -> " + e.toString());
            if (executor != null) {
                // shutdownNow interrupts range tasks that are still running after an exception on
                // this thread.
                executor.shutdownNow();
            }
            executor = null;
            return false;
        }
        return true;
    }
}
