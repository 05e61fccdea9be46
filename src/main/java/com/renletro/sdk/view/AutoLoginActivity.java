/*
 * Runs the automatic sign-in screen shown at game start and picks the route from the account type
 * that DataStore saved. Type 1 starts a Facebook login, type 2 initialises Google sign-in, and any
 * other value sends the saved login name and password to the server. Google results come back
 * through onActivityResult to handleSignInResult, which exchanges the ID token with the server;
 * Facebook results are forwarded to its callback manager. Server replies to a login end in
 * handleLoginResponse. On success it logs analytics and hands off to AutoLoginHandler after a
 * second; on failure it tells the static listener and closes the screen.
 */
package com.renletro.sdk.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.renletro.sdk.bean.User;
import com.renletro.sdk.listener.GBGAListener;
import com.renletro.sdk.net.NetManager;
import com.renletro.sdk.utils.AnalyticsTracker;
import com.renletro.sdk.utils.DataStore;
import com.renletro.sdk.utils.FacebookLogin;
import com.renletro.sdk.utils.GoogleLoginUtil;
import com.renletro.sdk.utils.Log;
import com.renletro.sdk.utils.ResourceUtil;
import com.renletro.sdk.utils.Utils;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏启动时，自动登录的界面
 */
public class AutoLoginActivity extends BaseActivity {

    Activity activity;
    ProgressBar progressBar;
    Button changeButton;
    private TextView loadingMessage;
    static GBGAListener listener;
    private GoogleLoginUtil googleLogin;
    private FacebookLogin facebookLogin;

    /**
     * Public; handleLoginResponse sets it back to 2 after the server accepts a login.
     */
    public int loginState = 2;
    private boolean loginStarted = false;
    /**
     * Bound to this activity; handleLoginResponse posts message 1 to it after a successful login.
     */
    public Handler handler = new AutoLoginHandler(this);

    private String loginName;
    private String password;
    /**
     * Raw datas string from the most recent login reply, kept after handleLoginResponse returns.
     */
    String datas;

    FirebaseAnalytics analytics;

