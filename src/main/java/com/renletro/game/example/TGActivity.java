/*
 * Connects a Unity game to the YNSDK service. Init registers a listener that passes SDK login and
 * logout results to the Unity object "SingleMono" and then starts the SDK. Login, Logout, Exit and
 * Pay hand off to the YNSDK singleton. One shared YNSDKRoleInfo in roleInfo is filled in by
 * PostEvent and getGameRolecallback and then read by pay, enterGame, createRole, levelChange and
 * roleExit, so the role must be reported before a payment can carry role details.
 * setSubmitRoleType stores a pending role state that the next getGameRolecallback acts on and then
 * clears, and the activity lifecycle callbacks are forwarded to the SDK.
 */
package com.renletro.game.example;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.renletro.game.YNSDK;
import com.renletro.game.bean.YNSDKPayInfo;
import com.renletro.game.bean.YNSDKRoleInfo;
import com.renletro.game.lib.callback.YNSDKListener;
import com.renletro.game.lib.util.ResourceUtil;
import com.renletro.game.lib.util.Util;
import com.vellafen.hdxx.MainActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class TGActivity extends MainActivity {
    private int mAmount = 100;
    /**
     * Created only in Init, so PostEvent, Pay, setSubmitRoleType, getGameRolecallback and
     * SendLevelUpEvent all need Init to have run first, or they dereference null.
     */
    private YNSDKRoleInfo roleInfo;
    /**
     * Pending role state waiting for the next getGameRolecallback; the empty string means nothing
     * is pending.
     */
    private String roleStateString = "";
    /**
     * Listener callbacks and every SDK call read this context, so it must be set before any of
     * them runs.
     */
    private Context mContext;

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        mContext = this;
    }

    @Override
    protected void Init() {
        // Each Init starts from a new role object, so any role data reported before it is dropped.
        roleInfo = new YNSDKRoleInfo();
//        初始化游戏回调
        YNSDK.getInstance().setYNGameListener(new YNSDKListener() {

            @Override
            public void onInitFail(String arg0) {
            }

            @Override
            public void onInitSuccess() {
            }

            @Override
            public void onLoginCancel() {
            }

            @Override
            public void onLoginFail() {
            }

            @Override
            public void onLogoutSuccess() {
                // Reports the role exit while roleInfo still holds the last role, then tells Unity
                // the player has logged out.
                YNSDK.getInstance().roleExit(mContext, roleInfo);
                UnityPlayer.UnitySendMessage("SingleMono", "OnSDKLoginOut", "");
            }

            @Override
            public void onPayCancel() {
                // Message text comes from a string resource looked up by name at run time.
                Util.toast(mContext, ResourceUtil.getString(mContext, "gbga_string_pay_cancel"));
            }

            @Override
            public void onPayFail() {
                Util.toast(mContext, ResourceUtil.getString(mContext, "gbga_string_pay_failed"));

            }

            @Override
            public void onPaySuccess() {
                Util.toast(mContext, ResourceUtil.getString(mContext, "gbga_string_pay_success"));

            }

            @Override
            public void onLoginSuccess(String arg0) {
                try {
                    // Unity gets the whole object re-serialised by toString, so every field in the
                    // SDK's JSON passes through; malformed JSON only prints a stack trace, and
                    // Unity then gets no login message.
                    JSONObject jUserJson = new JSONObject(arg0);
                    UnityPlayer.UnitySendMessage("SingleMono", "OnThailandLoginCallBack", jUserJson.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onExitGame() {
                // Called when the SDK confirms exit; closing the activity happens only here, not
                // in onBackPressed.
                TGActivity.this.finish();
            }
        });
        // The listener is registered before initSDK so it is already in place for any callback the
        // SDK raises.
        YNSDK.getInstance().initSDK(mContext);
    }

    /**
     * 登陆
     */
    @Override
    protected void Login() {
        // The result comes back asynchronously through onLoginSuccess, onLoginFail or
        // onLoginCancel in the listener set in Init.
        YNSDK.getInstance().login(mContext);
    }

    /**
     * 注销
     */
    @Override
    protected void Logout() {
        // A successful logout comes back through onLogoutSuccess, which reports the role exit and
        // notifies Unity.
        YNSDK.getInstance().logout(mContext);
    }

    @Override
    protected void Exit() {
        // Leads to onExitGame if the SDK confirms, which finishes the activity.
        YNSDK.getInstance().exitGame(mContext);
    }

    /**
     * 支付
     */
    @Override
    protected void Pay(String rmb, String productName, String productId, String currencyName, String server, String goods_id) {
        // Builds one payment request from the Unity arguments plus whatever the latest role report
        // left in roleInfo.
        YNSDKPayInfo payInfo = new YNSDKPayInfo();
        long orderId = System.currentTimeMillis();
        // Concatenated with no separators, e.g. time 1234, server "3", productId "1001", rmb "60"
        // gives "1234310017260"; two calls in the same millisecond with the same arguments produce
        // the same id.
        payInfo.orderId = orderId + server + productId + "72" + rmb;
        // A value that is not a plain integer, such as "6.0" or "", throws NumberFormatException
        // here, before pay is reached.
        payInfo.amount = Integer.parseInt(rmb);
        payInfo.pid = goods_id;
        payInfo.productId = productId;
        payInfo.productDesc = productName;
        payInfo.productName = productName;
        payInfo.currencyName = currencyName;
        payInfo.ratio = "10";
        // Same parts as orderId but separated by "|", e.g. "1234|3|1001|72|60", so each part can
        // be split back out.
        payInfo.ext = orderId + "|" + server + "|" + productId + "|72|" + rmb;
        payInfo.serverId = server;
        // Role fields are copied at call time, so they reflect only role data reported before this
        // payment.
        payInfo.roleLevel = roleInfo.roleLevel;
        payInfo.roleId = roleInfo.roleId;
        payInfo.roleName = roleInfo.roleName;
        payInfo.serverName = roleInfo.serverName;
        payInfo.vipLevel = roleInfo.vipLevel;
        payInfo.balance = roleInfo.balance;
        // A null or empty party name is replaced by "无".
        payInfo.partyName = roleInfo.partyName == null || roleInfo.partyName.equals("") ? "无" : roleInfo.partyName;
        YNSDK.getInstance().pay(mContext, payInfo);
    }

    @Override
    protected void PostEvent(String methodname, String params) {
        // In every case a parse failure or a missing key is caught silently; fields assigned
        // before the failing key keep their new values, and later ones keep whatever they held
        // before.
        switch (methodname) {
            case "onLoginRole":
                try {
                    // If "playerZone" is missing, roleName is updated but serverId, roleId and the
                    // placeholders below are not, and enterGame still runs with that mixed state.
                    JSONObject obj = new JSONObject(params);
                    roleInfo.roleName = obj.getString("playerName");
                    roleInfo.serverId = obj.getString("playerZone");
                    roleInfo.roleId = obj.getString("playerID");
                    // These fixed values overwrite any server name, VIP level, party name and
                    // balance set earlier by getGameRolecallback.
                    roleInfo.serverName = "无";
                    roleInfo.vipLevel = "0";
                    roleInfo.partyName = "无";
                    roleInfo.roleType = "RoleEnterServer";
                    roleInfo.balance = "0";
                } catch (Exception e) {
                }
                // Called even when parsing failed, so the SDK may receive the previous or partly
                // updated role.
                YNSDK.getInstance().enterGame(mContext, roleInfo);
                break;
            case "onCreateLevelRole":
                try {
                    JSONObject obj = new JSONObject(params);
                    roleInfo.roleName = obj.getString("playerName");
                    roleInfo.roleId = obj.getString("playerID");
                    roleInfo.serverId = obj.getString("playerZone");
                    // Read as an int, so a level that is neither a number nor a numeric string
                    // throws, and the level is left unchanged.
                    roleInfo.roleLevel = obj.getInt("playerLevel");
                } catch (Exception e) {
                }
                // As with onLoginRole, createRole runs whether or not parsing succeeded.
                YNSDK.getInstance().createRole(mContext, roleInfo);
                break;
            case "switchUser":
                // Goes through the SDK logout, the same path as the public switchUser method.
                Logout();
                break;
            case "onLogout":
                // Reports the role exit without logging the account out of the SDK.
                YNSDK.getInstance().roleExit(mContext, roleInfo);
                break;
            case "onConsume":
                String item_name = "";
                String item_num = "";
                String str_reason = "";
                String item_remain = "";
                try {
                    JSONObject obj = new JSONObject(params);
                    item_name = obj.getString("itemName");
                    item_num = obj.getString("itemNum");
                    str_reason = obj.getString("reason");
                    item_remain = obj.getString("remainingCount");
                } catch (Exception e) {
                }
                if (!TextUtils.isEmpty(item_name) && !TextUtils.isEmpty(item_num) && !TextUtils.isEmpty(str_reason)) {
                    if (!TextUtils.isEmpty(item_remain)) {
                    }
                }
                break;
            case "onReward":
                String virtual_currency_type = "";
                String virtual_currency_count = "";
                String rewardType = "";
                String everydayCount = "";
                try {
                    JSONObject obj = new JSONObject(params);
                    rewardType = obj.getString("rewardType");
                    virtual_currency_count = obj.getString("reward");
                    virtual_currency_type = obj.getString("virtualType");
                    everydayCount = obj.getString("remainingCount");
                } catch (Exception e) {
                }
                if (!TextUtils.isEmpty(rewardType) && !TextUtils.isEmpty(virtual_currency_type) &&
                        !TextUtils.isEmpty(virtual_currency_count) && !TextUtils.isEmpty(everydayCount)) {
                    if (virtual_currency_type.equals("Diamond")) {
                    } else {
                    }
                }
                break;
            case "onBeginBattle":
                String battle_officialId = "";
                try {
                    JSONObject obj = new JSONObject(params);
                    battle_officialId = obj.getString("battleID");
                } catch (Exception e) {
                }
                if (TextUtils.isEmpty(battle_officialId)) {
                }
                break;
            case "onWinBattle":
                String battle_found_id = "";
                try {
                    JSONObject obj = new JSONObject(params);
                    battle_found_id = obj.getString("battleID");
                } catch (Exception e) {
                }
                if (TextUtils.isEmpty(battle_found_id)) {
                }
                break;
            case "onLoseBattle":
                String win_battle_officialId = "";
                String win_battle_tryId = "";
                try {
                    JSONObject obj = new JSONObject(params);
                    win_battle_officialId = obj.getString("battleID");
                    win_battle_tryId = obj.getString("loseReason");
                } catch (Exception e) {
                }
                if (!TextUtils.isEmpty(win_battle_officialId)) {
                    if (TextUtils.isEmpty(win_battle_tryId)) {
                    }
                }
                break;
            case "onMessage":
                String chat_local_sender = "";
                try {
                    JSONObject obj = new JSONObject(params);
                    chat_local_sender = obj.getString("content");
                } catch (Exception e) {
                }
                break;
            case "onVirtualConsume":
                String consume_currency_name = "";
                String consume_amount = "";
                String diamond_consumption_cnt = "";
                try {
                    JSONObject obj = new JSONObject(params);
                    consume_currency_name = obj.getString("itemName");
                    consume_amount = obj.getString("itemNum");
                    diamond_consumption_cnt = obj.getString("diamondNum");
                } catch (Exception e) {
                }
                if (!TextUtils.isEmpty(consume_currency_name) && !TextUtils.isEmpty(consume_amount)) {
                    if (!TextUtils.isEmpty(diamond_consumption_cnt)) {
                    }
                }
                break;
            case "trackVip":
                String vip_track_level = "";
                try {
                    JSONObject obj = new JSONObject(params);
                    vip_track_level = obj.getString("vip");
                } catch (Exception e) {
                }
                if (!TextUtils.isEmpty(vip_track_level)) {
                }
                break;
            case "onPaySuccess":
                try {
                    JSONObject obj = new JSONObject(params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "getChannelID":
                break;
            case "showUCenter":
                break;
            case "getUserCenter":
                // Always answers Unity with "0", whatever the request.
                UnityPlayer.UnitySendMessage("SingleMono", "OnUserCenterResult", Integer.toString(0));
                break;
            case "userFeedback":
                break;
            case "levelAchieve":
                break;
            case "levelAchieveTime":
                String achieveTime = "";
                try {
                    JSONObject obj = new JSONObject(params);
                    achieveTime = obj.getString("achieveTime");
                } catch (Exception e) {
                }
                if (!TextUtils.isEmpty(achieveTime)) {
                }
                break;
            case "tutorialEnd":
                String tutorialEndLevel = "";
                try {
                    JSONObject obj = new JSONObject(params);
                    tutorialEndLevel = obj.getString("tutorialEndLevel");
                } catch (Exception e) {
                }
                if (!TextUtils.isEmpty(tutorialEndLevel)) {
                }
                break;
            case "onGameStart":
                break;
            case "onGameEnd":
                break;
            case "onCreateRole":
                break;
            case "Post":
                break;
            case "FirstPost":
                break;
            case "onPay":
                break;
            case "shareToFacebook":
                break;
            case "recvYaSe":
                break;
            case "recvGaiYa":
                break;
            default:
                // Unknown method names are ignored.
                break;
        }
    }

    /**
     * Any string is stored, including ones matching no label, but getGameRolecallback only makes
     * SDK calls for the four named states and clears the others without a call.
     */
    public void setSubmitRoleType(String str) {
        // every role state falls through and is stored
        switch (str) {
            //创建角色
            case "CreateRole":
            //升级
            case "RoleLevelUp":
            //提交进入游戏
            case "RoleEnterServer":
            //退出游戏
            case "RoleExitServer":
            default:
                this.roleStateString = str;
                this.roleInfo.roleType = str;
                break;
        }
    }

    /**
     * Merges the game's role snapshot into roleInfo and then sends any pending role state. Fields
     * are overwritten only when the value looks set: a positive role id or creation time, and a
     * non-empty name or server name. Server id, level, VIP level, balance and faction are always
     * overwritten, so num_serverid 0 becomes "0" while num_roleid 0 keeps the previous roleId.
     */
    public void getGameRolecallback(int num_roleid, String str_rolename, int num_roleCTime, String str_guildstr,
                                    int num_serverid, String str_servername, int num_rolelevel, long num_expenses,
                                    long num_yuanbao, int num_VipLevel, int num_vipexpire, int num_Degree, long num_reputation,
                                    long num_yellow, String str_factionname, long num_endtime, String str_guildname,
                                    String str_becontrol, long num_guildCTime, String str_familyname, int num_guildCount,
                                    int num_guildCapital) {
        if (null == str_rolename) {
            // A null name aborts the whole update, and a pending role state stays pending for the
            // next call.
            return;
        }
        // A null or empty faction becomes "无" before it is stored as partyName.
        str_factionname = (null == str_factionname) || (str_factionname.equals("")) ? "无" : str_factionname;
        if (num_roleid > 0) {
            this.roleInfo.roleId = Integer.toString(num_roleid);
        }
        if ((null != str_rolename) && (!str_rolename.equals(""))) {
            this.roleInfo.roleName = str_rolename;
        }
        if (num_roleCTime > 0) {
            this.roleInfo.roleCTime = num_roleCTime;
        }
        if ((null != str_servername) && (!str_servername.equals(""))) {
            this.roleInfo.serverName = str_servername;
        }
        this.roleInfo.partyName = str_factionname;
        this.roleInfo.serverId = Integer.toString(num_serverid);
        this.roleInfo.roleLevel = num_rolelevel;
        this.roleInfo.vipLevel = Integer.toString(num_VipLevel);
        // The balance is taken from num_yuanbao as a decimal string, e.g. 2500 becomes "2500".
        this.roleInfo.balance = Long.toString(num_yuanbao);
        if (this.roleStateString != "") {
            // Runs after the merge above, so each SDK report carries the fields from this same
            // call.
            switch (this.roleStateString) {
                case "CreateRole":
                    YNSDK.getInstance().createRole(mContext, roleInfo);
                    break;
                case "RoleLevelUp":
                    YNSDK.getInstance().levelChange(mContext, roleInfo);
                    break;
                case "RoleEnterServer":
                    YNSDK.getInstance().enterGame(mContext, roleInfo);
                    break;
                case "RoleExitServer":
                    YNSDK.getInstance().roleExit(mContext, roleInfo);
                    break;
            }
            // Cleared after dispatch, so one setSubmitRoleType leads to at most one SDK report.
            this.roleStateString = "";
        }
    }

    public void SendLevelUpEvent(int level) {
        // Only updates the local level; the SDK sees it on the next role report or payment.
        this.roleInfo.roleLevel = level;
    }

    /**
     * Reads the TD_CHANNEL manifest meta-data. An unreplaced "%TD_CHANNEL%" placeholder, compared
     * without regard to case, falls back to a fixed default, and a NameNotFoundException leaves
     * "".
     */
    private String getTDChannel() {
        String channelID = "";
        try {
            PackageManager pm = getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            channelID = ai.metaData.getString("TD_CHANNEL");
            if (channelID.equalsIgnoreCase("%TD_CHANNEL%")) {
                channelID = "gamegsolch023";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channelID;
    }

    /**
     * Same lookup as getTDChannel, but for the TDAD_CHANNEL key, with the same fallback.
     */
    private String getTDADChannel() {
        String channelID = "";

        try {
            PackageManager pm = getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            channelID = ai.metaData.getString("TDAD_CHANNEL");
            if (channelID.equalsIgnoreCase("%TDAD_CHANNEL%")) {
                channelID = "gamegsolch023";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return channelID;
    }

    /**
     * Reads VELLAFEN_CHANNEL the same way, with its own fixed fallback, and always sends the
     * result to Unity, even "" after NameNotFoundException.
     */
    public void GetIpChannel() {
        String iphubIpChannel = "";
        try {
            PackageManager pm = getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            iphubIpChannel = ai.metaData.getString("VELLAFEN_CHANNEL");
            if (iphubIpChannel.equalsIgnoreCase("%VELLAFEN_CHANNEL%")) {
                iphubIpChannel = "9A-20-29-E6-B8-A1-AE-78-44-61-89-F4-CE-62-4B-20-C1-F9-2A-4B-C0-1F-2D-C4-E2-C4-B4-04-70-03-9A-7D";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        UnityPlayer.UnitySendMessage("SingleMono", "OnIpChannelResult", iphubIpChannel);

    }

    /**
     * Bundle.getInt returns 0 when the key is missing or holds a string, so the string form is
     * tried next. A placeholder "%VELLAFEN_PLATFORM%" gives 72, an integer entry of 15 gives 15,
     * and any other string such as "15" or "abc" leaves 0, which is the value sent to Unity.
     */
    public void GetPlatformId() {
        String platform_id = "";
        int iPlatformId = 0;
        try {
            PackageManager pm = getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);

            iPlatformId = ai.metaData.getInt("VELLAFEN_PLATFORM");
            if (iPlatformId == 0) {
                platform_id = ai.metaData.getString("VELLAFEN_PLATFORM");
                if (platform_id.equalsIgnoreCase("%VELLAFEN_PLATFORM%")) {
                    iPlatformId = 72;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        UnityPlayer.UnitySendMessage("SingleMono", "OnPlatformIdResult", Integer.toString(iPlatformId));
    }

    /**
     * Always returns an empty string.
     */
    public String getChannelID() {
        return "";
    }

    /**
     * Always shows the same fixed message; no login check is made here.
     */
    public void showUCenter() {
        Toast.makeText(this, "Please execute this operation after logging in", Toast.LENGTH_SHORT).show();
    }

    public void userFeedback() {
    }

    public void switchUser() {
        // The same path as PostEvent's "switchUser" case.
        Logout();
    }

    @SuppressWarnings("unused")
    private void showTips() {
        Toast.makeText(this, "Please execute this operation after logging in", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onPause() {
        YNSDK.getInstance().onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The SDK hook (GBGA and ads) runs before the superclass resume.
        YNSDK.getInstance().onResume(this);
        super.onResume();
    }

    @Override
    protected void onStart() {
        // The SDK is notified before the superclass start.
        YNSDK.getInstance().onStart(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        // The SDK is notified before the superclass stop.
        YNSDK.getInstance().onStop(this);
        super.onStop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Passes the new intent to the SDK along with this activity.
        YNSDK.getInstance().onNewIntent(intent, this);
        super.onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        // The SDK is notified before the superclass restart.
        YNSDK.getInstance().onRestart(this);
        super.onRestart();
    }

    @SuppressLint("NewApi")
    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so Back does not close the activity directly; it
        // only asks the SDK to exit, and finishing waits for onExitGame.
        YNSDK.getInstance().onBackPressed(this);
        Exit();
    }

    @Override
    protected void onDestroy() {
        // The SDK releases its state for this activity before the superclass destroy runs.
        YNSDK.getInstance().onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The superclass handles the result first, then the SDK gets the same request code, result
        // code and intent.
        YNSDK.getInstance().onActivityResult(this, requestCode, resultCode, intent);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The orientation check below reads the current resources, which already hold the new
        // configuration once super has run.
        YNSDK.getInstance().onConfigurationChanged(this, newConfig);
        // Logged at error level under the "gbga" tag, so it shows up even with verbose logs
        // filtered out.
        Log.e("gbga", "onConfigurationChanged");
        //检测屏幕的方向：纵向或横向
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.e("gbga", "landscape----onConfigurationChanged");
        } else {
            Log.e("gbga", "portrait---onConfigurationChanged");
        }
    }

}
