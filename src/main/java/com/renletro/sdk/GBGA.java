/*
 * Singleton front end that games call for init, login, logout, payment, role data submission, exit
 * and splash. setGBGAListener must be called first: login, logout, pay and exitGame only toast and
 * return while no listener is set, and init results are reported through it. Network work goes
 * through NetManager with a map whose protocol entry selects the server operation: 10000 for init,
 * 10018 for payment and 10010 for role data. InitCallback, PayResultListener and
 * ResultToastListener receive the replies, and session data lives in AppConfig.
 */
package com.renletro.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.renletro.sdk.bean.RoleInfo;
import com.renletro.sdk.bean.User;
import com.renletro.sdk.listener.GBGAListener;
import com.renletro.sdk.net.NetManager;
import com.renletro.sdk.utils.DataStore;
import com.renletro.sdk.utils.FloatButton;
import com.renletro.sdk.utils.Log;
import com.renletro.sdk.utils.ResourceUtil;
import com.renletro.sdk.utils.Utils;
import com.renletro.sdk.view.AutoLoginActivity;
import com.renletro.sdk.view.LoginActivity;
import com.renletro.sdk.widget.ExitDialogCreator;
import com.renletro.sdk.widget.SplashDialog;
import com.renletro.sdk.widget.floatview.FloatViewDialog;
import com.renletro.sdk.widget.floatview.FloatViewManager;

import java.util.HashMap;
import java.util.Map;

public class GBGA {

    public static String VERSION = AppConfig.SDKVERSION;
    private static GBGA instance = new GBGA();
    /**
     * At most one dialog is kept; initSDK dismisses any previous one before replacing it, and
     * onResume creates one only while this is null.
     */
    private FloatViewDialog floatViewDialog;
    /**
     * Set by initSDK; until then onResume does nothing.
     */
    private Context mContext;

    /**
     * Package-private because InitCallback reads it to report init success or failure.
     */
    GBGAListener mListener;

    private GBGA() {

    }

    /**
     * 获取GBGA实例
     */
    public static GBGA getInstance() {
        return instance;
    }

    /**
     * 数据提交检查
     */
    private void checkParam(Context ctx, String param, String tips) {
        // Only warns with a toast naming the field, and the caller's request continues regardless;
        // null and empty values are treated alike.
        if (param == null || TextUtils.isEmpty(param)) {
            StringBuilder sb = new StringBuilder();
            sb.append(tips).append(ResourceUtil.getString(ctx, "gbga_string_data_collection_failed_tips"));
            Utils.toast(ctx, sb.toString());
        }
    }

    /**
     * GBGA SDK设置全局监听
     *
     * @param listener 全局监听
     */
    public void setGBGAListener(GBGAListener listener) {
        mListener = listener;
    }

    /**
     * SDK初始化--检测游戏版本，获取客服地址
     *
     * @param ctx 上下文对象
     */
    public void initSDK(Context ctx) {
        // The init request is sent before the listener check, so it goes out even without a
        // listener, though then no float view is shown. On Android 6.0 and later, ctx is cast to
        // Activity when storage permission is denied, so it must be an Activity there.
        mContext = ctx;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("protocol", 10000);
        map.put("isshowLoading", "false");
        map.put("msg", "");
        NetManager.getInstance().request(ctx, map, new InitCallback(this, ctx));

        // 是否显示浮窗
        if (null != mListener) {

            // Either a new float dialog replaces any earlier one, or FloatButton's static fields
            // are filled before FloatViewManager.show.
            if (FloatViewManager.getInstance().isShowFloatView(ctx)) {
                if (floatViewDialog != null) {
                    floatViewDialog.dismiss();
                    floatViewDialog = null;
                }

                floatViewDialog = new FloatViewDialog(ctx);
                floatViewDialog.setListener(mListener);
                floatViewDialog.show();
            } else {
                FloatButton.appContext = ctx;
                FloatButton.listener = mListener;
                FloatViewManager.getInstance().show(ctx);
            }
        } else {
            Utils.toast(ctx, ResourceUtil.getString(ctx, "gbga_string_please_set_global_listener"));
        }

        // 6.0动态获取权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.e("GBGASDK Build.VERSION.SDK_INT = " + Build.VERSION.SDK_INT);
            if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                // Request code 1 identifies this request in the activity's
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions((Activity) ctx, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }

    }

    /**
     * 自动登录或跳出登录页
     *
     * @param ctx 上下文对象
     */
    public void login(Context ctx) {
        if (null == mListener) {
            Utils.toast(ctx, ResourceUtil.getString(ctx, "gbga_string_please_set_global_listener"));
            return;
        }

        // Auto-login is tried only on the first call in the process. Type 0 also needs a non-empty
        // saved record, types 1 and 2 need only the first-call flag, and any other type always
        // opens LoginActivity. For example, a second call with type 1 opens LoginActivity because
        // isFirst was cleared. ctx must be an Activity whenever auto-login is taken.
        int type = DataStore.getType(ctx);
        if (type == 0) {
            String userArray = DataStore.readData(ctx);
            if (!TextUtils.isEmpty(userArray) && AppConfig.isFirst) {
                AutoLoginActivity.start((Activity) ctx, mListener);
                AppConfig.isFirst = false;
            } else {
                LoginActivity.startLoginActivity(ctx, mListener);
            }
        } else if (type == 1) {
            if (AppConfig.isFirst) {
                AutoLoginActivity.start((Activity) ctx, mListener);
                AppConfig.isFirst = false;
            } else {
                LoginActivity.startLoginActivity(ctx, mListener);
            }
        } else if (type == 2) {
            if (AppConfig.isFirst) {
                AutoLoginActivity.start((Activity) ctx, mListener);
                AppConfig.isFirst = false;
            } else {
                LoginActivity.startLoginActivity(ctx, mListener);
            }
        } else {
            LoginActivity.startLoginActivity(ctx, mListener);
        }
    }

