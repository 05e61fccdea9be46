/*
 * Sets up Google Sign-In for an Activity. initGoogleSignIn builds options that ask for an ID token
 * for the server_client_id string resource and for the email, creates the client, starts a silent
 * sign-in, and reports the last signed-in account with the client to a GoogleInitListener.
 * setInitListener is a second entry point into the same setup.
 */
package com.renletro.sdk.utils;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class GoogleLoginUtil {

    private Activity activity;
    // google登录对象
    private GoogleSignInClient signInClient;

    public GoogleLoginUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * Null until initGoogleSignIn has run.
     */
    public GoogleSignInClient getSignInClient() {
        return signInClient;
    }

    /**
     * 初始化google
     */
    public void initGoogleSignIn(GoogleInitListener googleInitListener) {
        // Configure sign-in to request the user's ID token and email address.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(
                GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(
                        ResourceUtil.getString(activity, "server_client_id"))
                .requestEmail().build();
        // 使用activity与gso构造用于登录的GoogleSignInClient
        signInClient = GoogleSignIn.getClient(activity, gso);
        // 静默登录
		signInClient.silentSignIn();

        // 获取上次登录的账号，回调给监听者
        GoogleSignInAccount gsa = GoogleSignIn.getLastSignedInAccount(activity);
        // The silent sign-in task is not awaited, so the account reported is the one already
        // stored on the device, and it is null when nobody has signed in; the listener must handle
        // null.
        googleInitListener.initFinish(gsa == null ? null : gsa,
                getSignInClient());
    }

    /**
     * 设置初始化回调并创建登录对象
     */
    public void setInitListener(GoogleInitListener googleInitListener) {
        initGoogleSignIn(googleInitListener);
    }

    /** google初始化回调 */
	public interface GoogleInitListener {
		/**
		 * Called synchronously from initGoogleSignIn, on the caller's thread.
		 */
		void initFinish(GoogleSignInAccount account,
				GoogleSignInClient client);
	}

    /** google登录回调 */
	public interface GoogleLoginListener {

        /**　失败 */
		void LoginFailed(String status);

        /** 登录成功回调 */
		void loginSuccess(GoogleSignInAccount account);
    }
}
