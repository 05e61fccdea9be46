/*
 * Handles Facebook login results for the login screen. On success the access token is sent to the
 * server, and the reply reaches LoginActivity.loginResult through LoginFacebookNetListener. Errors
 * and cancels are ignored here, so no listener is notified for them.
 */
package com.renletro.sdk.view;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.renletro.sdk.net.NetManager;
import com.renletro.sdk.utils.Log;
import com.renletro.sdk.utils.ResourceUtil;

import java.util.HashMap;
import java.util.Map;

class LoginFacebookCallback implements FacebookCallback {
    final LoginActivity activity;

    LoginFacebookCallback(LoginActivity activity) {
        this.activity = activity;
    }


    public void onError(FacebookException exception) {
    }

    public void onSuccess(Object result) {
        LoginResult loginResult = (LoginResult) result;
        handleLoginResult(loginResult);

    }

    public void onCancel() {
    }

    /**
     * Sends the same oauth request as auto-login (protocol 10029, oauth_type 1, token), plus the
     * isshowLoading flag and a msg string read from the gbga_string_login_now resource.
     */
    public void handleLoginResult(LoginResult loginResult) {
        AccessToken accessToken = loginResult.getAccessToken();
        Log.i("Expires " + accessToken.getExpires());

        Map<String, Object> params = new HashMap<>();
        params.put("protocol", 10029);
        params.put("oauth_type", 1);
        params.put("oauth_token", accessToken.getToken());
        params.put("isshowLoading", "true");
        params.put("msg", ResourceUtil.getString(activity.mActivity, "gbga_string_login_now"));

        NetManager.getInstance().request(activity.mActivity, params, new LoginFacebookNetListener(this));
    }

}
