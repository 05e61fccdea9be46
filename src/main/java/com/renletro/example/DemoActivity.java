/*
 * A test activity that drives the game SDK class only through reflection, so it compiles without a
 * direct reference to that class. onCreate loads com.renletro.game.YNSDK by name, takes its singleton
 * from getInstance, may repoint UrlManager at test endpoints, registers SdkListener and calls
 * initSDK, builds two rows of buttons, then starts login. Every SDK call goes through
 * getClassMethod, which looks up a public method by name and parameter types, and then
 * invokeMethod, which runs it on sdkInstance and turns reflective failures into a log line and a
 * toast. The lifecycle overrides call super first, then forward the callback to the SDK method of
 * the same name.
 */
package com.renletro.example;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;

import com.renletro.game.LogUtil;
import com.renletro.game.bean.YNSDKPayInfo;
import com.renletro.game.bean.YNSDKRoleInfo;
import com.renletro.game.lib.callback.YNSDKListener;
import com.renletro.game.lib.net.UrlManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DemoActivity extends Activity {

    /**
     * Set once in onCreate by Class.forName; getClassField and getClassMethod both read it, so
     * neither works before onCreate has run.
     */
    private Class sdkClass;
    String userId;
    /**
     * Assigned this in onCreate; it is the first argument of most SDK calls and is what
     * SdkListener uses for its toasts.
     */
    Context context;

    /**
     * Sample server and role values shared by pay and all four role reports, so every report
     * describes the same role.
     */
    private String serverId = "1001";
    private String serverName = "1服-测试服";
    private String gameName = "模拟游戏";
    private String roleId = "1001001";
    private String roleName = "角色名称";
    private String partyName = "公会";
    private String roleType = "战士";
    private String vipLevel = "1";
    private int roleLevel = 11;
    private String balance = "600";
    /**
     * Copied into roleCTime and rolechangeTime of each YNSDKRoleInfo, as seconds-sized long
     * values.
     */
    private long roleCreateTime = 1488853527;
    private long roleChangeTime = 1488855527;

    /**
     * The receiver of every reflective call, taken from getInstance in onCreate; if that lookup
     * fails it stays null.
     */
    private Object sdkInstance;

    /**
     * Reads a static field declared directly on sdkClass, not an inherited one. Field.get ignores
     * its argument for static fields, and primitive values come back boxed, for example an int as
     * Integer. Any failure is logged and yields null, which callers read as "use the default".
     */
    protected Object getClassField(String fieldName){
        try {
            return sdkClass.getDeclaredField(fieldName).get(sdkClass);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            LogUtil.showLogError("classGetVar -> IllegalArgumentException = " + e.toString());
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            LogUtil.showLogError(fieldName + " 不存在");
            LogUtil.showLogError("classGetVar -> NoSuchFieldException = " + e.toString());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            LogUtil.showLogError("classGetVar -> IllegalAccessException = " + e.toString());
        }

        return null;
    }

    /**
     * getMethod finds only public methods, inherited ones included, and the parameter types must
     * match exactly, so an int parameter has to be given as Integer.TYPE, not Integer.class. If
     * nothing matches, the error is logged and null is returned.
     */
    protected Method getClassMethod(String methodName, Class... params){
        try {
            return sdkClass.getMethod(methodName, params);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            LogUtil.showLogError("classGetMethod -> NoSuchMethodException = " + e.toString());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            LogUtil.showLogError("classGetMethod -> IllegalArgumentException = " + e.toString());
        }

        return null;
    }

    /**
     * SdkListener is registered before initSDK is called, so the listener is already set when
     * initialization starts.
     */
    protected void initSdk(){
        invokeMethod(getClassMethod("setYNGameListener", YNSDKListener.class), new SdkListener(DemoActivity.this));
        invokeMethod(getClassMethod("initSDK", Context.class), context);
    }

    /**
     * The varargs are passed straight to Method.invoke, which unboxes them to match primitive
     * parameters. InvocationTargetException wraps an exception thrown inside the SDK method
     * itself. Only these three exception types are caught; any other exception propagates to the
     * caller.
     */
    protected void invokeMethod(Method method, Object... args){
        try {
            method.invoke(sdkInstance, args);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            LogUtil.showLogError("methodInvoke -> IllegalArgumentException = " + e.toString() + " 被调用方法参数与传参不匹配");
            LogUtil.showToast(context, "被调用方法参数与传参不匹配");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            LogUtil.showLogError("methodInvoke -> IllegalAccessException = " + e.toString() + " 被调用方法不为public调用权限不够");
            LogUtil.showToast(context, "被调用方法不为public调用权限不够");
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            LogUtil.showLogError("methodInvoke -> InvocationTargetException = " + e.toString() + " 被调用方法内部未被捕获的异常");
            LogUtil.showToast(context, "被调用方法内部未被捕获的异常");
        }
    }

    /**
     * 调用登录
     */
    protected void login(){
        invokeMethod(getClassMethod("login", Context.class), context);
    }

    /**
     * 切换账号
     */
    protected void changeAccount() {
        invokeMethod(getClassMethod("changeAccount", Context.class), context);
    }

    /**
     * 支付
     */
    protected void pay(){
        // testAmount is an optional static field on the SDK class; if it is absent, 100 is used.
        // The cast needs an int or Integer field, and any other type throws ClassCastException.
        Object field = getClassField("testAmount");
        int amount = field != null ? (Integer)field : 100;

        // Same pattern as the amount: an optional testproductName field, with a fixed name as the
        // fallback.
        field = getClassField("testproductName");
        String productName = field != null ? (String)field : "商品名称";

        YNSDKPayInfo payInfo = new YNSDKPayInfo();
        // The order id is the current time in milliseconds as text, so two taps within the same
        // millisecond would share an id.
        payInfo.orderId = System.currentTimeMillis()+"";
        payInfo.amount = amount;
        payInfo.productId = "1";
        payInfo.pid = payInfo.productId;
        payInfo.productDesc = "商品说明";
        payInfo.productName = productName;
        payInfo.roleLevel = roleLevel;
        payInfo.roleId = roleId;
        payInfo.roleName = roleName;
        payInfo.serverId = serverId;
        payInfo.serverName = serverName;
        payInfo.currencyName = "交易单位";
        payInfo.vipLevel = vipLevel;
        payInfo.balance = balance;
        payInfo.partyName = partyName;
        payInfo.ratio = "10";
        payInfo.ext = "订单自定义参数";

        // The lookup signature (Context, YNSDKPayInfo) must match the SDK method exactly, or
        // getClassMethod returns null.
        invokeMethod(getClassMethod("pay", Context.class, YNSDKPayInfo.class), context, payInfo);
    }

    /**
     * 退出游戏
     */
    public void exitGame() {
        invokeMethod(getClassMethod("exitGame", Context.class), context);
    }

    /**
     * Builds a YNSDKRoleInfo from the shared sample fields and reports it. enterGame, levelChange
     * and roleExit build the same bean and differ only in the SDK method they name.
     */
    protected void createRole() {
        YNSDKRoleInfo createInfo = new YNSDKRoleInfo();
        createInfo.serverId = serverId;
        createInfo.serverName = serverName;
        createInfo.roleId = roleId;
        createInfo.roleName = roleName;
        createInfo.roleLevel = roleLevel;
        createInfo.roleType = roleType;
        createInfo.partyName = partyName;
        createInfo.vipLevel = vipLevel;
        createInfo.balance = balance;
        createInfo.roleCTime = roleCreateTime;
        createInfo.rolechangeTime = roleChangeTime;

        invokeMethod(getClassMethod("createRole", Context.class, YNSDKRoleInfo.class), context, createInfo);
    }

    /**
     * Same bean as createRole, sent to the SDK's enterGame.
     */
    protected void enterGame() {
        YNSDKRoleInfo enterInfo =new YNSDKRoleInfo();
        enterInfo.serverId = serverId;
        enterInfo.serverName = serverName;
        enterInfo.roleId = roleId;
        enterInfo.roleName = roleName;
        enterInfo.roleLevel = roleLevel;
        enterInfo.roleType = roleType;
        enterInfo.partyName = partyName;
        enterInfo.vipLevel = vipLevel;
        enterInfo.balance = balance;
        enterInfo.roleCTime = roleCreateTime;
        enterInfo.rolechangeTime = roleChangeTime;

        invokeMethod(getClassMethod("enterGame", Context.class, YNSDKRoleInfo.class), context, enterInfo);
    }

    /**
     * Same bean as createRole; roleLevel is the fixed field, so each call reports the same level.
     */
    protected void levelChange() {
        YNSDKRoleInfo levelInfo =new YNSDKRoleInfo();
        levelInfo.serverId = serverId;
        levelInfo.serverName = serverName;
        levelInfo.roleId = roleId;
        levelInfo.roleName = roleName;
        levelInfo.roleLevel = roleLevel;
        levelInfo.roleType = roleType;
        levelInfo.partyName = partyName;
        levelInfo.vipLevel = vipLevel;
        levelInfo.balance = balance;
        levelInfo.roleCTime = roleCreateTime;
        levelInfo.rolechangeTime = roleChangeTime;

        invokeMethod(getClassMethod("levelChange", Context.class, YNSDKRoleInfo.class), context, levelInfo);
    }

    /**
     * Same bean as createRole, sent to the SDK's roleExit.
     */
    protected void roleExit() {
        YNSDKRoleInfo roleInfo =new YNSDKRoleInfo();
        roleInfo.serverId = serverId;
        roleInfo.serverName = serverName;
        roleInfo.roleId = roleId;
        roleInfo.roleName = roleName;
        roleInfo.roleLevel = roleLevel;
        roleInfo.roleType = roleType;
        roleInfo.partyName = partyName;
        roleInfo.vipLevel = vipLevel;
        roleInfo.balance = balance;
        roleInfo.roleCTime = roleCreateTime;
        roleInfo.rolechangeTime = roleChangeTime;

        invokeMethod(getClassMethod("roleExit", Context.class, YNSDKRoleInfo.class), context, roleInfo);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // An explicit Class array with Integer.TYPE makes the lookup match int parameters;
        // requestCode and resultCode are boxed for invoke and unboxed again by it.
        invokeMethod(getClassMethod("onActivityResult", new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Intent.class}),
                context, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super runs first, then the SDK is notified with the same context.
        super.onBackPressed();

        invokeMethod(getClassMethod("onBackPressed", Context.class), context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before any SDK call, because invokeMethod passes context and uses it for
        // its toasts.
        context = this;

        try {
            // If the class is missing, ClassNotFoundException is only printed and sdkClass stays
            // null for every later lookup.
            sdkClass = Class.forName("com.renletro.game.YNSDK");
            try {
                Method method = sdkClass.getMethod("getInstance");
                // getInstance is static, so invoke gets a null receiver; the returned object
                // becomes sdkInstance.
                sdkInstance = method.invoke(null);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        // If the SDK class declares no isTestUrl, the default is true, so the test endpoints are
        // used unless the field exists and is false.
        Object field = getClassField("isTestUrl");
        boolean isTestUrl = field != null ? (Boolean)field : true;
        if(isTestUrl) {
            // The static UrlManager fields are overwritten before initSdk runs, so the new values
            // are already in place when initSDK is invoked.
            UrlManager.INIT_URL = "http://test-server.example/Activate";
            UrlManager.CHECKLOGIN_URL = "http://test-server.example/Login";
            UrlManager.PAY_URL = "http://test-server.example/Pay";
            UrlManager.REPINFO_URL = "http://test-server.example/GameInfo";
            UrlManager.VERSIONURL = "http://test-server.example/Version";
            LogUtil.showLog("MergeUrl更新");
        }

        initSdk();

        // The root is vertical and holds two horizontal rows of buttons.
        LinearLayout ll = new LinearLayout(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        ll.setLayoutParams(lp);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setPadding(20, 20, 20, 20);

        LinearLayout titleLayout = new LinearLayout(DemoActivity.this);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleLayout.setLayoutParams(titleParams);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleLayout.setPadding(20, 50, 20, 20);


        Button btn_login = new Button(DemoActivity.this);
        btn_login.setText("登录");
        btn_login.setOnClickListener(new LoginClickListener(DemoActivity.this));
        // Width 0 with weight 1 gives each button an equal share of the row; with four buttons,
        // each gets a quarter.
        titleLayout.addView(btn_login, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        Button changeaccountbutton = new Button(DemoActivity.this);
        changeaccountbutton.setText("切换账号");
        changeaccountbutton.setOnClickListener(new ChangeAccountClickListener(DemoActivity.this));
        titleLayout.addView(changeaccountbutton, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));


        Button btn_pay = new Button(DemoActivity.this);
        btn_pay.setText("支付");
        btn_pay.setOnClickListener(new PayClickListener(DemoActivity.this));
        titleLayout.addView(btn_pay, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        Button exitbutton = new Button(DemoActivity.this);
        exitbutton.setText("退出");
        exitbutton.setOnClickListener(new ExitClickListener(DemoActivity.this));
        titleLayout.addView(exitbutton, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));


        LinearLayout uploadLayout = new LinearLayout(DemoActivity.this);
        LinearLayout.LayoutParams uploadParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        uploadLayout.setLayoutParams(uploadParams);
        uploadLayout.setOrientation(LinearLayout.HORIZONTAL);
        uploadLayout.setPadding(20, 20, 20, 20);

        Button uploadTribeDataButton = new Button(DemoActivity.this);
        uploadTribeDataButton.setText("选择区服上传");
        uploadTribeDataButton.setOnClickListener(new UploadServerClickListener(DemoActivity.this));

        Button createRoleButton = new Button(DemoActivity.this);
        createRoleButton.setText("创建角色上传");
        createRoleButton.setOnClickListener(new CreateRoleClickListener(DemoActivity.this));
        uploadLayout.addView(createRoleButton, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        Button enterGamebutton = new Button(DemoActivity.this);
        enterGamebutton.setText("进入游戏上传");
        enterGamebutton.setOnClickListener(new EnterGameClickListener(DemoActivity.this));
        uploadLayout.addView(enterGamebutton, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        Button levelchangeButton = new Button(DemoActivity.this);
        levelchangeButton.setText("等级改变上传");
        levelchangeButton.setOnClickListener(new LevelChangeClickListener(DemoActivity.this));
        uploadLayout.addView(levelchangeButton, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        Button roleexitButton = new Button(DemoActivity.this);
        roleexitButton.setText("退出游戏上传");
        roleexitButton.setOnClickListener(new RoleExitClickListener(DemoActivity.this));
        uploadLayout.addView(roleexitButton, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        // Both rows have weight 1 inside the full-height root, so they split the leftover vertical
        // space evenly.
        ll.addView(titleLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
        ll.addView(uploadLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
        setContentView(ll);


        // Login starts as soon as the activity is created, right after initSDK has been invoked,
        // with no button press needed.
        login();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The SDK is notified after super.onDestroy has run.
        invokeMethod(getClassMethod("onDestroy", Context.class), context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // 返回键交给SDK的退出游戏流程处理
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key goes to the SDK's exit flow. super is not called for this key, so
            // Activity's default back-key handling in onKeyDown is skipped, and false is returned.
            exitGame();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The SDK's onNewIntent takes Intent first and Context second, the reverse of the other
        // calls, and both the lookup and the arguments follow that order.
        invokeMethod(getClassMethod("onNewIntent", Intent.class, Context.class), intent, context);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Like the other lifecycle forwards, this looks the method up by name on every call and
        // relies on the SDK declaring onPause(Context) as public.
        invokeMethod(getClassMethod("onPause", Context.class), context);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        invokeMethod(getClassMethod("onRestart", Context.class), context);
    }

    @Override
    protected void onResume() {
        super.onResume();
        invokeMethod(getClassMethod("onResume", Context.class), context);
    }

    @Override
    protected void onStart() {
        super.onStart();
        invokeMethod(getClassMethod("onStart", Context.class), context);
    }

    @Override
    protected void onStop() {
        super.onStop();
        invokeMethod(getClassMethod("onStop", Context.class), context);
    }

}
