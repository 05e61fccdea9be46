/*
 * Debug-time helpers for an SDK layer. They read flags and values from the application's manifest
 * meta-data, log and toast only when a debug marker file exists, and check parameter sets for
 * blank values. The debug flag is computed once when the class loads and gates showLog,
 * showMetaDatas and showToast. The two showLogOf methods log each argument, collect the arguments
 * into a map under labelled keys, and hand the map to CheckParameters; its boolean becomes their
 * result.
 */
package com.renletro.game.lib.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.util.HashMap;

public class BlackUtil {

	/**
	 * Set once during class initialization, so creating or deleting the marker file later has no
	 * effect until the process restarts.
	 */
	private static boolean ISDEBUG = isDebug();
	public static final String TAG = "gbga";
	/**
	 * 上报角色数据日志方法
	 */
	public static boolean showLogOfSubmitData(
		  Context context,
		  String serviceId, 
	      String serviceName, 
	      String roleId, 
	      String roleName, 
	      int level, 
	      String partyName, 
	      String roleType, 
	      String vip, 
	      String gameMoney,
	      int action,
	      long roleCTime,
	      long rolechangeTime) {
		showLog("ynsdk - submitData()");
		showLog("--------*** Start ***--------");
		showLog("serviceid = ("+serviceId+")");
        showLog("serviceName = ("+serviceName+")");
        showLog("roleId = ("+roleId+")");
        showLog("roleName = ("+roleName+")");
        showLog("level = ("+level+")");
        showLog("partyName = ("+partyName+")");
        showLog("roleType = ("+roleType+")");
        showLog("vip = ("+vip+")");
        showLog("gamemoney = ("+gameMoney+")");
        showLog("action = ("+action+")");
        showLog("roleCTime = ("+roleCTime+")");
        showLog("rolechangeTime = ("+rolechangeTime+")");        
		showLog("---------*** End ***---------");
		// Each key joins a Chinese label with the field name, and the key is what the warning
		// shows for a blank value. The int and long values box to numbers whose text is never
		// empty, so only the String fields can fail the check.
		HashMap<String, Object> mHashMap = new HashMap<String, Object>();
		mHashMap.put("区服编号serviceid", serviceId);
		mHashMap.put("区服名称serviceName", serviceName);
		mHashMap.put("角色编号RoleId", roleId);
		mHashMap.put("角色昵称RoleName", roleName);
		mHashMap.put("玩家等级Level", level);
		mHashMap.put("游戏工会PartyName", partyName);
		mHashMap.put("角色类型RoleType", roleType);
		mHashMap.put("贵族等级Vip", vip);
		mHashMap.put("游戏余额GameMoney", gameMoney);
		mHashMap.put("上传类型Action", action);
		mHashMap.put("角色创建时间戳RoleCTime", roleCTime);
		mHashMap.put("角色升级时间戳RolechangeTime", rolechangeTime);
		return CheckParameters(context, mHashMap);
	}
	/**
	 * 读取AndroidManifest中的meta-data，含"gameId"的按int读取
	 */
	public static String getMetaData(Context context, String tag) {  
        ApplicationInfo appInfo = null;
        String value = "";
		try {
			appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// Any tag that merely contains gameId is read as an int and turned into text, so a
			// stored 1024 yields "1024" and an absent key yields "0" rather than null.
			if (tag.contains("gameId")) {
				value = appInfo.metaData.getInt(tag)+"";
			} else {
				// Bundle.getString returns null when the key is missing or holds a non-string
				// value, so callers can get null here. The empty-string default survives only when
				// the package lookup throws.
				value = appInfo.metaData.getString(tag);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        return value;
    }	
	/**
	 * 读取int类型的meta-data，失败时返回10
	 */
  public static int getMetaDataInt(Context context, String tag) {  
      ApplicationInfo appInfo = null;
		try {
			appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// A missing key makes getInt return 0, not the fallback 10 below; 10 is reached only
			// when the package lookup throws.
			return appInfo.metaData.getInt(tag);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
      return 10;
  }
	/**
	 * isScreenOrientation - 游戏横竖版，默认true
	 */
	public static boolean isScreenOrientation(Context context) {
		ApplicationInfo info = null;
		try {
			info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// The default of true applies both when the key is absent and, below, when the lookup
			// fails.
			return info.metaData.getBoolean("isScreenOrientation", true);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return true;
	}

  /**
   * isGbgaGameSplash - 是否显示开始动画，默认true
   */
  public static boolean isGbgaGameSplash(Context context) {
    ApplicationInfo info = null;
    try {
      info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
              PackageManager.GET_META_DATA);
      // As with orientation, a missing key and a failed lookup both give true.
      return info.metaData.getBoolean("isGbgaGameSplash", true);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return true;
  }
	/**
	 * 读取isFinish配置，默认false，读取失败时为true
	 */
	public static boolean isFinish(Context con) {
		ApplicationInfo info = null;
		// Starts as true, so a failed lookup reports true, while a manifest that lacks the key
		// reports false.
		boolean value = true;
		try {
			info = con.getPackageManager().getApplicationInfo(con.getPackageName(), PackageManager.GET_META_DATA);
			value = info.metaData.getBoolean("isFinish", false);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		showLog("ynsdk - Finish()" + value);
		return value;
	}
	public static void showLog(String str) {
		// All logging here passes through this gate, so without the marker file nothing from this
		// class reaches logcat except the one line written in isDebug.
		if (ISDEBUG) {
			Log.d(TAG, str);
		}
	}
	public static void showMetaDatas(Context context, String[] strs){
		if (ISDEBUG) {
			for (String str : strs) {
				String getMetaData = BlackUtil.getMetaData(context, str); 
				// A null meta-data value is printed as the word Null.
				showLog("meta-data ： "+str +" = "+ (getMetaData!=null ? getMetaData:"Null"));
			}
		}
	}
	/**
	 * 调试模式下显示Toast，非主线程时切换到UI线程
	 */
	public static void showToast(final Context context, final String str) {
		if (ISDEBUG) {
			// On the main thread the toast is shown directly; other threads must hand the work to
			// the UI thread.
			if (Looper.myLooper() == Looper.getMainLooper()) {
				Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
			} else {
				// Off the main thread the context must be an Activity. Any other Context makes the
				// cast throw, and the exception is logged and the toast dropped.
				try {
					((Activity) context).runOnUiThread(new ToastRunnable(context, str));
				} catch (ClassCastException e) {
					Log.e("ynsdk", "Util.toast() -> Context context 不为 con.android.activity");
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * 检查SD卡路径是否有 "Download/data/com.renletro.sdk/testmergesdk.jar" 文件，并写入log
	 */
	private static boolean isDebug() {
		boolean isexists = false;
		// Debug mode depends only on whether this file exists under the external storage
		// directory, checked once at class load.
		String s = Environment.getExternalStorageDirectory().toString()+File.separator+"Download/data/com.renletro.sdk/testmergesdk.jar";
		isexists = new File(s).exists();
		// Logged without the gate, because the gate is still being computed here.
		Log.d(TAG, "exists = " + isexists);
		return isexists;
	}
	//拉起支付数据日志方法
	public static boolean showLogOfPay(
		  Context context,
	      String orderId, 
	      int amount, 
	      String productId, 
	      String productDesc, 
	      String productName, 
	      String currencyName, 
	      String vip,
	      int level,
	      String partyName, 
	      String roleId, 
	      String roleName, 
	      String serverId, 
	      String serverName, 
	      String ext,
	      String balance,
	      String ratio,
	      String pid) {
		showLog("ynsdk - pay()");
		showLog("--------*** Start ***--------");
		showLog("orderId = ("+orderId+")");
        showLog("amount = ("+amount+")");
        showLog("productId = ("+productId+")");
        showLog("productDesc = ("+productDesc+")");
        showLog("productName = ("+productName+")");
        showLog("currencyName = ("+currencyName+")");
        showLog("vip = ("+vip+")");
        showLog("level = ("+level+")");
        showLog("partyName = ("+partyName+")");
        showLog("roleId = ("+roleId+")");
        showLog("roleName = ("+roleName+")");
        showLog("serverId = ("+serverId+")");
        showLog("serverName = ("+serverName+")");
        showLog("ext = ("+ext+")");
        showLog("balance = ("+balance+")");
        showLog("ratio = ("+ratio+")");
        showLog("pid = ("+pid+")");
        showLog("---------*** End ***---------");
		// The map holds seventeen entries. amount and level are ints and always pass, so the check
		// applies to the String fields, including ext, balance, ratio and pid, which must also be
		// non-blank.
		HashMap<String, Object> mHashMap = new HashMap<String, Object>();
		mHashMap.put("游戏订单号OrderId", orderId);
		mHashMap.put("金额Amount", amount);
		mHashMap.put("商品编号ProductId", productId);
		mHashMap.put("商品描述ProductDesc", productDesc);
		mHashMap.put("商品名称ProductName", productName);
		mHashMap.put("游戏币类型CurrencyName", currencyName);
		mHashMap.put("贵族等级Vip", vip);
		mHashMap.put("玩家等级Level", level);
		mHashMap.put("游戏工会PartyName", partyName);
		mHashMap.put("角色编号RoleId", roleId);
		mHashMap.put("角色昵称RoleName", roleName);
		mHashMap.put("区服编号ServerId", serverId);
		mHashMap.put("区服名称ServerName", serverName);
		mHashMap.put("附加信息Ext", ext);
		mHashMap.put("账户余额Balance", balance);
		mHashMap.put("游戏币比值ratio", ratio);
		mHashMap.put("商品ID代号pid", pid);
		return CheckParameters(context, mHashMap);
	}
	/**
	 * 检查参数是否为空，遇到第一个空参数时提示并返回false
	 */
	public static boolean CheckParameters(Context context, HashMap<String, Object> needMap) {
		// HashMap iteration order is unspecified, so when several values are blank, the one
		// reported need not be the earliest argument. Each call reports only one blank value.
		for (String needName : needMap.keySet()) {
			// A value fails when it is null or its text trims to empty, such as "  ". An int 0
			// becomes "0" and passes.
			if(needMap.get(needName)==null || (needMap.get(needName)+"").trim().isEmpty()){
				System.out.println("[" + needName + "] 参数格式有误");
				// The user-facing message goes through Util.toast, not showToast, so the debug
				// gate does not apply to it. Its suffix text is looked up by resource name through
				// ResourceUtil.
				Util.toast(context, "["+needName+"]"+ResourceUtil.getString(context, "gbga_fuse_incorrect_parameter_format"));
				return false;
			}
		}
		return true;
	}
	/**
	 * 所有接口日志统一打印
	 */
	public static void showLogOfGbgaInterface(Context context, String message) {
		// Logs and toasts the same prefixed text, and both do nothing unless debug mode is on.
		showLog("gbgaSdk -> " + message);
		showToast(context, "gbgaSdk -> " + message);
	}

}
