package com.renletro.game;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.renletro.game.lib.callback.UtilExitCallback;
import com.renletro.game.lib.callback.YNSDKListener;
import com.renletro.game.lib.util.SplashDialog;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 打印Logcat log
 */
public class LogUtil {

	// 自定义打印TAG
	public static final String TAG = "gbga";
	// 当前SDK版本
	public static final String MergeLibVersion = YNSDKLibConfig.channelSdk_version;

	static {
		// 打印当前应用的版本
		Log.e(TAG, "YNSDKLibVersion = " + MergeLibVersion);
	}
	// 是否打印Log到logcat
	private static boolean ISDEBUG = isDebug();
	public static boolean ISDEBUGUSER = isDebugUser();
	private static String uid_19you;

	public static void ExitGameDialog(Context context, final YNSDKListener callBack, UtilExitCallback util) {
		((Activity) context).runOnUiThread(new ExitGameDialog(context, callBack, util));
	}

	public static String SimulationUid(String uid, String paramString) {
		if (ISDEBUGUSER) {
			try {
				JSONObject json = new JSONObject(paramString);
				int success = json.optInt("result");
				if (1 == success) {
					uid_19you = json.optString("userid");
					String uidTest = "test" + uid.subSequence(0, 6);
					paramString = paramString.replace(uid_19you, uidTest);
				}
			} catch (JSONException e2) {
				e2.printStackTrace();
			}
		}
		return paramString;
	}

	public static String getChargingID(Context context, int money, String paramString1, String paramString2) {
		String str1 = null;
		str1 = getMetaData(context, "Money" + money);
		if (TextUtils.isEmpty(str1)) {
			str1 = getMetaData(context, "Name" + paramString1.trim());
		}
		if (TextUtils.isEmpty(str1)) {
			str1 = getMetaData(context, "Desc" + paramString2.trim());
		}
		if (str1 != null) {
			str1 = str1.substring(1);
			showLog("ChargingID = " + str1);
		} else {
			showLogError("渠道计费点获取不正确 -> ChargingID = null");
		}
		return str1;
	}

	public static String getGbgaGameUid(String paramString) {
		if (ISDEBUGUSER && uid_19you != null) {
			paramString = uid_19you;
		}
		return paramString;
	}

	public static String getGbgaGameUidOfPay(String paramString) {
		if (ISDEBUGUSER && uid_19you != null) {
			paramString = uid_19you;
			showLog("Pay.getSimulationUid -> SimulationUid = " + paramString);
		}
		return paramString;
	}

