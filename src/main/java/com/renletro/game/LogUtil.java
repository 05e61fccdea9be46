/*
 * Static helpers for an SDK integration: reading manifest meta-data, logging gated by a debug
 * flag, and debug-only user-id substitution. ISDEBUG and ISDEBUGUSER are computed once at class
 * load from whether marker files exist under external storage. SimulationUid stores the real login
 * userid in uid_19you, and getGbgaGameUid and getGbgaGameUidOfPay then return it in place of the
 * uid passed in, so they only substitute after a successful SimulationUid call. showLogOfPay and
 * showLogOfSubmitData dump their arguments through showLog, marking a substituted uid at error
 * level.
 */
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
	/**
	 * Evaluated once when the class initializes, so a marker file created later is not seen by
	 * this process.
	 */
	public static boolean ISDEBUGUSER = isDebugUser();
	/**
	 * Null until SimulationUid parses a login result whose result field is 1; after that it keeps
	 * the last such userid.
	 */
	private static String uid_19you;

	/**
	 * The context is cast to Activity, so a non-Activity context throws ClassCastException here.
	 */
	public static void ExitGameDialog(Context context, final YNSDKListener callBack, UtilExitCallback util) {
		((Activity) context).runOnUiThread(new ExitGameDialog(context, callBack, util));
	}

	/**
	 * E.g. uid "12345678" and {"result":1,"userid":"u99"} give uidTest "test123456", and every
	 * "u99" in the string is replaced. Any other result value, or a non-debug user, returns
	 * loginResult unchanged. Only JSONException is caught, so a uid shorter than 6 characters
	 * throws out of this method.
	 */
	public static String SimulationUid(String uid, String loginResult) {
		if (ISDEBUGUSER) {
			try {
				JSONObject json = new JSONObject(loginResult);
				int result = json.optInt("result");
				if (1 == result) {
					uid_19you = json.optString("userid");
					String uidTest = "test" + uid.subSequence(0, 6);
					loginResult = loginResult.replace(uid_19you, uidTest);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return loginResult;
	}

	/**
	 * Lookup order is Money<amount>, then Name<trimmed name>, then Desc<trimmed desc>; the first
	 * non-empty value wins. Its first character is then dropped, e.g. "a1001" becomes "1001".
	 */
	public static String getChargingID(Context context, int money, String productName, String productDesc) {
		String chargingId = getMetaData(context, "Money" + money);
		if (TextUtils.isEmpty(chargingId)) {
			chargingId = getMetaData(context, "Name" + productName.trim());
		}
		if (TextUtils.isEmpty(chargingId)) {
			chargingId = getMetaData(context, "Desc" + productDesc.trim());
		}
		if (chargingId != null) {
			chargingId = chargingId.substring(1);
			showLog("ChargingID = " + chargingId);
		} else {
			showLogError("渠道计费点获取不正确 -> ChargingID = null");
		}
		return chargingId;
	}

	public static String getGbgaGameUid(String uid) {
		if (ISDEBUGUSER && uid_19you != null) {
			uid = uid_19you;
		}
		return uid;
	}

	public static String getGbgaGameUidOfPay(String uid) {
		if (ISDEBUGUSER && uid_19you != null) {
			uid = uid_19you;
			showLog("Pay.getSimulationUid -> SimulationUid = " + uid);
		}
		return uid;
	}

	/**
	 * Keys containing "gameId" are read as ints and turned into decimal text; an absent key gives
	 * "0", from getInt's default. Other keys use getString, which gives null when absent. A failed
	 * package lookup leaves "".
	 */
	public static String getMetaData(Context con, String key) {
		String str = "";
		try {
			ApplicationInfo appInfo = con.getPackageManager().getApplicationInfo(con.getPackageName(),
					PackageManager.GET_META_DATA);
			if (key.contains("gameId")) {
				int i = appInfo.metaData.getInt(key);
				str += i;
			} else {
				str = appInfo.metaData.getString(key);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (str != null) {
			showLog("MetaData -> " + key + " = " + str);
		} else {
			showLogError("MetaData -> " + key + " = " + str);
		}
		return str;
	}

	/**
	 * 10 is returned only when the package lookup fails; an absent key yields getInt's default of
	 * 0.
	 */
	public static int getMetaDataInt(Context context, String key) {
		ApplicationInfo appInfo;
		try {
			appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			return appInfo.metaData.getInt(key);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return 10;
	}

	/**
	 * Debug logging is on when <external storage>/Download/data/com.renletro.sdk/test.jar exists.
	 */
	private static boolean isDebug() {
		String path = Environment.getExternalStorageDirectory().toString() + File.separator
				+ "Download/data/com.renletro.sdk/test.jar";
		File file = new File(path);
		return file.exists();
	}

	/**
	 * Debug-user mode uses the marker testuser.jar in that same folder.
	 */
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
			// Once the package is found, an absent key gives false, so the initial true survives
			// only a failed lookup.
			bool = appInfo.metaData.getBoolean("isFinish", false);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		showLog("ynsdk - Finish() = " + bool);
		return bool;
	}

	public static boolean isGbgaGameSplash(Context context) {
		boolean bool = true;
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// Both an absent key and a failed lookup give true.
			bool = appInfo.metaData.getBoolean("isYNSDKGameSplash", true);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		showLog("ynsdk - isYNSDKGameSplash() = " + bool);
		return bool;
	}

	public static boolean isScreenOrientation(Context context) {
		boolean bool = true;
		ApplicationInfo appInfo;
		try {
			appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			bool = appInfo.metaData.getBoolean("isScreenOrientation", true);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return bool;
	}

	/**
	 * showLog, showLogError, showMetaDatas and showToast all stay silent unless ISDEBUG is set.
	 */
	public static void showLog(String msg) {
		if (ISDEBUG) {
			Log.d(TAG, msg);
		}
	}

	public static void showLogError(String msg) {
		if (ISDEBUG) {
			Log.e(TAG, msg);
		}
	}

	public static void showLogOfPay(String uid, String orderId, int amount, String productId,
			String productDesc, String productName, String currencyName, String vip, int level,
			String partyName, String roleId, String roleName, String serverId, String serverName,
			String ext, String balance, String ratio) {
		// gameUid differs from uid only after a debug-user substitution, and that case is logged
		// as an error so it stands out. It is null only when uid is null and nothing was stored,
		// in which case nothing else is logged.
		String gameUid = getGbgaGameUid(uid);
		if (gameUid == null) {
			showLogError("uid = " + uid);
			return;
		}

		showLog("ynsdk - pay()");
		showLog("--------*** Start ***--------");
		if (uid.equals(gameUid)) {
			showLog("uid = (" + gameUid + ")");
		} else {
			showLogError("uid = (" + gameUid + ")");
		}
		showLog("orderId = (" + orderId + ")");
		showLog("amount = (" + amount + ")");
		showLog("productId = (" + productId + ")");
		showLog("productDesc = (" + productDesc + ")");
		showLog("productName = (" + productName + ")");
		showLog("currencyName = (" + currencyName + ")");
		showLog("vip = (" + vip + ")");
		showLog("level = (" + level + ")");
		showLog("partyName = (" + partyName + ")");
		showLog("roleId = (" + roleId + ")");
		showLog("roleName = (" + roleName + ")");
		showLog("serverId = (" + serverId + ")");
		showLog("serverName = (" + serverName + ")");
		showLog("ext = (" + ext + ")");
		showLog("balance = (" + balance + ")");
		showLog("ratio = (" + ratio + ")");
		showLog("---------*** End ***---------");
	}

	public static void showLogOfSubmitData(String uid, String serviceId, String serviceName,
			String roleId, String roleName, int level, String partyName, String roleType,
			String vip, String gameMoney, int action, long roleCTime, long rolechangeTime) {
		// Same uid check and early return as showLogOfPay.
		String gameUid = getGbgaGameUid(uid);
		if (gameUid == null) {
			showLogError("uid = " + uid);
			return;
		}

		showLog("ynsdk - submitData()");
		showLog("--------*** Start ***--------");
		if (uid.equals(gameUid)) {
			showLog("uid = (" + gameUid + ")");
		} else {
			showLogError("uid = (" + gameUid + ")");
		}
		showLog("serviceid = (" + serviceId + ")");
		showLog("serviceName = (" + serviceName + ")");
		showLog("roleId = (" + roleId + ")");
		showLog("roleName = (" + roleName + ")");
		showLog("level = (" + level + ")");
		showLog("partyName = (" + partyName + ")");
		showLog("roleType = (" + roleType + ")");
		showLog("vip = (" + vip + ")");
		showLog("gamemoney = (" + gameMoney + ")");
		showLog("action = (" + action + ")");
		showLog("roleCTime = (" + roleCTime + ")");
		showLog("rolechangeTime = (" + rolechangeTime + ")");
		showLog("---------*** End ***---------");
	}

	/**
	 * 打印获取的meta-data标签值
	 */
	public static void showMetaDatas(Context context, String[] keys) {
		if (ISDEBUG) {
			for (String key : keys) {
				// getMetaData logs the key itself as well, so each key appears twice in the log.
				String value = LogUtil.getMetaData(context, key);
				StringBuilder sb = new StringBuilder().append("meta-data ： ").append(key).append(" = ");
				if (value == null) {
					value = "Null";
				}
				LogUtil.showLog(sb.append(value).toString());
			}
		}
	}

	public static void showSplashDialog(final Context con, final boolean splashDismiss, final long time) {
		// The dialog is shown on the caller's thread, and SplashTimerRunnable then runs on a new
		// thread with the time and dialog, so this call does not wait.
		final SplashDialog dialog = new SplashDialog(con, splashDismiss);
		dialog.show();
		new Thread(new SplashTimerRunnable(time, dialog)).start();
			
	}

	/**
	 * toast
	 * 
	 * @param msg
	 *            - toast内容
	 */
	public static void showToast(Context context, final String msg) {
		if (ISDEBUG) {
			// On the main thread the toast is shown directly. Other threads post it through
			// Activity.runOnUiThread. A non-Activity context hits the caught ClassCastException,
			// and no toast appears.
			if (Looper.myLooper() == Looper.getMainLooper()) {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				((Activity) context).runOnUiThread(new ToastRunnable(context, msg));
			} catch (ClassCastException e) {
				Log.e(TAG, "Util.toast() -> Context context 不为 con.android.activity");
				e.printStackTrace();
			}
		}
	}
}
