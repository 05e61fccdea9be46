/*
 * Receives the final outcome of a download: either a success value, or an exception plus a status
 * string.
 */
package com.renletro.game.lib.download;

public interface DownloadCallback {
    void downloadSuccess(Object object);//下载完成的回调
    void downloadError(Exception e, String status);//下载报错的回调
}