	public static String getMetaData(Context con, String paramString) {
		String str = "";
		try {
			ApplicationInfo appInfo = con.getPackageManager().getApplicationInfo(con.getPackageName(),
					PackageManager.GET_META_DATA);
			if (paramString.contains("gameId")) {
				int i = appInfo.metaData.getInt(paramString);
				str += i;
			} else {
				str = appInfo.metaData.getString(paramString);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (str != null) {
			showLog("MetaData -> " + paramString + " = " + str);
		} else {
			showLogError("MetaData -> " + paramString + " = " + str);
		}
		return str;
	}

	public static int getMetaDataInt(Context paramContext, String paramString) {
		ApplicationInfo appInfo;
		try {
			appInfo = paramContext.getPackageManager().getApplicationInfo(paramContext.getPackageName(),
					PackageManager.GET_META_DATA);
			return appInfo.metaData.getInt(paramString);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return 10;
	}

	private static boolean isDebug() {
		String path = Environment.getExternalStorageDirectory().toString() + File.separator
				+ "Download/data/com.renletro.sdk/test.jar";
		File file = new File(path);
		return file.exists();
	}

	private static boolean isDebugUser() {
		String path = Environment.getExternalStorageDirectory().toString() + File.separator
				+ "Download/data/com.renletro.sdk/testuser.jar";
		File file = new File(path);
		return file.exists();

	}

	public static boolean isFinish(Context con) {
		boolean bool = true; //默认为true
		try {
			ApplicationInfo appInfo = con.getPackageManager().getApplicationInfo(con.getPackageName(),
					PackageManager.GET_META_DATA);
			bool = appInfo.metaData.getBoolean("isFinish", false);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		showLog("ynsdk - Finish() = " + bool);
		return bool;
	}

	public static boolean isGbgaGameSplash(Context paramContext) {
		boolean bool = true;
		try {
			ApplicationInfo appInfo = paramContext.getPackageManager()
					.getApplicationInfo(paramContext.getPackageName(), PackageManager.GET_META_DATA);
			bool = appInfo.metaData.getBoolean("isYNSDKGameSplash", true);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		showLog("ynsdk - isYNSDKGameSplash() = " + bool);
		return bool;
	}

	public static boolean isScreenOrientation(Context paramContext) {
		boolean bool = true;
		ApplicationInfo appInfo;
		try {
			appInfo = paramContext.getPackageManager().getApplicationInfo(paramContext.getPackageName(),
					PackageManager.GET_META_DATA);
			bool = appInfo.metaData.getBoolean("isScreenOrientation", true);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return bool;
	}

	public static void showLog(String paramString) {
		if (ISDEBUG) {
			Log.d(TAG, paramString);
		}
	}

	public static void showLogError(String paramString) {
		if (ISDEBUG) {
			Log.e(TAG, paramString);
		}
	}

	public static void showLogOfPay(String paramString1, String paramString2, int paramInt, String paramString3,
			String paramString4, String paramString5, String paramString6, String paramString7, int paramInt2,
			String paramString8, String paramString9, String paramString10, String paramString11, String paramString12,
			String paramString13, String paramString14, String paramString15) {
		String str = getGbgaGameUid(paramString1);
		if (str == null) {
			showLogError("uid = " + paramString1);
			return;
		}

		showLog("ynsdk - pay()");
		showLog("--------*** Start ***--------");
		if (paramString1.equals(str)) {
			showLog("uid = (" + str + ")");
		} else {
			showLogError("uid = (" + str + ")");
		}
		showLog("orderId = (" + paramString2 + ")");
		showLog("amount = (" + paramInt + ")");
		showLog("productId = (" + paramString3 + ")");
		showLog("productDesc = (" + paramString4 + ")");
		showLog("productName = (" + paramString5 + ")");
		showLog("currencyName = (" + paramString6 + ")");
		showLog("vip = (" + paramString7 + ")");
		showLog("level = (" + paramInt2 + ")");
		showLog("partyName = (" + paramString8 + ")");
		showLog("roleId = (" + paramString9 + ")");
		showLog("roleName = (" + paramString10 + ")");
		showLog("serverId = (" + paramString11 + ")");
		showLog("serverName = (" + paramString12 + ")");
		showLog("ext = (" + paramString13 + ")");
		showLog("balance = (" + paramString14 + ")");
		showLog("ratio = (" + paramString15 + ")");
		showLog("---------*** End ***---------");
	}

	public static void showLogOfSubmitData(String paramString1, String paramString2, String paramString3,
			String paramString4, String paramString5, int paramInt, String paramString6, String paramString7,
			String paramString8, String paramString9, int paramInt2, long paramLong1, long paramLong2) {
		String str = getGbgaGameUid(paramString1);
		if (str == null) {
			showLogError("uid = " + paramString1);
			return;
		}

		showLog("ynsdk - submitData()");
		showLog("--------*** Start ***--------");
		if (paramString1.equals(str)) {
			showLog("uid = (" + str + ")");
		} else {
			showLogError("uid = (" + str + ")");
		}
		showLog("serviceid = (" + paramString2 + ")");
		showLog("serviceName = (" + paramString3 + ")");
		showLog("roleId = (" + paramString4 + ")");
		showLog("roleName = (" + paramString5 + ")");
		showLog("level = (" + paramInt + ")");
		showLog("partyName = (" + paramString6 + ")");
		showLog("roleType = (" + paramString7 + ")");
		showLog("vip = (" + paramString8 + ")");
		showLog("gamemoney = (" + paramString9 + ")");
		showLog("action = (" + paramInt2 + ")");
		showLog("roleCTime = (" + paramLong1 + ")");
		showLog("rolechangeTime = (" + paramLong2 + ")");
		showLog("---------*** End ***---------");
	}

	/**
	 * 打印获取的meta-data标签值
	 */
	public static void showMetaDatas(Context paramContext, String[] paramArray) {
		if (ISDEBUG) {
			for (String str1 : paramArray) {
				String str2 = LogUtil.getMetaData(paramContext, str1);
				StringBuilder sb = new StringBuilder().append("meta-data ： ").append(str1).append(" = ");
				if (str2 == null) {
					str2 = "Null";
				}
				LogUtil.showLog(sb.append(str2).toString());
			}
		}
	}

	public static void showSplashDialog(final Context con, final boolean splashDismiss, final long time) {
		final SplashDialog dialog = new SplashDialog(con, splashDismiss);
		dialog.show();
		new Thread(new SplashTimerRunnable(time, dialog)).start();
			
	}

	/**
	 * toast
	 * 
	 * @param paramString
	 *            - toast内容
	 */
	public static void showToast(Context paramContext, final String paramString) {
		if (ISDEBUG) {
			if (Looper.myLooper() == Looper.getMainLooper()) {
				Toast.makeText(paramContext, paramString, Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				final Context context = paramContext;
				((Activity) paramContext).runOnUiThread(new ToastRunnable(context, paramString));
			} catch (ClassCastException e) {
				Log.e(TAG, "Util.toast() -> Context context 不为 con.android.activity");
				e.printStackTrace();
			}
		}
	}
}
