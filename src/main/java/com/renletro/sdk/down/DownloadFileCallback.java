package com.renletro.sdk.down;

/**
 * 文件下载回调接口
 */
public interface DownloadFileCallback {

	/**下载成功*/
	void downloadSuccess(Object result);

	/**下载失败*/
	void downloadError(Exception e, String errorMsg);

}
