/*
 * Singleton facade the game calls for every platform action: it starts crash reporting, ads,
 * tracking and GBGA, forwards login, logout, pay, role reports and lifecycle events, and relays
 * results to the game's YNSDKListener. Startup has two steps: application() runs from
 * YNSDKApplication.onCreate, then initSDK asks for READ_PHONE_STATE and PermissionCallback calls
 * initPrepare whatever the answer. Payment goes from pay to Util.getPayInfo to PayCallback, which
 * writes orderId_yn and ry_money back into this object. The listener must be set before logout,
 * pay or any pay callback, because those call it directly.
 */
package com.renletro.game;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.renletro.ad.AdSdk;
import com.renletro.game.bean.YNSDKPayInfo;
import com.renletro.game.bean.YNSDKRoleInfo;
import com.renletro.game.lib.callback.YNSDKListener;
import com.renletro.game.lib.util.BlackUtil;
import com.renletro.game.lib.util.PermissionsUtil;
import com.renletro.game.lib.util.ResourceUtil;
import com.renletro.game.lib.util.TelephoneUtils;
import com.renletro.game.lib.util.Util;
import com.renletro.sdk.GBGA;
import com.renletro.sdk.bean.RoleInfo;
import com.renletro.sdk.utils.Utils;
import com.reyun.tracking.sdk.Tracking;
import com.tencent.bugly.crashreport.CrashReport;

import org.json.JSONException;
import org.json.JSONObject;

public class YNSDK {
	
	/**
	 * Role report action codes. Each code is passed as the numeric state to Util.repUserInfo, and
	 * as a string such as "3" for the action given to GBGA.
	 */
	public static final int SELECTSERVER = 1;
	
	public static final int CREATEROLE = 2;
	
	public static final int ENTERGAME = 3;
	
	public static final int LEVELCHANGE = 4;

	public static final int EXITGAME = 5;
	
	private PermissionsUtil permissionsUtil;
	private Context mContext;

	public static final boolean isTestUrl = false;

	public static final int testAmount = 100;

    /**
     * 请求权限号。
     */
    public static final int PERMISSION_REQUEST_CODE = 1001;

    /**
     * Returns the one instance, which is created when the class loads. The constructor is private,
     * so every caller shares the listener and the pay fields below.
     */
    public static YNSDK getInstance(){
        return ynsdk;
    }

    private static YNSDK ynsdk = new YNSDK();

    /**
     * Game callback set by setYNGameListener. logout, pay, PayCallback and the pay runnables call
     * it directly, so it must be set before any of them run.
     */
    YNSDKListener mListener;

    String uid_channel;
    /**
     * Shared pay state. After each order response, PayCallback stores the platform order id here,
     * and the amount converted from hundredths into ry_money.
     */
    String orderId_yn;
    /**
     * Starts as null and YNSDK never assigns it. Whatever it holds at call time is sent as the
     * user id in pay, in role reports and in enterGame's ad data.
     */
    String uid_togame = null;
    float ry_money;
    /**
     * Only application() sets this to true. initSDK checks it to warn when YNSDKApplication was
     * not used as the app class.
     */
    private boolean application = false;
    
    private YNSDK() {

    }
    
    public void setYNGameListener(YNSDKListener mListener){
        this.mListener = mListener;
    }

