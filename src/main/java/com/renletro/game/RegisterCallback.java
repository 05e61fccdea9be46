/*
 * Handles the server's verdict on a check made after SDK registration, in the same way
 * LoginCallback does for login. On result 1 it stores the user ids in YNSDK, records a
 * registration with Tracking and passes result, userid and sessionid to the game's onLoginSuccess.
 * Apart from cancel, every other outcome reports a login failure and reopens the SDK login.
 */
package com.renletro.game;

import com.renletro.ad.AdSdk;
import com.renletro.game.lib.callback.GBGAGameCallback;
import com.renletro.sdk.GBGA;
import com.reyun.tracking.sdk.Tracking;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterCallback implements GBGAGameCallback {

    final GbgaSdkListener owner;

    RegisterCallback(GbgaSdkListener owner) {
        this.owner = owner;
    }

    @Override
    public void onGbgaGameCancel() {
        owner.ynSdk.mListener.onLoginCancel();
    }

    @Override
    public void onGbgaGameFailure() {
        owner.ynSdk.mListener.onLoginFail();
        GBGA.getInstance().login(owner.context);
    }

    @Override
    public void onGbgaGameSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // A missing or non-numeric result reads as 0 and so fails.
            int res = jsonObject.optInt("result");
            if (1 == res) {
                // 登录成功
                owner.ynSdk.uid_togame=jsonObject.optString("userid");
                Tracking.setRegisterWithAccountID(owner.ynSdk.uid_togame);

                owner.ynSdk.uid_channel=jsonObject.optString("uid");
                String userid = jsonObject.optString("userid");
                String sessionid = jsonObject.optString("sessionid");
                //组装json
                JSONObject backJson = new JSONObject();
                backJson.put("result", 1);
                backJson.put("userid", userid);
                backJson.put("sessionid", sessionid);
                String data = backJson.toString();
                owner.ynSdk.mListener.onLoginSuccess(data);

                // The ad SDK gets the account id only after the game has been told of the login.
                AdSdk.setAccountId(owner.context, userid);
            } else {
                // 登录失败
                owner.ynSdk.mListener.onLoginFail();
                GBGA.getInstance().login(owner.context);
            }

        } catch (JSONException e) {
            owner.ynSdk.mListener.onLoginFail();
            GBGA.getInstance().login(owner.context);
        }
    }
}
