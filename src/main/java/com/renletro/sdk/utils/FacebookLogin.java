/*
 * Wraps Facebook login for one activity. login checks the current access token. Without one, it
 * starts a login asking for public profile and email, and the result reaches callbacks registered
 * with this object's CallbackManager. With one, it sends an asynchronous profile request to a
 * ProfileInfoCallback and at the same time asks whether to log out of Facebook, with
 * LogoutClickListener handling the confirm button.
 */
package com.renletro.sdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;

import java.util.Arrays;

/**
 * Facebook 登录：未登录时发起登录（结果由界面注册的回调接收）；
 * 已登录时读取资料并询问是否退出 Facebook 账号
 */
public class FacebookLogin {

    private final Activity activity;
    /**
     * There is one CallbackManager per instance, so registering callbacks and forwarding activity
     * results must go through the same FacebookLogin object.
     */
    private final CallbackManager callbackManager = CallbackManager.Factory.create();

    public FacebookLogin(Activity activity) {
        this.activity = activity;
    }

    public LoginManager getLoginManager() {
        // Returns the Facebook SDK's shared LoginManager, so every instance works with the same
        // login state.
        return LoginManager.getInstance();
    }

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    public void login() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken == null) {
            getLoginManager().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
            return;
        }
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new ProfileInfoCallback(this));
        Bundle parameters = new Bundle();
        // Only these fields are requested from the me endpoint.
        parameters.putString("fields", "id,name,gender,email,picture,locale");
        request.setParameters(parameters);
        request.executeAsync();
        // The dialog is shown right after the request starts, without waiting for the profile
        // reply; cancel only closes it.
        new AlertDialog.Builder(activity)
                .setMessage(ResourceUtil.getString(activity, "gbga_string_facebook_logout_tips"))
                .setPositiveButton(ResourceUtil.getString(activity, "gbga_string_confirm"), new LogoutClickListener(this))
                .setNegativeButton(ResourceUtil.getString(activity, "gbga_string_cancel"), null)
                .show();
    }
}