    /**
     * 退出登录
     *
     * @param ctx 上下文对象
     */
    public void logout(Context ctx) {
        if (null == mListener) {
            Utils.toast(ctx, ResourceUtil.getString(ctx, "gbga_string_please_set_global_listener"));
            return;
        }

        // Only clears the cached user locally; no request is sent and the listener is not called
        // here.
        AppConfig.setUser(null);

    }

    /**
     * 支付充值
     *
     * @param context     上下文对象
     * @param cporderid   CP订单号
     * @param serverid    服务器id
     * @param servername  服务器名称
     * @param roleid      游戏角色id
     * @param rolename    游戏角色名称
     * @param level       游戏角色等级
     * @param partyname   游戏角色帮派名称
     * @param vip         VIP等级
     * @param product     商品名称
     * @param details     道具描述
     * @param ratio       道具比例
     * @param amount      道具金额
     * @param ext         扩展字段
     * @param pid         道具唯一标识
     */
    public void pay(Context context, String cporderid, String serverid, String servername, String roleid,
                    String rolename, String level, String partyname, String vip, String product,
                    String details, String ratio, String amount, String ext,
                    String pid) {

        if (null == mListener) {
            Utils.toast(context, ResourceUtil.getString(context, "gbga_string_please_set_global_listener"));
            return;
        }

        User user = AppConfig.getUser();
        if (user == null) {
            Utils.toast(context, ResourceUtil.getString(context, "gbga_string_user_not_logged_in"));
            return;
        }

        // Unlike init and role submission, payment shows a loading indicator with a localized
        // message. The same map is also passed to PayResultListener.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("isshowLoading", "true");
        map.put("msg", ResourceUtil.getString(context, "gbga_string_requesting_payment"));
        map.put("protocol", 10018);
        map.put("cporderid", cporderid);
        map.put("amount", amount);
        map.put("product", product);
        map.put("details", details);
        map.put("loginname", user.getLoginname());
        map.put("userid", user.getId());
        map.put("serverid", serverid);
        map.put("servername", servername);
        map.put("roleid", roleid);
        map.put("rolename", rolename);
        map.put("level", level);
        map.put("vip", vip);
        map.put("partyname", partyname);
        map.put("ratio", ratio);
        map.put("ext", ext);
        map.put("pid", pid);
        NetManager.getInstance().request(context, map, new PayResultListener(this, context, map));
    }

    /**
     * 角色信息提交
     *
     * @param context    上下文对象
     * @param roleInfo   角色信息
     */
    public void submitData(Context context, RoleInfo roleInfo) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("isshowLoading", "false");
        map.put("msg", "");
        map.put("protocol", 10010);
        // userid is added only when someone is logged in; otherwise the request goes out without
        // it.
        if (AppConfig.getUser() != null) {
            map.put("userid", AppConfig.getUser().getId());
        }

        String action = roleInfo.getParams("action");

        String serviceId = roleInfo.getParams("serviceId");
        String serviceName = roleInfo.getParams("serviceName");
        String roleId = roleInfo.getParams("roleId");
        String roleName = roleInfo.getParams("roleName");
        String level = roleInfo.getParams("level");
        String vip = roleInfo.getParams("vip");
        String partyName = roleInfo.getParams("partyName");

        // Each missing field produces its own toast but does not stop submission; the values are
        // sent as they are.
        checkParam(context, action, "action");

        checkParam(context, serviceId, "serviceId");
        checkParam(context, serviceName, "serviceName");
        checkParam(context, roleId, "roleId");
        checkParam(context, roleName, "roleName");
        checkParam(context, level, "level");
        checkParam(context, vip, "vip");
        checkParam(context, partyName, "partyName");

        map.put("serverid", serviceId);
        map.put("servername", serviceName);
        map.put("roleid", roleId);
        map.put("rolename", roleName);
        map.put("level", level);
        map.put("vip", vip);
        map.put("partyname", partyName);
        map.put("action", action);
        NetManager.getInstance().request(context, map, new ResultToastListener(this, context));
    }

    /**
     * APP关闭时释放资源
     */
    public void onDestroy() {
        if (null != floatViewDialog)
            floatViewDialog.dismiss();
    }

    /**
     * APP暂停时调用
     */
    public void onPause() {
    }

    /**
     * APP恢复时重新显示浮窗
     */
    public void onResume() {

        // 是否显示浮窗
        if (mContext != null && FloatViewManager.getInstance().isShowFloatView(mContext)) {

            // Only recreates the float dialog when none is held; an existing one is left
            // untouched.
            if (floatViewDialog == null) {
                floatViewDialog = new FloatViewDialog(mContext);
                floatViewDialog.setListener(mListener);
                floatViewDialog.show();
            }
        }
    }

    /**
     * 退出游戏
     *
     * @param ctx 上下文对象
     */
    public void exitGame(Context ctx) {

        if (null == mListener) {
            Utils.toast(ctx, ResourceUtil.getString(ctx, "gbga_string_please_set_global_listener"));
            return;
        }

        ExitDialogCreator creator = new ExitDialogCreator(ctx, mListener);
        creator.createDialog().show();
    }

    /**
     * 显示闪屏
     */
    public void splash(Context activity, boolean isLandscape) {
        SplashDialog splashDialog = new SplashDialog(activity, isLandscape,
                ResourceUtil.getStyleId(activity, "gbga_style_Dialog"));
        splashDialog.show();
        // Dismissal is handed to SplashDismissTask on a new thread, so splash returns right after
        // showing the dialog.
        new Thread(new SplashDismissTask(this, splashDialog)).start();
    }

}
