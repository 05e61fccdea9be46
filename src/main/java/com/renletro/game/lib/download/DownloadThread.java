/*
 * A Runnable that downloads one byte range of the manager's URL into the shared target file
 * through its own RandomAccessFile. The constructor restores the range bounds from preferences,
 * falling back to the bounds the manager computed, so a resumed download requests only the part
 * not yet fetched. run() sends a Range request and streams 100 KB blocks to the file. After each
 * block it saves the range position and the manager's running total. It counts down the latch on
 * both success and failure so that download() can return.
 */
package com.renletro.game.lib.download;

import com.renletro.game.LogUtil;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.concurrent.CountDownLatch;

class DownloadThread implements Runnable {

    /**
     * A 1-based index, used in the preference keys so that each range's progress is stored
     * separately.
     */
    private int threadIndex;//线程下标 +1
    private RandomAccessFile file;
    private long startPos, endPos;//当前每块文件的起始位置、结束位置
    private CountDownLatch latch;
    final DownloadManager manager;
    private String startKey, endKey;

    public DownloadThread(DownloadManager downloadManager, int threadIndex, long startPos, long endPos, RandomAccessFile file, CountDownLatch latch) {
        this.manager = downloadManager;
        this.threadIndex = threadIndex;
        this.file = file;
        this.latch = latch;
        this.startKey = downloadManager.fileName + "_thread" + threadIndex + "_start";
        this.endKey = downloadManager.fileName + "_thread" + threadIndex + "_end";
        // getLong returns the default when a key is absent: a fresh range uses the manager's
        // bounds, while a resumed one continues from the last saved offset.
        this.startPos = downloadManager.preferences.getLong(startKey, startPos);
        this.endPos = downloadManager.preferences.getLong(endKey, endPos);
        // Every task sets the manager's total to the same saved value, so the order of
        // construction doesn't matter.
        downloadManager.downloadedSize = downloadManager.preferences.getLong(downloadManager.totalReadSizeKey, 0);
    }

    @Override
    public void run() {
        try {
            final HttpURLConnection connection = (HttpURLConnection) manager.url.openConnection();
            connection.setRequestMethod("GET");
            //连接保持
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setConnectTimeout(1000 * 60 * 5); //超时设置
            connection.setReadTimeout(1000 * 60); //设置超时
            connection.setAllowUserInteraction(true);
            //使用RandomAccessFile方式写入到指定的文件下
            file.seek(startPos); //从指定位置开始写数据
            // The header must be set before getInputStream opens the connection; the bounds are
            // inclusive, so "bytes=0-3" asks for four bytes.
            connection.setRequestProperty("Range", "bytes=" + startPos + "-" + endPos);
            int length = 0;
            InputStream inputStream = new BufferedInputStream(connection.getInputStream(), 100 * 1024);
            byte[] buffer = new byte[100 * 1024];//100kb缓存
            long readSize = startPos;//已下载文件大小
            // Checking cancelled before each read means a failure in another range stops this one
            // within at most one more block.
            while (!manager.cancelled && (length = inputStream.read(buffer)) != -1) {
                file.write(buffer, 0, length);
                // Locking on the manager makes each += atomic across tasks, because a
                // read-modify-write on a long is not atomic.
                synchronized (manager) {
                    manager.downloadedSize += length;//多个线程同时操作这个变量，需同步
                }
                readSize += length;
                // Saving readSize after every block lets a restart resume from the next unwritten
                // byte; each commit writes to disk synchronously.
                manager.preferences.edit().putLong(startKey, readSize).commit();
                manager.preferences.edit().putLong(endKey, endPos).commit();
                manager.preferences.edit().putLong(manager.totalReadSizeKey, manager.downloadedSize).commit();
            }
            // The keys are removed only when the range finished; a cancelled range keeps its saved
            // position for a later resume.
            if (!manager.cancelled) {
                manager.preferences.edit().remove(startKey).commit();
                manager.preferences.edit().remove(endKey).commit();
            }
            inputStream.close();
            file.close();
            connection.disconnect();
            latch.countDown();
            LogUtil.showLogError("当前线程数量 -> " + latch.getCount());
            if (latch.getCount() <= 0) {
                LogUtil.showLogError("关闭 临时文件 -> randomAccessFile");
            }
        } catch (Exception e) {
            // Marks the whole download as cancelled, so the other tasks stop and download()
            // returns false; the error is reported here on the pool thread.
            manager.cancelled = true;
            e.printStackTrace();
            manager.callback.downloadError(e, "");
            // Counting down here too keeps download() from waiting forever on a failed range.
            latch.countDown();
        }
    }
}
