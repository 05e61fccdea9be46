/*
 * Shows the SDK login screen: an account and password form filled from saved data, a drop-down of
 * stored accounts, and Facebook and Google sign-in entry points. Each button is wired to a
 * listener object that receives this activity. Google sign-in leaves through
 * startActivityForResult and comes back in onActivityResult. That method hands the Google task to
 * handleSignInResult and passes every other result to the Facebook callback manager. A server
 * reply goes to loginResult, which on success stores the user in AppConfig, logs analytics events,
 * saves the login type and name, notifies the static loginListener and closes the screen.
 */
package com.renletro.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renletro.sdk.AppConfig;
import com.renletro.sdk.account.AccountDao;
import com.renletro.sdk.bean.User;
import com.renletro.sdk.listener.GBGAListener;
import com.renletro.sdk.net.NetManager;
import com.renletro.sdk.utils.AdjustTracker;
import com.renletro.sdk.utils.AnalyticsTracker;
import com.renletro.sdk.utils.DataStore;
import com.renletro.sdk.utils.FacebookLogin;
import com.renletro.sdk.utils.GoogleLoginUtil;
import com.renletro.sdk.utils.Log;
import com.renletro.sdk.utils.ResourceUtil;
import com.renletro.sdk.utils.StringCodec;
import com.renletro.sdk.utils.Utils;
import com.renletro.sdk.widget.RegDialogBuilder;
import com.renletro.sdk.widget.SpinnerPopupWindow;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    private ImageView layout_user_line;
    private SpinnerPopupWindow mSpinerPopWindow;
    Activity mActivity;

    FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Static, so the listener given to startLoginActivity is still here when the new instance is
     * created. It is shared by every instance and checked for null before each callback, so a
     * missing listener silently skips the report.
     */
    static GBGAListener loginListener;

    /**
     * Raw rows from AccountDao.getUsers, each cast to a Map read by its "account" key. It is
     * reloaded every time the drop-down opens.
     */
    private List list;
    /**
     * Account names shown in the drop-down, in the same order as list. selectAccount indexes into
     * it by the position the popup reports.
     */
    private List nameList = new ArrayList();

    EditText edit_username;
    EditText edit_password;
    String pwd;
    String account;


    public User user;

    /**
     * Builds a User from the "datas" JSON of a login reply. Absent string fields become
     * optString's empty string, and an absent oauth_type becomes optInt's 0. is_bind is read only
     * when oauth_type is nonzero. On a JSONException the trace is printed and the User is still
     * returned with whatever was set before the failure.
     */
    final User explian(String str) {
        User user = new User();
        try {
            JSONObject json = new JSONObject(str);
            user.setLoginname(json.optString("loginname"));
            user.setSessionid(json.optString("sessionid"));

            user.setId(Integer.parseInt(json.optString("id")));
            user.setPhone(json.optString("pnumber"));
            user.setIdcard(json.optString("idcard"));
            user.setOauth_type(json.optInt("oauth_type"));
            if (json.optInt("oauth_type") != 0) {
                user.setIs_bind(json.optString("is_bind"));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return user;
    }


    /**
     * Stores the listener statically before starting the activity, because the Intent carries no
     * extras and the new instance can only reach the listener through the static field.
     */
    public static void startLoginActivity(Context context, GBGAListener loginListener) {
        LoginActivity.loginListener = loginListener;
        Intent login = new Intent(context, LoginActivity.class);
        context.startActivity(login);
    }

    /**
     * Replaces the listener shared by all instances without opening the screen.
     */
    public static void setGBGAListener(GBGAListener gbgaListener) {
        loginListener = gbgaListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View loginView = getLayoutInflater().inflate(ResourceUtil.getLayoutId(this, "gbga_dialog_login"), null);
        setContentView(loginView);
        // mActivity is set before initView, because every view lookup and helper created there
        // uses it as the Context.
        mActivity = this;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        initView(loginView);
    }

    /**
     * Binds the form views, creates the Facebook and Google helpers, attaches the click and
     * selection listeners, then fills the form from stored data.
     */
    private void initView(View loginView) {

        loginView.findViewById(ResourceUtil.getId(mActivity, "gbga_img_close")).setOnClickListener(new LoginCancelClickListener(this));

        edit_username = (EditText) loginView.findViewById(ResourceUtil.getId(mActivity, "gbga_et_username"));
        layout_user_line = (ImageView) loginView.findViewById(ResourceUtil.getId(mActivity, "gbga_rl_line"));
        edit_password = (EditText) loginView.findViewById(ResourceUtil.getId(mActivity, "gbga_et_password"));
        CheckBox checkboxShowPWdCb = (CheckBox) loginView.findViewById(ResourceUtil.getId(mActivity, "gbga_cb_isshow_pwd"));
        Button loginBtn = (Button) loginView.findViewById(ResourceUtil.getId(mActivity, "gbga_btn_login"));
        TextView forgetPwdTv = (TextView) loginView.findViewById(ResourceUtil.getId(mActivity, "gbga_tv_forgetpwd"));
        TextView quickRegisterTv = (TextView) loginView.findViewById(ResourceUtil.getId(mActivity, "gbga_tv_quick_reg"));

        // The Facebook helper must exist before any result arrives, because onActivityResult
        // passes every non-Google result to its callback manager.
        mFacebookLogin = new FacebookLogin(mActivity);
        loginView.findViewById(ResourceUtil.getId(mActivity, "gbga_ll_facebook_login")).setOnClickListener(new FacebookLoginClickListener(this));

        mGoogleLoginUtil = new GoogleLoginUtil(mActivity);
        ((LinearLayout) loginView.findViewById(ResourceUtil.getId(mActivity, "gbga_ll_google_login"))).setOnClickListener(new GoogleLoginClickListener(this));


        checkboxShowPWdCb.setOnCheckedChangeListener(new PasswordVisibilityListener(this));

        loginBtn.setOnClickListener(new LoginSubmitClickListener(this));
        quickRegisterTv.setOnClickListener(new RegisterClickListener(this));
        forgetPwdTv.setOnClickListener(new ForgetPwdClickListener(this));
        // The popup starts with the empty nameList. Its rows are filled only when showSpinWindow
        // runs.
        mSpinerPopWindow = new SpinnerPopupWindow(mActivity, true);
        //下拉框
        mSpinerPopWindow.setItems(nameList, 0);


        mSpinerPopWindow.setOnItemSelectListener(new AccountSelectListener(this));
        ImageView img_choice_username = (ImageView) loginView.findViewById(ResourceUtil.getId(mActivity, "gbga_img_choice_username"));
        img_choice_username.setOnClickListener(new SpinWindowClickListener(this));


        //取得账户密码

        String string = DataStore.readData(mActivity);
        // Saved data holds the name and password joined by a comma. The split limit of 2 keeps
        // later commas inside the password, so "bob,a,b" gives name "bob" and password "a,b".
        if (string != null && !TextUtils.isEmpty(string)) {
            String[] split = string.split(",", 2);

            edit_username.setText(split[0]);
            edit_password.setText(split[1]);

        } else {
            // With nothing saved, only the name from external storage is filled in. loginResult
            // writes that name after each successful login.
            String account = DataStore.readSdCardData();
            Log.i("account = " + account);
            edit_username.setText(account);
        }

    }


    /**
     * Opens the drop-down under the user line at the line's width, then reloads the stored
     * accounts into nameList and refreshes the popup with setItems. If getUsers returns null, the
     * method returns with nameList cleared and the popup keeps its previous items.
     */
    final void showSpinWindow() {

        mSpinerPopWindow.setWidth(layout_user_line.getWidth());
        mSpinerPopWindow.showAsDropDown(layout_user_line);


        AccountDao accountDao = new AccountDao(mActivity);
        list = accountDao.getUsers();
        accountDao.close();


        nameList.clear();
        if (list == null) return;
        for (Iterator iter = list.iterator(); iter.hasNext(); ) {
            Map item = (Map) iter.next();
            Object account = item.get("account");
            nameList.add(account);

        }
        mSpinerPopWindow.setItems(nameList, 0);


    }

    /**
     * Fills the form from the chosen drop-down row. The name comes from nameList and the password
     * is read from AccountDao under that name and passed through StringCodec.decode. Positions
     * outside nameList are ignored.
     */
    final void selectAccount(int pos) {

        if (pos >= 0 && pos < nameList.size()) {

            String key = (String) nameList.get(pos);
            edit_username.setText(key);


            AccountDao accountDao = new AccountDao(mActivity);
            String s = accountDao.getPwd(key);
            accountDao.close();
            edit_password.setText(StringCodec.decode(s));
        }
    }


    /**
     * Clears mActivity before finishing. loginResult calls this last, so its toasts and DataStore
     * calls still receive a Context.
     */
    final void activityFinish() {
        mActivity = null;

        this.finish();
    }

    /**
     * Handles a login reply shaped as {result, datas, msg}. result 1 means success and 0 means
     * failure, reported to the listener and shown as a toast of msg. Any other value does nothing.
     * On success, datas is parsed again for is_first and oauth_type.
     */
    final void loginResult(String str) {

        try {
            JSONObject json = new JSONObject(str);
            int result = json.optInt("result");
            String datas = json.optString("datas");
            String msg = json.optString("msg");

            Log.i("obj result=" + result);

            if (1 == result) {
                User user = explian(datas);
                Utils.toast(mActivity, ResourceUtil.getString(mActivity, "gbga_string_login_success"));
                AppConfig.setUser(user);

                // is_first 1 marks a newly created account, so a registration is tracked with
                // Adjust and a Firebase sign-up event is logged.
                int is_first = Integer.parseInt(new JSONObject(datas).optString("is_first"));

                if (is_first == 1) {
                    AdjustTracker.getInstance().trackRegistration(this);
                    // oauth_type 1 is logged as Facebook. Every other value, including 0 for a
                    // missing field, is logged as Google; the same rule holds for the login event
                    // below.
                    if (new JSONObject(datas).optInt("oauth_type") == 1) {
                        AnalyticsTracker.getInstance().logSignUp(mFirebaseAnalytics, "Facebook");
                    } else {
                        AnalyticsTracker.getInstance().logSignUp(mFirebaseAnalytics, "Google");
                    }
                }


                if (new JSONObject(datas).optInt("oauth_type") == 1) {
                    AnalyticsTracker.getInstance().logLogin(mFirebaseAnalytics, "Facebook");
                } else {
                    AnalyticsTracker.getInstance().logLogin(mFirebaseAnalytics, "Google");
                }

                //保存登录类型
                DataStore.saveType(mActivity, new JSONObject(datas).optInt("oauth_type"));


                // The name written here prefills the form on a later launch that has no saved name
                // and password.
                DataStore.writeSdCardData(user.getLoginname());
                if (loginListener != null) loginListener.onLoginSuccess(user);
                activityFinish();
            } else if (result == 0) {
                if (loginListener != null) loginListener.onLoginFailed();
                Utils.toast(mActivity, msg);
            }


        } catch (JSONException e) {
            // A malformed reply only shows a data-error toast. loginListener is not called and the
            // screen stays open.
            e.printStackTrace();
            Utils.toast(mActivity, "json" + ResourceUtil.getString(mActivity, "gbga_string_data_anomalies"));
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back closes the screen through activityFinish and consumes the key, so loginListener
            // receives neither success nor failure.
            case KeyEvent.KEYCODE_BACK:
                activityFinish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //为注册使用
    final void reg(Context context, GBGAListener listener) {
        // Opens the registration dialog. Its confirm and dismiss handlers each wrap this activity,
        // and the caller's listener is passed along with each one.
        RegDialogBuilder builder = new RegDialogBuilder(context);
        builder.setListeners(new LoginDialogOkListener(this), listener);
        builder.setDismissListeners(new LoginDialogCancelListener(this), listener);
        builder.createDialog().show();
    }


    ///////////////// 谷歌 this is 请求码
    final void signIn() {
        // Launches the Google sign-in flow. Its result returns to onActivityResult under
        // RC_SIGN_IN.
        Intent signInIntent = mGoogleLoginUtil.getSignInClient().getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Request code that onActivityResult uses to tell Google sign-in results apart from Facebook
     * ones.
     */
    private static final int RC_SIGN_IN = 9001;
    GoogleLoginUtil mGoogleLoginUtil;

    /**
     * Reads the signed-in Google account and sends its ID token to the server with oauth_type 2.
     * The reply goes to LoginNetListener. A failed sign-in only logs its status code, and the
     * screen stays open.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            Log.i("account " + account.toString());
            Log.i("idToken  " + (account.getIdToken() != null ? "present" : "null"));
            Log.i("expired " + account.getExpirationTimeSecs());

            Map pmap = new HashMap();
            pmap.put("protocol", 10029);
            pmap.put("oauth_type", 2);
            pmap.put("oauth_token", account.getIdToken());
            pmap.put("isshowLoading", "true");
            pmap.put("msg", ResourceUtil.getString(mActivity, "gbga_string_login_now"));
            NetManager.getInstance().request(mActivity, pmap, new LoginNetListener(this));

        } catch (ApiException e) {

            Log.w("signInResult:failed code=" + e.getStatusCode());
        }
    }


    ////////// facebook
    public void fbLogin() {
        // Registers LoginFacebookCallback with the login manager. It receives results only when
        // onActivityResult forwards them to the callback manager.
        mFacebookLogin.getLoginManager().registerCallback(mFacebookLogin.getCallbackManager(),
                new LoginFacebookCallback(this));
    }

    FacebookLogin mFacebookLogin;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results with null data are dropped before either branch. The super call still runs for
        // every result.
        if (data != null) {
            if (requestCode == RC_SIGN_IN) {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                handleSignInResult(task);
            } else {
                Log.i(mFacebookLogin.getCallbackManager() == null ? "mFacebookLogin.getCallbackManager() is null" : "mFacebookLogin.getCallbackManager() is not null");
                mFacebookLogin.getCallbackManager().onActivityResult(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
