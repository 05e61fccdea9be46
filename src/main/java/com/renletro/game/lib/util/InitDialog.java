/*
 * Shows a non-cancelable prompt whose buttons depend on isdown: the exit buttons end the process,
 * while the download button swaps in a progress dialog, fetches apkUrl into an Update folder on
 * external storage on a new thread, and polls progress every 500 ms through a timer. Timer ticks
 * and the download callback both post to handler. On success, handler opens the package installer,
 * stops the timer, closes the progress dialog and finishes the activity. On failure it stops the
 * timer and shows a toast. The context is cast to Activity, so it must be one.
 */
package com.renletro.game.lib.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.renletro.game.lib.download.DownloadCallback;
import com.renletro.game.lib.download.DownloadManager;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

public class InitDialog extends Dialog {

	/**
	 * The context is cast to Activity to set the owner, so passing any other Context throws
	 * ClassCastException.
	 */
	public InitDialog(Context context) {
		super(context, android.R.style.Theme);
		this.setOwnerActivity((Activity) context);
	}

	public InitDialog(Context context, int theme) {
		super(context, theme);
	}

	
	public static class Builder {

		Context context;// 上下文
		private String title;// 标题
		private String msg;// 内容
		String apkUrl = "";// 应用程序Url
		private boolean isdown;// 是否显示下载按钮
		String filePath;// 文件路径
		String fileName;// 名称
		String tmpFileSize;// 已下载文件大小
		String apkFileSize;// 总大小
		ProgressBar mProgress;//进度条
		TextView mProgressText;//进度文字
		Timer timer;
		TimerTask task;
		DownloadManager downloadFileUtils;
		DownDialog downloadDialog;
		/**
		 * Message codes shared by the timer task, the download callback and handler.
		 */
		private final int updateProgress = 1;
		private final int downloadSuccess = 2;
		private final int downloadError = 3;

		/** 下载回调 */
		DownloadCallback callback = new DownloadCallback() {
			@Override
			public void downloadSuccess(Object obj) {
				// Results go through handler so the progress views are touched on handler's
				// thread, whatever thread calls back.
				Message msg = new Message();
				msg.what = downloadSuccess;
				msg.obj = obj;
				handler.sendMessage(msg);
			}

			@Override
			public void downloadError(Exception e, String msg) {
				handler.sendEmptyMessage(downloadError);
			}
		};

		@SuppressLint("HandlerLeak")
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// downloadFileUtils is assigned on the download thread, so ticks that arrive
				// before it exists are skipped.
				if(msg.what == updateProgress && downloadFileUtils != null){
					//总大小
					long total = downloadFileUtils.getTotalSize();
					//实际已下载大小
					long apkTmp = downloadFileUtils.getDownloadedSize();
					float p = 0, t = 0;
					// Nothing is shown until bytes arrive; for 5242880 of 10485760 bytes the bar
					// goes to 50 and the text reads 5.00MB/10.00MB.
					if(apkTmp>0){
						p = (float) apkTmp;
						t = (float) total;
						DecimalFormat df = new DecimalFormat("0.00");
						mProgress.setProgress((int) (100 * p / t));
						apkFileSize = df.format(t / 1024 / 1024) + "MB";
						tmpFileSize = df.format(p / 1024 / 1024) + "MB";
						mProgressText.setText(tmpFileSize + "/" + apkFileSize);
					}
					
				}else if(msg.what == downloadSuccess){
					DecimalFormat df = new DecimalFormat("0.00"); 
					String currentsize;
					String totalsize;
					mProgress.setProgress(100);
					try {
						// obj is expected to be the downloaded size as a Long; if the cast fails
						// the error is only printed and installation still runs.
						Long size = (Long) msg.obj;
						currentsize = df.format(size / 1024f/1024f) + "MB";
						totalsize = currentsize;
						mProgressText.setText(currentsize+"/"+totalsize);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					// After the installer starts, the timer is stopped so no more ticks arrive,
					// the progress dialog is closed and the hosting activity is finished.
					installApk();
					if(timer!=null&&task!=null)
					{
						timer.cancel();
						task.cancel();
						timer = null;
						task = null;
					}
					if(downloadDialog!=null){
						downloadDialog.dismiss();
						downloadDialog = null;
					}
					((Activity) context).finish();
				}else if(msg.what == downloadError){
					if(timer!=null&&task!=null)
					{
						timer.cancel();
						task.cancel();
						timer = null;
						task = null;
					}
					Toast.makeText(context, ResourceUtil.getString(context, "gbga_fuse_download_failed"), Toast.LENGTH_SHORT).show();
				}
			}

