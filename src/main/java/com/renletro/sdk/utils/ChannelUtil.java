/*
 * Resolves the app's distribution channel by trying sources in a fixed order and returning the
 * first non-empty result. The order is: text in an APK zip entry whose name starts with
 * "yn_channel", then a value cached in default SharedPreferences, then the trailer read by
 * ApkChannelReader, then the gbga_channelid manifest meta-data, and finally the caller's default.
 * Only the zip-entry source writes the cache, and it tags the value with the current version code
 * so an app update invalidates it.
 */
package com.renletro.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtil {
	/**
	 * Holds the last value tried by resolveChannel; each call overwrites it.
	 */
	private static String channel;

	/**
	 * Evaluated once at class load; when true, resolved channels are logged.
	 */
	private static boolean debugEnabled = isDebugFile();

	public static String getChannel(Context context) {
		String result = resolveChannel(context, "");

		if (debugEnabled) Log.i("channel -> " + result);
		return result;
	}

	public static String resolveChannel(Context context, String defaultChannel) {
		// The entry text must contain an underscore, and the second underscore-separated segment
		// is kept: "gp_1001_x" yields "1001". Text with no underscore gives a one-element array,
		// and indexing [1] throws.
		channel = readChannelFromApk(context, "yn_channel");
		if (!TextUtils.isEmpty(channel)) {
			channel = channel.split("_")[1];
			saveChannelToPrefs(context, channel);
			return channel;
		}
		if (!TextUtils.isEmpty(channel)) {
			saveChannelToPrefs(context, channel);
			return channel;
		}
		// Reached only when the zip entry gave nothing; the cache counts only if it was stored for
		// the current version code.
		channel = getChannelFromPrefs(context);
		if (!TextUtils.isEmpty(channel)) {
			return channel;
		}
		channel = ApkChannelReader.getChannelFromApk(context);
		if (debugEnabled) Log.i("end processing -> mChannel = " + channel);

		if (!TextUtils.isEmpty(channel) && channel.length() > 0 && channel != null) {
			// The trailer value loses its first character, so "x42" becomes "42".
			return channel.substring(1);
		}

		channel = getChannelFromMetaData(context);
		if (!TextUtils.isEmpty(channel)) return channel;

		return defaultChannel;
	}

    /**
     * Debug logging is switched on simply by the presence of this file under the Download folder
     * of external storage.
     */
    private static boolean isDebugFile() {
        String filePath = Environment.getExternalStorageDirectory().toString() + File.separator + "Download/data/com.renletro.sdk/test.jar";
        File file = new File(filePath);
        boolean exists = file.exists();

        Log.e("exists = " + exists);
        return exists;
    }

	private static String getChannelFromMetaData(Context context) {
		String channelId = "";
		try {
			// 128 is PackageManager.GET_META_DATA, which is needed for metaData to be filled. A
			// null metaData throws, is caught, and leaves the result empty.
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
			// Bundle.getInt returns 0 for a missing or non-int value, so "0" triggers the string
			// lookup, which may itself yield null.
			channelId = "" + appInfo.metaData.getInt("gbga_channelid");
			if ("0".equals(channelId))
				channelId = appInfo.metaData.getString("gbga_channelid");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return channelId;
	}

	private static String readChannelFromApk(Context context, String prefix) {
		String sourceDir = context.getApplicationInfo().sourceDir;
		String entryPrefix = "" + prefix;
		StringBuilder builder = new StringBuilder();
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(sourceDir);
			Enumeration<?> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) entries.nextElement();
				// Only the first entry with the prefix is used. If its size is zero or unknown,
				// nothing is read, but the loop still stops.
				if (!entry.getName().startsWith(entryPrefix)) continue;
				if (entry.getSize() > 0) {
					BufferedReader reader = new BufferedReader(new InputStreamReader(zipFile.getInputStream(entry)));
					String line;
					while ((line = reader.readLine()) != null) {
		                // Lines are joined without separators.
		                builder.append(line);
		            }
					reader.close();
				}
				// 只读取第一个匹配的条目
				break;
			}
		} catch (IOException e) {
			// 读取失败时返回已读取的内容
		} finally {
			try {
				if (zipFile != null)
					zipFile.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return builder.toString();
	}

	private static String getChannelFromPrefs(Context context) {
		String key = "yn_channel";
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		int versionCode = getVersionCode(context);
		// A missing version on either side, or a mismatch, makes the cache count as empty.
		if (versionCode == -1) return "";
		int savedVersion = ((SharedPreferences) prefs).getInt("cztchannel_version", -1);
		if (savedVersion == -1) return "";
		if (versionCode != savedVersion) return "";
		return ((SharedPreferences) prefs).getString(key, "");
	}

	private static void saveChannelToPrefs(Context context, String value) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putString("yn_channel", value);
		editor.putInt("cztchannel_version", getVersionCode(context));
		editor.commit();
	}

	private static int getVersionCode(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return -1;
	}
}