	/**
	 * Runs at process start, before the parent Application.onCreate. Crash reporting starts only
	 * when a Bugly app id is configured; otherwise one log line notes it. Ad init runs in both
	 * cases.
	 */
	public void application(Application application){
		LogUtil.showLogError("gbgasdkversion = 4.0.0");
		this.application = true;
		CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);
		strategy.setAppChannel(Util.getChannel(application));  //设置渠道
		strategy.setAppVersion(TelephoneUtils.getVersionName(application));      //App的版本
		strategy.setAppPackageName(application.getPackageName());  //App的包名
		String appid_bugly = Util.getBugly(application);
		if (appid_bugly!=null){
			CrashReport.initCrashReport(application, appid_bugly, false, strategy);
		}else {
			BlackUtil.showLogOfGbgaInterface(application,"Bugly appid not config");
		}
		AdSdk.init(application);
	}

	/**
	 * <b>中文名称:</b>初始化<br>
	 * void<br>
	 */
	public void initSDK(Context mContext){
		// Stored first; the permission request below then hands all remaining init to
		// PermissionCallback.
		this.mContext = mContext;
		BlackUtil.showLogOfGbgaInterface(mContext, " gbga initSDK");
		// This only warns. Init still continues when application() never ran.
		if (!application){
			Utils.toast(mContext, "not config YNSDKApplication");
		}
		// Granting and denying both lead to initPrepare, so the SDK starts whatever the user
		// answers.
		com.renletro.sdk.permission.PermissionsUtil.requestPermission(mContext,new PermissionCallback(this,mContext), Manifest.permission.READ_PHONE_STATE);
	}
	/**
	 * Second init stage, run from PermissionCallback. Tracking starts only when a track key is
	 * configured. Util, the GBGA listener and GBGA itself are then set up, with the listener
	 * registered before GBGA.initSDK. AdSdk.init runs again with this context.
	 */
	final void initPrepare(Context context){
		String trackKey = Util.getTrackKey(context);
		if (trackKey!=null) {
			Tracking.initWithKeyAndChannelId(context, trackKey, Util.getTrackChannelId(context));
		}else {
			LogUtil.showLogError("trackKey - 未配置");
		}
		Util.init(context);
		GBGA.getInstance().setGBGAListener(new GbgaSdkListener(this,context));
		GBGA.getInstance().initSDK(context);
		AdSdk.init((Application) context.getApplicationContext());
	}

	// 在主线程回调支付失败
	final void onPayFail(Context context){
		((Activity)context).runOnUiThread(new PayFailRunnable(this));
	}

	// 在主线程回调支付成功
	final void onPaySuccessed(Context context){
		((Activity)context).runOnUiThread(new PaySuccessRunnable(this));
	}
	
    /**
     * <b>中文名称:</b>登陆<br>
     * void<br>
     */
	public void login(Context context){
		// A game id of "1" marks test parameters. A tip toast is shown, but login still goes
		// ahead.
		if ("1".equals(Util.getGameId(context))){
			Util.toast(context,ResourceUtil.getString(context,"gbga_string_test_parameters_tips"));
		}
		BlackUtil.showLogOfGbgaInterface(context, "登陆接口login()");
		GBGA.getInstance().login(context);
	}

	/**
	 * <b>中文名称:</b>注销<br>
	 */
	public void logout(Context context){
		BlackUtil.showLogOfGbgaInterface(context, "logout 注销了账号");
		// onLogoutSuccess fires as soon as GBGA.logout returns, without waiting for any result
		// from it.
		GBGA.getInstance().logout(context);
		mListener.onLogoutSuccess();
	}
	
	/**
	 * <b>中文名称:</b>支付接口<br>
	 * @param context 上下文
	 * @param mPayInfo 支付信息<br>
	 */
	public void pay(final Context context, YNSDKPayInfo mPayInfo) {
		BlackUtil.showToast(context, "gbga -> 支付接口 pay()");
		String pid = mPayInfo.pid;
		String orderId = mPayInfo.orderId;
		int amount =  mPayInfo.amount; //充值的金额，单位为分
		String productId = mPayInfo.productId;
		String productDesc = mPayInfo.productDesc;
		String productName = mPayInfo.productName;
		int grade =  mPayInfo.roleLevel; //角色等级
		String roleId = mPayInfo.roleId;
		String roleName = mPayInfo.roleName;
		String serverName = mPayInfo.serverName;
		String serviceId = mPayInfo.serverId;
		String balName = mPayInfo.currencyName;
		String vipLevel = mPayInfo.vipLevel;
		String partyName = mPayInfo.partyName;
		String roleBalance = mPayInfo.balance;
		String ratio= mPayInfo.ratio;
		String ext= mPayInfo.ext;
		
		// The order is requested only when BlackUtil.showLogOfPay accepts every field. PayCallback
		// carries the role and product data so the response can be finished later. A rejected
		// request fails at once through the listener.
		if (BlackUtil.showLogOfPay(context, orderId, amount, productId, productDesc, productName, balName, vipLevel, grade, partyName, roleId, roleName, serviceId, serverName, ext, roleBalance, ratio, pid)) {
			Util.getPayInfo(context, uid_togame, orderId, amount, productId, productDesc, productName, balName, vipLevel, grade, partyName, roleId, roleName, serviceId, serverName, ext, roleBalance, ratio, pid,
        			new PayCallback(this, amount, context, serviceId, serverName, roleId, roleName, grade, partyName, vipLevel, productName, productDesc, ratio, ext, pid, productId));
		} else {
			mListener.onPayFail();
		}
	}
    /**
     * Builds the key/value set GBGA receives. action is a code string such as "2" for role
     * creation.
     */
    private RoleInfo setInfo2gbga(String serverId, String serverName, String roleId, String roleName, int roleLevel, String partyName, String vipLevel, String action) {
        RoleInfo roleInfo = new RoleInfo();
        //*所属游戏服唯一编号
        roleInfo.putParams("serviceId",serverId );
        //*所属游戏服名称
        roleInfo.putParams("serviceName",serverName );
        //*角色唯一编号
        roleInfo.putParams("roleId",roleId );
        //*游戏内角色名
        roleInfo.putParams("roleName",roleName );
        //*角色等级
        roleInfo.putParams("level",String.valueOf( roleLevel));
        //*角色当前所在帮派
        roleInfo.putParams("partyName",partyName );
        //*角色当前VIP等级
        roleInfo.putParams("vip",vipLevel );
        //上报类型
        roleInfo.putParams("action",action);
        return roleInfo;
    }

    /**
     * Sends the role to Util.repUserInfo only when BlackUtil.showLogOfSubmitData accepts the
     * fields. roleType and balance take part in that check but are not passed on; the slot after
     * vipLevel gets the fixed string "无". On rejection, a toast joins two resource strings around
     * the action name, as in "...,(enterGame)...".
     */
    private void submitData(Context context, String serverId, String serverName, String roleId, String roleName, int roleLevel, String partyName,
                            String roleType,
                            String vipLevel, String balance, int state, long roleCTime, long rolechangeTime, String action) {
        /** 必传信息不能为空 */
		if(BlackUtil.showLogOfSubmitData(context, serverId, serverName, roleId, roleName, roleLevel, partyName, roleType, vipLevel, balance, state, roleCTime, rolechangeTime )) {
            Util.repUserInfo(context, uid_togame, serverId, serverName, roleId, roleName, roleLevel,
                    partyName, vipLevel, "无", state, roleCTime, rolechangeTime);
		}else{
            Util.toast(context, ResourceUtil.getString(context, "gbga_fuse_incorrect_parameters") + ",(" + action + ")" + ResourceUtil.getString(context, "gbga_fuse_data_escalation_failure"));
		}
	}
	
    /**
     * <b>中文名称:</b>roleExit<br>
     * 13位时间戳会被截为10位(秒)<br>
     */
	public void roleExit(Context context,YNSDKRoleInfo roleInfo){
        BlackUtil.showLogOfGbgaInterface(context, "上传:退出游戏接口 roleExit()_submit");
        // A null roleInfo shows a toast and reports nothing anywhere. The three other role methods
        // below behave the same way.
        if (roleInfo == null){
            Utils.toast(context,ResourceUtil.getString(context,"gbga_fuse_roleinfo_is_empty_data_acquisition_fails"));
            return;
        }
        String serverId = roleInfo.serverId;
        String serverName = roleInfo.serverName;
        String roleId = roleInfo.roleId;
        String roleName = roleInfo.roleName;
        int roleLevel = roleInfo.roleLevel;
        String roleType = roleInfo.roleType;
        String partyName = roleInfo.partyName;
        String vipLevel = roleInfo.vipLevel;
        String balance = roleInfo.balance;
        long roleCTime = roleInfo.roleCTime;
        long rolechangeTime = roleInfo.rolechangeTime;
        // Times with 13 digits (milliseconds) are cut to their first 10 digits, so 1234567890123
        // becomes 1234567890. Any other length, such as 0 or a 10-digit value, passes unchanged.
        // The GBGA submission below runs even when submitData rejected the fields.
        submitData(context,serverId,serverName,roleId,roleName,roleLevel,partyName,roleType,vipLevel,balance,EXITGAME,("" + roleCTime).length() == 13 ? Long.parseLong(("" + roleCTime).substring(0, 10)) : roleCTime,("" + rolechangeTime).length() == 13 ? Long.parseLong(("" + rolechangeTime).substring(0, 10)) : rolechangeTime,"roleExit");
        RoleInfo roleInfonew = setInfo2gbga(serverId, serverName, roleId, roleName, roleLevel, partyName, vipLevel, EXITGAME+"");
        GBGA.getInstance().submitData(context, roleInfonew);
	}

	/**
     * <b>中文名称:</b>createRole<br>
     */
    public void createRole(Context context,YNSDKRoleInfo roleInfo){
        BlackUtil.showLogOfGbgaInterface(context, "上传:创建角色接口 createRole()_submit");
        if (roleInfo == null){
            Utils.toast(context,ResourceUtil.getString(context,"gbga_fuse_roleinfo_is_empty_data_acquisition_fails"));
            return;
        }
        String serverId = roleInfo.serverId;
        String serverName = roleInfo.serverName;
        String roleId = roleInfo.roleId;
        String roleName = roleInfo.roleName;
        int roleLevel = roleInfo.roleLevel;
        String roleType = roleInfo.roleType;
        String partyName = roleInfo.partyName;
        String vipLevel = roleInfo.vipLevel;
        String balance = roleInfo.balance;
        long roleCTime = roleInfo.roleCTime;
        long rolechangeTime = roleInfo.rolechangeTime;
        // Same truncation and double report as roleExit, with the CREATEROLE code.
        submitData(context,serverId,serverName,roleId,roleName,roleLevel,partyName,roleType,vipLevel,balance,CREATEROLE,("" + roleCTime).length() == 13 ? Long.parseLong(("" + roleCTime).substring(0, 10)) : roleCTime,("" + rolechangeTime).length() == 13 ? Long.parseLong(("" + rolechangeTime).substring(0, 10)) : rolechangeTime,"createRole");
        RoleInfo roleInfonew = setInfo2gbga(serverId, serverName, roleId, roleName, roleLevel, partyName, vipLevel, CREATEROLE+"");
        GBGA.getInstance().submitData(context, roleInfonew);
    }

    /**
     * <b>中文名称:</b>enterGame<br>
     */
    public void enterGame(final Context context, YNSDKRoleInfo roleInfo){
        BlackUtil.showLogOfGbgaInterface(context, "上传:进入游戏接口 enterGame()_submit");
        if (roleInfo == null){
            Utils.toast(context,ResourceUtil.getString(context,"gbga_fuse_roleinfo_is_empty_data_acquisition_fails"));
            return;
        }
        String serverId = roleInfo.serverId;
        String serverName = roleInfo.serverName;
        String roleId = roleInfo.roleId;
        String roleName = roleInfo.roleName;
        int roleLevel = roleInfo.roleLevel;
        String roleType = roleInfo.roleType;
        String partyName = roleInfo.partyName;
        String vipLevel = roleInfo.vipLevel;
        String balance = roleInfo.balance;
        long roleCTime = roleInfo.roleCTime;
        long rolechangeTime = roleInfo.rolechangeTime;
        // Same flow as roleExit, with the ENTERGAME code.
        submitData(context,serverId,serverName,roleId,roleName,roleLevel,partyName,roleType,vipLevel,balance,ENTERGAME,("" + roleCTime).length() == 13 ? Long.parseLong(("" + roleCTime).substring(0, 10)) : roleCTime,("" + rolechangeTime).length() == 13 ? Long.parseLong(("" + rolechangeTime).substring(0, 10)) : rolechangeTime,"enterGame");
        RoleInfo roleInfonew = setInfo2gbga(serverId, serverName, roleId, roleName, roleLevel, partyName, vipLevel, ENTERGAME+"");
        GBGA.getInstance().submitData(context, roleInfonew);
        /*动态采集*/
        try{
            // Only enterGame also sends the user and role to AdSdk.submitInfo, with uid_togame as
            // both uid and userName. A JSON error here is only printed, and by then both reports
            // have already been sent.
            JSONObject object = new JSONObject();
            object.put("uid", uid_togame);
            object.put("userName", uid_togame);
            object.put("level", roleLevel);
            object.put("roleId", roleId);
            object.put("roleName", roleName);
            object.put("serverId", serverId);
            object.put("serverName", serverName);
            AdSdk.submitInfo(context,object);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * <b>中文名称:</b>levelChange<br>
     */
    public void levelChange(Context context,YNSDKRoleInfo roleInfo){
        BlackUtil.showLogOfGbgaInterface(context, "上传:角色升级接口 levelChange()_submit");
        if (roleInfo == null){
            Utils.toast(context,ResourceUtil.getString(context,"gbga_fuse_roleinfo_is_empty_data_acquisition_fails"));
            return;
        }
        String serverId = roleInfo.serverId;
        String serverName = roleInfo.serverName;
        String roleId = roleInfo.roleId;
        String roleName = roleInfo.roleName;
        int roleLevel = roleInfo.roleLevel;
        String roleType = roleInfo.roleType;
        String partyName = roleInfo.partyName;
        String vipLevel = roleInfo.vipLevel;
        String balance = roleInfo.balance;
        long roleCTime = roleInfo.roleCTime;
        long rolechangeTime = roleInfo.rolechangeTime;
        // Same flow as roleExit, with the LEVELCHANGE code.
        submitData(context,serverId,serverName,roleId,roleName,roleLevel,partyName,roleType,vipLevel,balance,LEVELCHANGE,("" + roleCTime).length() == 13 ? Long.parseLong(("" + roleCTime).substring(0, 10)) : roleCTime,("" + rolechangeTime).length() == 13 ? Long.parseLong(("" + rolechangeTime).substring(0, 10)) : rolechangeTime,"levelChange");
        RoleInfo roleInfonew = setInfo2gbga(serverId, serverName, roleId, roleName, roleLevel, partyName, vipLevel, LEVELCHANGE+"");
        GBGA.getInstance().submitData(context, roleInfonew);
    }
    
    /**
     * Pause and resume reach both GBGA and AdSdk. Start, stop and destroy reach only AdSdk, and
     * the other lifecycle hooks in this class only log.
     */
    public void onPause(Context context) {
    	BlackUtil.showLogOfGbgaInterface(context, "onPause()");
		GBGA.getInstance().onPause();
		AdSdk.onPause(context);
    }
    
	public void onResume(Context context) {
		BlackUtil.showLogOfGbgaInterface(context, "onResume()");
		GBGA.getInstance().onResume();
		AdSdk.onResume(context);
    }
	public void onStart(Context context) {
		BlackUtil.showLogOfGbgaInterface(context, "onStart()");
		AdSdk.onStart(context);
	}
	public void onStop(Context context) {
		BlackUtil.showLogOfGbgaInterface(context, "onStop()");
		AdSdk.onStop(context);
	}

    public void onBackPressed(Context act){
		BlackUtil.showLog("gbga - onBackPressed()");
    }

    /**
     * <b>中文名称:退出游戏接口</b><br>
     */
	public void exitGame(Context context) {
		BlackUtil.showLogOfGbgaInterface(context, "退出游戏接口 exitGame()");
		GBGA.getInstance().exitGame(context);
	}
	
	/**
	 * <b>中文名称:闪屏接口</b><br>
	 */
	public void splash(Context context,boolean isHorizontal){
		BlackUtil.showLogOfGbgaInterface(context, "闪屏接口 splash()");
		// GBGA's splash is shown only when LogUtil.isGbgaGameSplash allows it; otherwise the call
		// only logs.
		if (LogUtil.isGbgaGameSplash(context)) {
			GBGA.getInstance().splash(context,isHorizontal);
		}
	}
    
    /**
     * <b>中文名称:切换到登录界面</b><br>
     */
	public void changeAccount(Context context) {
		BlackUtil.showLogOfGbgaInterface(context, "切换账号接口 changeAccount()");
		// Logs out and then opens login again. Unlike logout(), this does not call onLogoutSuccess
		// on the listener.
		GBGA.getInstance().logout(context);
		GBGA.getInstance().login(context);
	}
    
    public void onActivityResult (Context context, int requestCode, int resultCode, Intent data){
		BlackUtil.showLog("gbga - onActivityResult()");
    }

	public void onRestart(Context context){
		BlackUtil.showLog("gbga - onRestart()");
	}
    
    public void onNewIntent (Intent intent,Context context){
		BlackUtil.showLog("gbga - onNewIntent()");
    }
    
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults){
		BlackUtil.showLog("ynsdk - onRequestPermissionsResult()");
    }

    public void onConfigurationChanged(Context context,Configuration newConfig) {
		BlackUtil.showLog("gbga - onConfigurationChanged()");
    }
    
    public void onDestroy(Context context) {
		BlackUtil.showLogOfGbgaInterface(context, "销毁界面接口 onDestroy()");
		AdSdk.onDestroy(context);
    }
}