			/** 安装Apk * */
			private void installApk() {
				// Must match the folder and name given to DownloadManager; if the file is absent
				// nothing is installed.
				File file = new File(filePath + "/" + fileName);
				if (!file.exists()) {
					return;
				}
				// 通过Intent安装APK
				// 核心是匹配mineType
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// The APK is passed as a file URI with the package-archive MIME type and started
				// in a new task.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Uri.fromFile(file),
						"application/vnd.android.package-archive");
				// 执行动作
				context.startActivity(intent);

			}
		};

		public Builder(Context c) {
			this.context = c;
		}

		// 配置数据
		public Builder setConfig(boolean isdown, String Title, String Msg,
				String ApkUrl) {
			this.isdown = isdown;
			this.title = Title;
			this.msg = Msg;
			this.apkUrl = ApkUrl;

			return this;
		}

		public String getFileName(String apkUrl) {

			// Returns the text after the last slash, e.g. a/b/game.apk gives game.apk; with no
			// slash lastIndexOf is -1 and the whole string is returned.
			return apkUrl.substring(apkUrl.lastIndexOf("/") + 1);
		}

		protected void init() {
			// Runs on every download click; a fresh Timer and TimerTask are needed because
			// cancelled ones cannot be scheduled again.
			filePath = Environment.getExternalStorageDirectory() + "/Update";
			fileName = getFileName(apkUrl);
			timer = new Timer();
			task = new TimerTask() {
				@Override
				public void run() {
					handler.sendEmptyMessage(updateProgress);
				}
			};
		}

		public InitDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final InitDialog dialog = new InitDialog(context, ResourceUtil.getStyleId(context, "gbga_fuse_style_Dialog"));
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			View layout = inflater.inflate(ResourceUtil.getLayoutId(context, "gbga_fuse_init_dialog"), null);

			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			// Both exit buttons dismiss the dialog and then end the whole process with
			// System.exit.
			View cancelBtn = layout.findViewById(ResourceUtil.getId(context, "ynsdk_btn_cancel"));
			cancelBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
					System.exit(0);
				}
			});
			View okBtn = layout.findViewById(ResourceUtil.getId(context, "ynsdk_btn_ok"));
			okBtn.setOnClickListener(new View.OnClickListener() {
				private DownDialog.Builder builder;
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// 生成下载对话框 并开始下载
					builder = new DownDialog.Builder(context);

					// The handler writes to the progress views taken from the DownDialog builder,
					// so they are copied before any tick can fire.
					downloadDialog = builder.create();
					mProgress = builder.mProgress;
					mProgressText = builder.mProgressText;

					downloadDialog.show();

					// init must run before the thread starts and before schedule, since it sets
					// filePath, fileName, timer and task.
					init();
					
					new Thread(new Runnable() {
						@Override
						public void run() {
							downloadFileUtils = new DownloadManager(context, apkUrl, filePath, fileName, 3, callback);
							downloadFileUtils.download();
						}
					}).start();
					
					// First tick after 500 ms, then every 500 ms until success or error cancels
					// the timer.
					timer.schedule(task, 500, 500);
				}
			});

			View oneOkBtn = layout.findViewById(ResourceUtil.getId(context, "ynsdk_btn_oneok"));
			oneOkBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
					System.exit(0);
				}
			});
			((TextView) layout.findViewById(ResourceUtil.getId(context, "ynsdk_title"))).setText(this.title);
			((TextView) layout.findViewById(ResourceUtil.getId(context, "ynsdk_msg"))).setText(this.msg);
			// 隐藏多余按钮
			if (this.isdown) {
				// isdown shows the two-button group holding the download button; otherwise only
				// the single exit button group is visible.
				layout.findViewById(ResourceUtil.getId(context, "ynsdk_double_btn")).setVisibility(View.VISIBLE);
				layout.findViewById(ResourceUtil.getId(context, "ynsdk_single_btn")).setVisibility(View.GONE);
			} else {
				layout.findViewById(ResourceUtil.getId(context, "ynsdk_single_btn")).setVisibility(View.VISIBLE);
				layout.findViewById(ResourceUtil.getId(context, "ynsdk_double_btn")).setVisibility(View.GONE);
			}
			
			//6.0之后需要动态申请读写权限
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				Log.e("gbga", "Build.VERSION.SDK_INT = "+ Build.VERSION.SDK_INT);
				//当前是否拥有对应权限:PERMISSION_GRANTED -- 确认/拒绝
				if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
					ActivityCompat.requestPermissions((Activity) context,new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
				}
			} 
			
			return dialog;
		}

	}
}
