/*
 * Handles the server's reply to a payment request and opens the matching payment screen. When the
 * reply has result 1, its datas array decides the screen: a single googlepay entry goes to
 * GooglePayCallbackActivity, and anything else goes to PayActivity. Each screen gets the SDK's
 * listener through a static setter before it starts. Other result codes show the server's msg, and
 * text that does not parse as JSON shows a data-anomaly toast.
 */
package com.renletro.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renletro.sdk.listener.NetResultListener;
import com.renletro.sdk.utils.ResourceUtil;
import com.renletro.sdk.utils.Utils;
import com.renletro.sdk.view.GooglePayCallbackActivity;
import com.renletro.sdk.view.PayActivity;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PayResultListener implements NetResultListener {

    final GBGA sdk;
    final Context context;
    final HashMap params;

    PayResultListener(GBGA sdk, Context context, HashMap params) {
        this.sdk = sdk;
        this.context = context;
        this.params = params;
    }

    @Override
    public void getResult(String result) {
        /**
         * 以json对返回的结果进行解析
         */
        // 先判断返回结果是否为空
        if (result != null && !TextUtils.isEmpty(result)) {
            try {
                JSONObject json = new JSONObject(result);
                // A missing result field reads as 0 through optInt, so it takes the msg toast
                // branch.
                int resultCode = json.optInt("result");
                String msg = json.optString("msg");

                if (1 == resultCode) {
                    String datas = json.optString("datas");
                    // datas is itself parsed as a JSON array; if that text is not a valid array,
                    // the JSONException handler below shows the anomaly toast.
                    JSONArray jsonArray = new JSONArray(datas);
                    int length = jsonArray.length();
                    // The length check runs before get(0), so an empty array falls through to
                    // PayActivity instead of failing; two entries, even if both are googlepay,
                    // also go to PayActivity.
                    if ((jsonArray != null) && (length == 1) && (((JSONObject) jsonArray
                         .get(0)).optString("pay_type").equals("googlepay"))) {
                        JSONObject jsonPay = (JSONObject) jsonArray.get(0);
                        GooglePayCallbackActivity.setListener(sdk.mListener);
                        Intent intent = new Intent(context, GooglePayCallbackActivity.class);
                        intent.putExtra("product_id", jsonPay.optString("product_id"));
                        intent.putExtra("order_id", jsonPay.optString("order_id"));
                        intent.putExtra("public_key", jsonPay.optString("public_key"));
                        // The entry's price field is passed under the pay_price key.
                        intent.putExtra("pay_price", jsonPay.optString("price"));
                        context.startActivity(intent);
                    } else {
                        PayActivity.setGBGAListener(sdk.mListener);
                        Intent intent = new Intent(context, PayActivity.class);
                        // NEW_TASK lets the activity start from a context that is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // PayActivity receives the raw datas text, the all_details string and the
                        // original request params, not the parsed array.
                        intent.putExtra("info", datas);

                        intent.putExtra("all_details", json.optString("all_details"));

                        intent.putExtra("map", params);
                        context.startActivity(intent);

                    }
                } else {
                    Utils.toast(context, msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Utils.toast(context, "json"
                      + ResourceUtil.getString(context, "gbga_string_data_anomalies"));
            }
        }
    }
}
