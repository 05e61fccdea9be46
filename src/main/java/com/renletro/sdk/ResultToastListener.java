/*
 * Parses a server reply as JSON and shows its msg as a toast only when result is 0; any other code
 * stays silent. A null or empty reply is ignored. Text that is not a JSON object produces a toast
 * of json followed by the localized data-anomaly string.
 */
package com.renletro.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.renletro.sdk.listener.NetResultListener;
import com.renletro.sdk.utils.ResourceUtil;
import com.renletro.sdk.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

class ResultToastListener implements NetResultListener {

    final GBGA sdk;
    final Context context;

    ResultToastListener(GBGA sdk, Context context) {
        this.sdk = sdk;
        this.context = context;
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
                int resultCode = json.optInt("result");
                String msg = json.optString("msg");

                // A missing result field reads as 0 through optInt, so such a reply also shows
                // msg.
                if (0 == resultCode) {
                    Utils.toast(context, msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Utils.toast(context, "json" + ResourceUtil.getString(context, "gbga_string_data_anomalies"));
            }
        }
    }
}
