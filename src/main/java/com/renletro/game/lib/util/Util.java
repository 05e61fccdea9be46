/*
 * Reads the host app's manifest meta-data values and builds the POST bodies for the SDK's server
 * calls: init, login check, version check, role reporting, payment and order lookup. Every request
 * starts from getPublicData, which gathers device, network and app fields. Each call then adds its
 * own keys, serializes the map with YNSDKData.getData and sends it through the YNSDKNet singleton
 * with a GBGAGameCallback. Some flows chain calls: init posts the same body again to the
 * announcement URL when activation succeeds, and checkLogin fires checkVersion once the login
 * response arrives. The meta-data getters swallow exceptions and fall back to null, false or a
 * fixed default.
 */
package com.renletro.game.lib.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.renletro.game.LogUtil;
import com.renletro.game.YNSDKLibConfig;
import com.renletro.game.lib.callback.GBGAGameCallback;
import com.renletro.game.lib.net.UrlManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Util {

	// 获取APPID
	public static String getAppId(Context context) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// A missing key makes getString return null, so cutString throws a
			// NullPointerException; the catch turns that into a null result. A present value loses
			// its first character.
			return cutString(ai.metaData.getString("YNSDKGAMEAPPID"));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String getAdType(Context context){
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			String string = ai.metaData.getString("ADTYPE");
			// A missing key and an empty value both fall back to "YNSDK", the same value the catch
			// returns, so callers never get null here.
			if(string==null|| TextUtils.isEmpty(string)){
				return "YNSDK";
			}
			return string;
		} catch (Exception e) {
			e.printStackTrace();
			return "YNSDK";
		}
	}

	// 去掉配置值的第一个字符
	private static String cutString(String appid) {
		// Drops exactly one leading character, so "a1024" becomes "1024". An empty value throws,
		// and every caller catches that and returns null.
		return appid.substring(1);
	}

	// 获取APPKEY
	public static String getAppKey(Context context) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// Same cutString rule as getAppId: the stored value minus its first character, or null
			// when it is absent.
			return cutString(ai.metaData.getString("YNSDKGAMEAPPKEY"));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// 获取APPSECRET
	public static String getAppSecret(Context context) {
		try {
			ApplicationInfo ai = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			return cutString(ai.metaData.getString("YNSDKGAMEAPPSECRET"));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// 获取cpid
	public static String getCpId(Context context) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			return cutString(ai.metaData.getString("YNSDKGAMECPID"));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// 获取gameID
	public static String getGameId(Context context) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// Read as an int, not a string. Bundle.getInt yields 0 for a missing or non-integer
			// key, so this returns "0" rather than null in that case; it returns null only if the
			// lookup itself throws.
			return ai.metaData.getInt("GBGA_FUSION_GAMEID") + "";
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// 获取游戏名称
	public static String getGameName(Context context) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// Unlike the id getters, the value is returned unchanged, without cutString.
			return ai.metaData.getString("YNSDKGAMENAME");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	// 获取平台ID
	public static String getPayId(Context context) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// Goes through cutString, so the result is the configured value minus its first
			// character.
			return cutString(ai.metaData.getString("PAYID"));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	// 获取ADKEY
	public static String getADKEY(Context context) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			return ai.metaData.getString("ADKEY");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Raw HashMap used as the base of every request body. Callers add their own keys on top, so a
	 * call-specific key with the same name would overwrite a common one. Values mix strings and
	 * boxed numbers (own_channel_version is an Integer), and channel may be null when its
	 * meta-data is absent.
	 */
	private static HashMap getPublicData(Context context){
		HashMap map=new HashMap();
		map.put("deviceid", TelephoneUtils.getDeviceId(context));
		map.put("imei", TelephoneUtils.getIMEI(context));
		map.put("mac", TelephoneUtils.getMacAddress(context));
		map.put("imsi", TelephoneUtils.getIMSI(context));
		map.put("ptype", TelephoneUtils.getMachineName());
		map.put("nettype", TelephoneUtils.getNetWorkType(context));
		map.put("pwidth", TelephoneUtils.getScreenWidth(context)+"");
		map.put("pheight", TelephoneUtils.getScreenHeight(context)+"");
		map.put("apilevel", TelephoneUtils.getApiLevel()+"");
		map.put("ip", TelephoneUtils.getPhoneIp());
		map.put("version_code", TelephoneUtils.getVersionCode(context)+"");
		map.put("version_name", TelephoneUtils.getVersionName(context));
		// gameid comes from getGameId, so a missing meta-data entry is sent as "0".
		map.put("gameid", getGameId(context));
		map.put("channel",getChannel(context));
		map.put("device_info", TelephoneUtils.getDeviceInfo());
		map.put("unionsdk_version", YNSDKLibConfig.channelSdk_version);
		map.put("own_channel_version",getChannelVersion(context));
		return map;
	}

	/**
	 * 上报接口
	 * @param context
	 * @param user_id 用户名ID
	 * @param server_id 用户区服ID
	 * @param server_name 用户区服名
	 * @param role_id 用户角色ID
	 * @param role_name 用户角色名
	 * @param role_level 用户角色等级
	 * @param party_name 用户所在帮派
	 * @param vip_level vip等级
	 * @param ext 扩展
	 * @param actiontype 行为类型
	 * @param register_time 用户创建角色的时间（未上报）
	 * @param level_time 角色升级的时间（未上报）
	 */
	public static void repUserInfo(Context context,String user_id,String server_id,String server_name,String role_id,String role_name,int role_level,
								   String party_name, String vip_level,String ext,int actiontype,long register_time,long level_time){
		HashMap map=getPublicData(context);
		// The raw user id is passed through LogUtil.getGbgaGameUidOfPay before sending, the same
		// conversion getPayInfo applies.
		map.put("userid", LogUtil.getGbgaGameUidOfPay(user_id));
		map.put("serverid", server_id);
		map.put("servername", server_name);
		map.put("roleid", role_id);
		map.put("rolename", role_name);
		// level and action go in as boxed ints, while the other role fields are strings.
		map.put("level", role_level);
		map.put("partyname", party_name);
		map.put("vip", vip_level);
		map.put("action", actiontype);
		map.put("ext", ext);
		String sendData = YNSDKData.getData(map);
		//发送数据到游戏服务器上
		YNSDKNet.getInstance().postRequest(context, UrlManager.REPINFO_URL,sendData, new GBGAGameCallback() {
			// The outcome is only logged. Nothing is reported back to the caller, and cancel does
			// nothing.
			@Override
			public void onGbgaGameSuccess(String msg) {
				LogUtil.showLog("\u6570\u636e\u4e0a\u62a5\u6210\u529f");
			}

			@Override
			public void onGbgaGameFailure() {
				LogUtil.showLog("\u6570\u636e\u4e0a\u62a5\u5931\u8d25");
			}

			@Override
			public void onGbgaGameCancel() {
				
			}
			
		});
	}
	
	/**
	 * 检测更新版本
	 * @param context
	 */
	public static void checkVersion(final Context context){
		// Sends only the common device fields; the server decides whether an update is offered.
		HashMap map = getPublicData(context);
		String sendData = YNSDKData.getData(map);
		//发送数据到游戏服务器上
		YNSDKNet.getInstance().postRequest(context, UrlManager.VERSIONURL,sendData, new GBGAGameCallback() {

			@Override
			public void onGbgaGameSuccess(String msg) {
				try {
					JSONObject object = new JSONObject(msg);
					Log.i("version_code", "version: "+object.toString());
					// An update dialog appears only when both the outer result and the nested
					// data.flag equal 1. The data field is itself a JSON string that is parsed a
					// second time, and any parse error is printed and ends the check silently.
					if (1 == object.optInt("result")) {
						JSONObject data = new JSONObject(object.optString("data"));
						if(1 == data.optInt("flag")){
							String version_code = data.optString("version_code");
							String game_url = data.optString("url");
							InitDialog.Builder builder = new InitDialog.Builder(context);
							// The dialog receives the download url taken from the response's data
							// object.
							builder.setConfig(true, ResourceUtil.getString(context,"gbga_fuse_version_update"),ResourceUtil.getString(context,"gbga_fuse_please_update_your_game_version"), game_url);
							InitDialog dialog = builder.create();
							dialog.show();
						}
					}else{
						object.optString("msg");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onGbgaGameFailure() { }
			@Override
			public void onGbgaGameCancel() { }
			
		});
	}

	
	/**
	 * 初始化接口
	 * @param context
	 */
	public static void init(final Context context){
		// sendData is final because the success callback reuses this exact body for the
		// announcement request.
		HashMap map = getPublicData(context);
		final String sendData = YNSDKData.getData(map);
		//发送数据到游戏服务器上
		YNSDKNet.getInstance().postRequest(context, UrlManager.INIT_URL,sendData, new GBGAGameCallback() {

			@Override
			public void onGbgaGameSuccess(String msg) {
				try {
					final JSONObject object = new JSONObject(msg);
					// Only an activation result of 1 leads on to the announcement fetch. Any other
					// result shows the server's msg in a warning dialog instead.
					if (1 == object.optInt("result")) {
						YNSDKNet.getInstance().postRequest(context, UrlManager.ANNOUNCEMENTURL,sendData, new GBGAGameCallback() {

							@Override
							public void onGbgaGameSuccess(String msg) {
								try {
									final JSONObject object = new JSONObject(msg);
									// A result of 0 means there is no announcement and ends the
									// flow. Values other than 0 or 1 fall through and are ignored
									// too.
									int result = object.optInt("result");
									if(result == 0)
										return;
									else if (1 == result) {
										Map<String,String> map = new HashMap<String,String>();
										map.put("type", object.optString("type"));
										map.put("title", object.optString("title"));
										map.put("content", object.optString("content"));
										map.put("url", object.optString("url"));
										// The cast requires init to be called with an Activity
										// context. Any other Context type throws
										// ClassCastException here, which the JSONException catch
										// does not handle.
										final AnnouncementDialog announcementDialog = new AnnouncementDialog((Activity) context,
												new AnnouncementDialog.IAnnouncementDialogOnClickLisener() {
													@Override
													public void onClose() {
													}
												});
										announcementDialog.show();
										// Content is set after show(), copying type, title,
										// content and url from the response; optString gives ""
										// for absent fields.
										announcementDialog.setAnnouncementContent(map);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							@Override
							public void onGbgaGameFailure() {
							}
							@Override
							public void onGbgaGameCancel() {
							}

						});
					}else{
						LogUtil.showLogError("\u6fc0\u6d3b\u5931\u8d25");
						String string = object.optString("msg");
						InitDialog.Builder builder = new InitDialog.Builder(context);
						// optString already returns "" when msg is absent, so the dialog text is
						// never null.
						builder.setConfig(false, ResourceUtil.getString(context,"gbga_fuse_warm_tips"), string+"", "");
						InitDialog dialog = builder.create();
						dialog.show();
				}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onGbgaGameFailure() { }
			@Override
			public void onGbgaGameCancel() { }
			
		});
	}
	
	/**
	 * 验证登录接口
	 * @param context
	 * @param uid
	 * @param token
	 * @param sessionid
	 * @param username
	 * @param ext
	 * @param callback
	 */
	public static void checkLogin(final Context context,String uid,String token,String sessionid,String username,String ext,
			final GBGAGameCallback callback){
		// The login credentials are added on top of the common device fields and checked by the
		// server, not locally.
		HashMap map = getPublicData(context);
		map.put("token", token);
		map.put("sessionid", sessionid);
		map.put("uid", uid);
		map.put("username", username);
		map.put("ext", ext);
		String sendData = YNSDKData.getData(map);
		//发送数据到游戏服务器上
		YNSDKNet.getInstance().postRequest(context, UrlManager.CHECKLOGIN_URL,sendData, new GBGAGameCallback() {

			@Override
			public void onGbgaGameSuccess(String msg) {

				try {
					JSONObject object = new JSONObject(msg);
					if (1 == object.optInt("result")) {
						String userid = object.optString("userid");
						String uid = object.optString("uid");
						String sessionid = object.optString("sessionid");
						// The caller does not get the raw server reply. A new JSON object is built
						// with result fixed to 1, plus userid, uid, sessionid and ext copied from
						// the response.
						JSONObject object2 = new JSONObject();
						object2.put("result", 1);
						object2.put("userid", userid);
						object2.put("uid", uid);
						object2.put("sessionid", sessionid);
						object2.put("ext", object.optString("ext"));
						String uidResult = object2.toString();
						Log.i("YN", "msg = " + uidResult);

						String oldUid = TelephoneUtils.getDeviceId(context);

						// The built result and the device id go through LogUtil.SimulationUid, and
						// the returned string is what the callback receives. The unconverted
						// uidResult appears only in the non-debug toast.
						String newUidResult = LogUtil.SimulationUid(oldUid, uidResult);

						if (callback != null) {
							Log.i("YN", "newMsg = " + newUidResult);
							callback.onGbgaGameSuccess(newUidResult);
						}

						// ISDEBUGUSER only changes the log and toast text; the callback has
						// already been called by this point.
						if(LogUtil.ISDEBUGUSER){
							LogUtil.showLog("\u670d\u52a1\u7aef\u8fd4\u56de uid= "+userid + " uid_togame = test" + TelephoneUtils.getDeviceId(context).subSequence(0,6)+" sessionid = "+sessionid);
							LogUtil.showToast(context, ResourceUtil.getString(context,"gbga_fuse_account_login_success") + " -> " + newUidResult);
						}else{
							LogUtil.showLog("\u670d\u52a1\u7aef\u8fd4\u56de uid = " + userid + " sessionid = "	+ sessionid);
							LogUtil.showToast(context, ResourceUtil.getString(context,"gbga_fuse_account_login_success") + " -> " + uidResult);
						}
					}else if(callback != null){
						callback.onGbgaGameFailure();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					if(callback != null){
						callback.onGbgaGameFailure();
					}
				}

				// Runs after every response that reaches onGbgaGameSuccess, whether login was
				// accepted, rejected or unparsable. It does not run after a network failure or
				// cancel.
				checkVersion(context);
			}
			@Override
			public void onGbgaGameFailure() {
				if(callback != null){
					callback.onGbgaGameFailure();
				}
			}

			@Override
			public void onGbgaGameCancel() {
				if(callback != null){
					callback.onGbgaGameCancel();
				}
			}
			
		});
	}
	
	// 获取渠道
	public static String getChannel(Context context) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// Also sent in every request as channel, and used by getTrackChannelId as its last
			// fallback.
			return ai.metaData.getString("GBGA_CHANNELTYPE");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// 获取渠道版本
	public static int getChannelVersion(Context context) {
		int channelVersion = 1;
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// Bundle.getInt gives 0 for a missing key, and the clamp below lifts that to 1, so the
			// result is never below 1: 0 or -2 become 1, while 3 stays 3.
			channelVersion = ai.metaData.getInt("YNSDKCHANNEL_VERSION");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (channelVersion <= 1) {
			channelVersion = 1;
		}
		return channelVersion;
	}

	// 查询订单状态
	public static void inquireOrderId(Context context, String orderId,GBGAGameCallback callback){
		// The caller's callback is passed straight through, so it receives the raw server response
		// for the order query.
		HashMap map = getPublicData(context);
		map.put("orderid", orderId);
		LogUtil.showLog("inquireOrderId map = "+map.toString());
		String sendData = YNSDKData.getData(map);
		YNSDKNet.getInstance().postRequest(context, UrlManager.INQUIREURL, sendData, callback);
	}
	
	// 获取跟踪key
	public static String getTrackKey(Context context) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			return ai.metaData.getString("GBGATRACKKEY");
		} catch (Exception e) {
			// Unlike most getters here, the exception is not printed.
			return null;
		}
	}

	// 获取跟踪的渠道ID
	public static String getTrackChannelId(Context context) {
		// Sources are tried in order and the first non-empty one wins: ReadApkData.readApk, then a
		// META-INF entry named after "YNSDK", then GBGATRACKCHANNELID meta-data, then
		// GBGA_CHANNELTYPE.
		String trackChannelId = null;

		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);

			trackChannelId = ReadApkData.readApk(context);
			if(null == trackChannelId || TextUtils.isEmpty(trackChannelId)){
				//读取APK中META-INF下的渠道文件名
				trackChannelId = getDataFromApk(context,"YNSDK");
			}

			if(trackChannelId == null || TextUtils.isEmpty(trackChannelId)){
				trackChannelId = ai.metaData.getString("GBGATRACKCHANNELID");
				if (trackChannelId != null) {
					LogUtil.showLog("\u7b2c\u4e09\u79cdchannelid = "+trackChannelId);
				}
			}
			if(trackChannelId != null && !TextUtils.isEmpty(trackChannelId)){
				return trackChannelId;
			}

			// The last fallback is returned even when it is null or empty, since nothing follows
			// it.
			trackChannelId = ai.metaData.getString("GBGA_CHANNELTYPE");
			if (trackChannelId != null) {
				LogUtil.showLog("\u7b2c\u56db\u79cdchannelid = "+trackChannelId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// If getApplicationInfo throws, this is still null. An exception in a later step returns
		// whatever source was last assigned.
		return trackChannelId;
	}

	// 获取bugly
	public static String getBugly(Context context) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			return cutString(ai.metaData.getString("GBGABUGLY"));
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 获取NOACTIVELOGIN配置
	 * @param context
	 * @return
	 */
	public static boolean getActiveLogin(Context context) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// The value of NOACTIVELOGIN is returned as is; getBoolean yields false when the key
			// is absent.
			return ai.metaData.getBoolean("NOACTIVELOGIN");
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/* request */
	public static void getPayInfo(Context context, String userId, String cpOrderId,
			int needMoney, String productId, String productDesc, String productName,
			String reserved, String vipLevel, int roleLevel, String group,
			String roleId, String roleName, String serverId,
			String serverName, String ext, String balance, String ratio, String pid, GBGAGameCallback callback) {

		// The user id is converted the same way as in repUserInfo before it goes into the body.
		userId = LogUtil.getGbgaGameUidOfPay(userId);
		HashMap map = getPublicData(context);
		map.put("serverid", serverId);
		map.put("servername", serverName);
		map.put("roleid", roleId);
		map.put("rolename", roleName);
		map.put("userid", userId);
		map.put("cporderid", cpOrderId);
		map.put("balance", balance);
		map.put("productid", productId);// 商品ID
		map.put("productname", productName);// 商品名称
		map.put("productunit", productName);// 商品名称
		map.put("productdes", productDesc);// 商品描述
		map.put("buyquantity", "1");// 商品数量
		// The quantity is always one, so unit price and total price are both needMoney: 600 gives
		// productprice "600" and totalprice "600".
		map.put("productprice", needMoney + "");// 商品单价
		map.put("totalprice", needMoney + "");// 商品总价
		map.put("paytype", 0);
		map.put("userinfo", roleId);
		map.put("ratio", ratio);
		map.put("level", roleLevel);
		map.put("partyname", group);
		map.put("vip", vipLevel);//vip等级

		// Seconds, not milliseconds: 12345678 ms becomes 12345 through integer division.
		map.put("createtime", System.currentTimeMillis() / 1000L);
		map.put("ext", ext);
		map.put("pid", pid);
		String sendData = YNSDKData.getData(map);
		YNSDKNet.getInstance().postRequest(context, UrlManager.PAY_URL,sendData, callback);
	}

	public static String getAppName(Context context) {
		try {
			ApplicationInfo applicationInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// Reads a meta-data entry named app_name, not the application label.
			return applicationInfo.metaData.getString("app_name");
		} catch (Exception e) {
			return null;
		}

	}

	private static String getDataFromApk(Context context,String keyChannel) {
		String channelId = "";
		String channelIdName = "";
		// This is a prefix match, so with key "YNSDK" any entry starting with META-INF/YNSDK
		// counts, including META-INF/YNSDKX_7.
		String channelKeyName = "META-INF/"+keyChannel;

		String sourceDir = context.getApplicationInfo().sourceDir;


		Enumeration<? extends ZipEntry> entries = null;
		ZipFile zipFile = null;
		try {
			// The installed APK at sourceDir is opened as a zip and scanned in entry order. Only
			// the first matching name is kept.
			zipFile = new ZipFile(sourceDir);
			entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				String filedata = entry.getName();
				if (filedata.startsWith(channelKeyName)) {
					channelIdName = filedata;
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closed in finally so the file handle is released even when reading the entries
			// fails.
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Returns the text between the first and second underscore, so META-INF/YNSDK_1001 and
		// META-INF/YNSDK_1001_a both give "1001". With no match, channelIdName stays "", split
		// yields one element, and "" is returned.
		String[] split = channelIdName.split("_");

		if (split != null && split.length >= 2) {
			channelId = split[1];
		}

		LogUtil.showLog("\u7b2c\u4e8c\u79cdchannelid = "+channelId);

		return channelId;
	}

	public static boolean getPayType(Context context) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// getBoolean returns false for a missing key, the same value the catch branch returns.
			return ai.metaData.getBoolean("isYNSDKGAMEProductName");
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public static void toast(Context context,String msg){
		// Short-duration toast. Like any Toast, it must be created on a thread with a Looper,
		// normally the main thread.
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
	
}
