/*
 * Receives the order response for YNSDK.pay and turns it into one of three results: a web payment
 * page, a GBGA payment, or onPayFail or onPayCancel on the game listener. It keeps the role and
 * product fields of the request. It also writes orderId_yn and ry_money back into the shared
 * YNSDK. The context must be an Activity, because the success path casts it to start activities.
 */
package com.renletro.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renletro.game.lib.callback.GBGAGameCallback;
import com.renletro.game.lib.util.ResourceUtil;
import com.renletro.sdk.view.WebViewActivity;
import com.renletro.ad.AdSdk;
import com.renletro.sdk.GBGA;
import com.renletro.sdk.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

class PayCallback
        implements GBGAGameCallback {
    PayCallback(YNSDK ynsdk, int amount, Context context, String serverId, String serverName, String roleId, String roleName, int level, String partyName, String vipLevel, String productName, String productDesc, String ratio, String ext, String pid, String productId) {
        this.sdk = ynsdk;
        this.amount = amount;
        this.context = context;
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.level = level;
        this.partyName = partyName;
        this.vipLevel = vipLevel;
        this.productName = productName;
        this.productDesc = productDesc;
        this.ratio = ratio;
        this.ext = ext;
        this.pid = pid;
        this.productId = productId;
    }

    final YNSDK sdk;
    final int amount;
    final Context context;
    final String serverId;
    final String serverName;
    final String roleId;
    final String roleName;
    final int level;
    final String partyName;
    final String vipLevel;
    final String productName;
    final String productDesc;
    final String ratio;
    final String ext;
    final String pid;
    final String productId;

    public void onGbgaGameCancel() {
        this.sdk.mListener.onPayCancel();
    }

    public void onGbgaGameFailure() {
        this.sdk.mListener.onPayFail();
    }

    /**
     * A response that fails to parse, or whose result is not 1, always ends in onPayFail.
     */
    public void onGbgaGameSuccess(String response) {
        try {
            JSONObject responseObj = new JSONObject(response);
            int result = responseObj.optInt("result");
            // The order id and the amount are stored before result is checked, so they are
            // overwritten even when the order fails.
            this.sdk.orderId_yn = responseObj.optString("orderid");
            // amount is in hundredths: 650 becomes 6.5, which goes to GBGA as "6.5" and to the web
            // page as a float extra.
            this.sdk.ry_money = (float) (this.amount / 100.0);
            if (1 == result) {
                String isSwop = responseObj.optString("swop");
                // When swop is "1", the player is sent to WebViewActivity with the returned url,
                // and the listener is registered through its static setter. GBGA.pay is skipped on
                // this path.
                if ("1".equals(isSwop)) {
                    String url = responseObj.optString("url");
                    Intent intent = new Intent(this.context, WebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("name", "充值支付");
                    intent.putExtra("orderId", this.sdk.orderId_yn);
                    intent.putExtra("amount", this.sdk.ry_money);
                    LogUtil.showLog("gbgaPayWeb -> " + url);
                    WebViewActivity.setPayLisener(this.sdk.mListener);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ((Activity) this.context).startActivity(intent);
                    return;
                }
                try {
                    responseObj.optString("callback");
                    // Otherwise GBGA performs the payment with the platform order id.
                    // AdSdk.onPayPre then gets the order data, with amount still in hundredths.
                    GBGA.getInstance().pay(this.context, sdk.orderId_yn, serverId, serverName, this.roleId, roleName, "" + level, partyName, vipLevel, productName, productDesc, this.ratio, "" + this.sdk.ry_money, ext, pid);

                    try {
                        JSONObject object = new JSONObject();
                        object.put("uid", sdk.uid_togame);
                        object.put("orderId", sdk.orderId_yn);
                        object.put("level", this.level);
                        object.put("roleId", this.roleId);
                        object.put("roleName", this.roleName);
                        object.put("serverId", this.serverId);
                        object.put("serverName", this.serverName);
                        object.put("productName", this.productName);
                        object.put("productDesc", this.productDesc);
                        object.put("productId", this.productId);
                        object.put("amount", this.amount);
                        AdSdk.onPayPre(this.context, object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (NumberFormatException e) {
                    // A NumberFormatException from this block shows a toast and calls onPayFail. A
                    // JSON error while building the ad data is only printed, after the payment has
                    // already started.
                    Utils.toast(this.context, ResourceUtil.getString(this.context, "gbga_fuse_amount_cannot_be_converted_to_integral_type"));
                    this.sdk.mListener.onPayFail();
                    e.printStackTrace();
                }
                return;
            }
            this.sdk.mListener.onPayFail();
        } catch (JSONException e) {
            e.printStackTrace();
            this.sdk.mListener.onPayFail();
        }
    }
}
