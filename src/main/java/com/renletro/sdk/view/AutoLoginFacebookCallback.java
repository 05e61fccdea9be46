/*
 * Handles the outcome of a Facebook login for the auto-login screen. On success the access token
 * is sent to the server as an oauth request, and the reply returns through
 * AutoLoginFacebookNetListener to the activity's handleLoginResponse. An error reports failure to
 * AutoLoginActivity's static listener, and a cancel does nothing.
 */
package com.renletro.sdk.view;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.renletro.sdk.net.NetManager;
import com.renletro.sdk.utils.Log;

import java.util.HashMap;
import java.util.Map;

class AutoLoginFacebookCallback implements FacebookCallback {
    final AutoLoginActivity activity;

    AutoLoginFacebookCallback(AutoLoginActivity activity) {
        this.activity = activity;
    }


    public void onError(FacebookException exception) {
        AutoLoginActivity.listener.onLoginFailed();
    }

    public void onSuccess(Object result) {
        LoginResult loginResult = (LoginResult) result;
        handleLoginResult(loginResult);

    }

    public void onCancel() {
    }

    /**
     * Builds the request from protocol 10029, oauth_type 1 and the token string, and uses
     * activity.activity as the context for NetManager.
     */
    public void handleLoginResult(LoginResult loginResult) {
        AccessToken accessToken = loginResult.getAccessToken();
        Log.i("Expires " + accessToken.getExpires());

        Map<String, Object> params = new HashMap<>();
        params.put("protocol", 10029);
        params.put("oauth_type", 1);
        params.put("oauth_token", accessToken.getToken());
        NetManager.getInstance().request(activity.activity, params, new AutoLoginFacebookNetListener(this));
    }

}
