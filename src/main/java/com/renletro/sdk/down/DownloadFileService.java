/*
 * Started service that downloads a game passed in as a Gamebean extra. onStartCommand derives the
 * save folder and file name from the game's url and posts an ongoing notification whose custom
 * layout shows the game name. It then builds a DownloadHandler, a DownloadResultCallback and a
 * ProgressTimerTask around this service and starts a DownloadStarter on a new thread. Each helper
 * receives the service itself, whose fields hold the path, file name, notification, timer and
 * downloader.
 */
package com.renletro.sdk.down;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.renletro.sdk.bean.Gamebean;
import com.renletro.sdk.utils.ResourceUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 后台下载游戏：以 Gamebean（extra "gamebean"）启动，通知栏显示进度，下载完成后点击通知安装
 */
public class DownloadFileService extends Service {

	String savePath;
	String fileName;
	RemoteViews notificationView;
	Notification notification;
	NotificationManager notificationManager;
	FileDownloader downloader;
	TimerTask timerTask;
	Timer timer;
	Gamebean gameBean;
	Handler handler;
	DownloadFileCallback callback;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The intent must carry a Gamebean under "gamebean"; START_NOT_STICKY below keeps the
		// system from restarting the service with a null intent after it is killed.
		gameBean = (Gamebean) intent.getSerializableExtra("gamebean");
		String url = gameBean.getGame_soft_url();
		savePath = Environment.getExternalStorageDirectory() + "/Download";
		// Everything after the last slash becomes the file name, e.g. ".../files/game.apk" gives
		// "game.apk"; a url without a slash is kept whole, since lastIndexOf returns -1.
		fileName = url.substring(url.lastIndexOf("/") + 1);

		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notificationView = new RemoteViews(getPackageName(), ResourceUtil.getLayoutId(this, "gbga_notification_down"));
		notificationView.setTextViewText(ResourceUtil.getId(this, "gbga_tv_down"), gameBean.getGame_name());
		notification = new Notification.Builder(this)
				.setSmallIcon(getApplicationInfo().icon)
				.setTicker(gameBean.getGame_name())
				.setOngoing(true)
				.build();
		// The custom layout is set directly as the content view, so the notification shows the
		// game-name text view.
		notification.contentView = notificationView;
		// The id is fixed at 1, so starting the service again replaces the same notification.
		notificationManager.notify(1, notification);

		handler = new DownloadHandler(this);
		callback = new DownloadResultCallback(this);
		timer = new Timer();
		timerTask = new ProgressTimerTask(this);
		// The progress task first runs after 500 ms and then every 500 ms, and it is scheduled
		// before the download thread starts.
		timer.schedule(timerTask, 500L, 500L);
		new Thread(new DownloadStarter(this)).start();
		return START_NOT_STICKY;
	}
}