    /**
     * 解析用户信息
     *
     * @param json
     * @return
     */
    User parseUser(String json) {
        // optString gives an empty string for any missing text field. If getInt finds no
        // oauth_type, the JSONException is caught and logged, and the User filled so far is
        // returned.
        User user = new User();
        try {
            JSONObject jsonObject = new JSONObject(json);
            user.setLoginname(jsonObject.optString("loginname"));
            user.setSessionid(jsonObject.optString("sessionid"));
            user.setSystemname(jsonObject.optString("systemname"));
            user.setId(Integer.parseInt(jsonObject.optString("id")));
            user.setPhone(jsonObject.optString("pnumber"));
            user.setIdcard(jsonObject.optString("idcard"));
            user.setExt(jsonObject.optString("ext"));
            user.setOauth_type(jsonObject.getInt("oauth_type"));
            // 第三方登录才有绑定信息
            if (jsonObject.getInt("oauth_type") != 0) {
                user.setIs_bind(jsonObject.optString("is_bind"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return user;
    }

    /**
     * 启动方式
     *
     * @param activity
     * @param listener
     */
    public static void start(Activity activity, GBGAListener listener) {
        // The listener goes in a static field shared by every instance, so a later start call
        // replaces it for any screen still open.
        AutoLoginActivity.listener = listener;
        Intent intent = new Intent(activity, AutoLoginActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires window features to be requested before setContentView, so this runs
        // first; the window is also made fullscreen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View view = LayoutInflater.from(this).inflate(ResourceUtil.getLayoutId(this, "gbga_dialog_autologin"),
                null);
        setContentView(view);

        // activity must be set before initViews, which passes it to ResourceUtil, DataStore and
        // the login helpers.
        activity = this;
        initViews(view);

        analytics = FirebaseAnalytics.getInstance(this);

    }

    private void initViews(View view) {
        progressBar = (ProgressBar) view.findViewById(ResourceUtil.getId(activity, "gbga_pb"));
        loadingMessage = (TextView) view.findViewById(ResourceUtil.getId(activity, "gbga_tv_loading_message"));
        changeButton = (Button) view.findViewById(ResourceUtil.getId(activity, "gbga_btn_change"));

        progressBar.setVisibility(View.VISIBLE);

        changeButton.setOnClickListener(new AutoLoginReloginListener(this));

        Log.i("AccountType " + DataStore.getType(activity));

        // Both third-party branches return early, so only other stored types fall through to the
        // saved-password login below.
        if (DataStore.getType(activity) == 1) {  // 自动Facebook登录
            loadingMessage.setText(ResourceUtil.getString(activity, "gbga_string_facebook_login")
                    + ResourceUtil.getString(activity, "gbga_string_login_now"));
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            facebookLogin = new FacebookLogin(activity);
            facebookLogin.login();
            // The Facebook result reaches this callback through onActivityResult, which forwards
            // every non-Google request code to the same callback manager.
            registerFacebookCallback();
            return;
        } else if (DataStore.getType(activity) == 2) {  // 自动Google登录
            loadingMessage.setText(ResourceUtil.getString(activity, "gbga_string_google_login")
                    + ResourceUtil.getString(activity, "gbga_string_login_now"));
            // googleLogin must be set here because startGoogleSignIn reads its sign-in client
            // later.
            googleLogin = new GoogleLoginUtil(activity);
            googleLogin.initGoogleSignIn(new AutoLoginGoogleInitListener(this));
            return;
        }

        // 读取保存的登录名和密码
        String userNamePass = DataStore.readData(activity);

        // Saved data has the form "name,password", so "bob,pw" gives loginName bob and password
        // pw. With nothing saved, only the shown text comes from the SD card, and both fields go
        // into the request as null.
        if (userNamePass != null && !TextUtils.isEmpty(userNamePass)) {
            String[] split = userNamePass.split(",", 2);
            loginName = split[0];
            loadingMessage.setText(loginName + "," + ResourceUtil.getString(activity, "gbga_string_login_now"));
            password = split[1];
        } else {
            loadingMessage.setText(DataStore.readSdCardData() + "," + ResourceUtil.getString(activity, "gbga_string_login_now"));
        }
        Map<String, Object> maps = new HashMap<String, Object>();
        // Protocol 10003 with oauth_type 0 is the account-and-password login;
        // AutoLoginResultListener receives the reply.
        maps.put("protocol", 10003);
        maps.put("loginname", loginName);
        maps.put("oauth_type",0);
        maps.put("password", password);
        maps.put("isshowLoading", "false");
        maps.put("msg", ResourceUtil.getString(activity, "gbga_string_login_now"));
        NetManager.getInstance().request(activity, maps, new AutoLoginResultListener(this));
    }

    /**
     * Google登录的回调
     *
     * @param completedTask
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        // A failed task skips the server call and reports onLoginFailed at once.
        if (completedTask.isSuccessful()) {
            try {
                // Google Sign In was successful, authenticate with your server
                GoogleSignInAccount account = completedTask.getResult(ApiException.class);

                Log.i("account " + account.toString());
                Log.i("expired " + account.getExpirationTimeSecs());

                String oauth_id = account.getId();
                String oauth_token = account.getIdToken();

                Map<String, Object> maps = new HashMap<String, Object>();
                // The Google ID token goes to the server as protocol 10029 with oauth_type 2;
                // AutoLoginNetListener receives the reply.
                maps.put("protocol", 10029);
                maps.put("oauth_type", 2);
                maps.put("oauth_token", oauth_token);
                NetManager.getInstance().request(activity, maps, new AutoLoginNetListener(this));

            } catch (ApiException e) {
                // The ApiException status code indicates the detailed failure reason.
                // Please refer to the GoogleSignInStatusCodes class reference for more information.
                Log.w("signInResult:failed code=" + e.getStatusCode());
            }
        } else {
            listener.onLoginFailed();
        }
    }

    /**
     * 处理登录返回的结果
     *
     * @param result
     */
    final void handleLoginResponse(String result) {
        try {

            // A null or empty reply reports onLoginFailed and closes the screen.
            if (result != null && !TextUtils.isEmpty(result)) {
                JSONObject jsonObject = new JSONObject(result);
                int loginResult = jsonObject.optInt("result");
                datas = jsonObject.optString("datas");
                String msg = jsonObject.optString("msg");
                // result 1 means success and 0 means failure; any other value leaves the screen
                // open and does nothing further.
                if (1 == loginResult) {

                    JSONObject dataObj = new JSONObject(datas);
                    // oauth_type 1 is logged as a Facebook login, and every other value is logged
                    // as Google.
                    if (dataObj.optInt("oauth_type") == 1) {
                        AnalyticsTracker.getInstance().logLogin(analytics, "Facebook");
                    } else {
                        AnalyticsTracker.getInstance().logLogin(analytics, "Google");
                    }

                    // 自动登录成功
                    loginState = 2;
                    // Message 1 reaches AutoLoginHandler after 1000 ms, which leaves the screen up
                    // for a second.
                    handler.sendEmptyMessageDelayed(1, 1000);
                } else if (loginResult == 0) {  // 登录失败
                    if (listener != null) {
                        listener.onLoginFailed();
                    }
                    Utils.toast(activity, msg);
                    finish();
                }
            } else {
                if (listener != null) {
                    listener.onLoginFailed();
                }
                finish();
            }
        } catch (JSONException e) {
            // Malformed JSON in the reply or in datas reports onLoginFailed, shows a data-error
            // toast and closes the screen.
            e.printStackTrace();
            if (listener != null) {
                listener.onLoginFailed();
            }
            Utils.toast(activity, "json" + ResourceUtil.getString(activity, "gbga_string_data_anomalies"));
            finish();
        }
    }

    /**
     * 开始Google登录
     */
    final void startGoogleSignIn() {
        // onActivityResult matches request code 9001 to route the result to handleSignInResult.
        GoogleSignInClient googleSignInClient = googleLogin.getSignInClient();
        Intent signInIntent = googleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, 9001);
    }

    public void registerFacebookCallback() {
        // Uses the same callback manager that onActivityResult forwards to, so Facebook results
        // reach AutoLoginFacebookCallback.
        facebookLogin.getLoginManager().registerCallback(facebookLogin.getCallbackManager(),
                new AutoLoginFacebookCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results for 9001 go to Google sign-in and return early; every other code goes to the
        // Facebook callback manager.
        if (requestCode == 9001) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
            return;
        }
        facebookLogin.getCallbackManager().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Reapplied on every start: full width, content height and top gravity keep the screen as
        // a strip along the top.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.TOP);
    }
}
