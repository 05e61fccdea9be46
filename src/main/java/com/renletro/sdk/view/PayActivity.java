/*
 * Shows the payment screen for one order. It parses the JSON list of payment methods from the
 * launching Intent into PayType objects. When the only method is exactly googlepay, Google billing
 * starts at once; otherwise the methods are listed under the combined details text.
 * onActivityResult sends a completed Google purchase to Adjust and the server, and turns result
 * codes 2250101 and 0 into messages for payHandler. payStatus picks which payListener callback
 * fires when back is pressed.
 */
package com.renletro.sdk.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renletro.sdk.adapter.PayTypeAdapter;
import com.renletro.sdk.bean.PayType;
import com.renletro.sdk.bean.Price;
import com.renletro.sdk.listener.GBGAListener;
import com.renletro.sdk.net.NetManager;
import com.renletro.sdk.utils.AdjustTracker;
import com.renletro.sdk.utils.DeviceInfo;
import com.renletro.sdk.utils.Log;
import com.renletro.sdk.utils.ResourceUtil;
import com.renletro.sdk.utils.google.BillingManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends BaseActivity {

    private View rootView;
    /**
     * Details text shown above the list: all_details from the Intent first, then each method's
     * details, each after a blank line.
     */
    private StringBuilder details = new StringBuilder();
    private TextView detailsView;
    /**
     * Static and shared by all instances. Set through setGBGAListener before this screen opens.
     */
    static GBGAListener payListener;
    /**
     * price and orderId are taken from the googlepay entry, the last one if several exist, and
     * used only for the Adjust purchase event.
     */
    private double price;
    private String orderId;

    /**
     * Read by onKeyDown: 1 reports success, 0 failure and 2 unknown. It starts at 0, so pressing
     * back before any result reports failure.
     */
    int payStatus = 0;

    View paySuccessLayout;
    TextView titleView;
    ImageView resultImage;

    public static void setGBGAListener(GBGAListener gbgaListener) {
        payListener = gbgaListener;
    }

    /**
     * Picks the method branch with contains, so a type such as "googlepay_x" takes the googlepay
     * branch. Types matching no branch get only pay_type. A JSONException stops parsing, and
     * neither the list nor billing is set up.
     */
    private void parsePayTypes(String saObjs) {
        Log.i("info: " + saObjs);
        try {
            JSONArray obj = new JSONArray(saObjs);
            int length1 = obj.length();

            ArrayList<PayType> payTypes = new ArrayList<>();

            for (int i = 0; i < length1; i++) {
                PayType pt = new PayType();
                JSONObject object = (JSONObject) obj.get(i);
                Log.i("obj: " + object.toString());

                String payTypeStr = object.optString("pay_type");
                pt.setPay_type(payTypeStr);
                if (payTypeStr.contains("bluepayCashcard")) {
                    details.append("\n\n" + object.optString("details"));
                    pt.setIntroduction(object.optString("introduction"));
                    pt.setUrl(object.optString("url"));
                } else if (payTypeStr.contains("bluepaySms")) {

                    details.append("\n\n" + object.optString("details"));
                    pt.setIntroduction(object.optString("introduction"));
                    pt.setUrl(object.optString("url"));
                    // Only bluepaySms entries carry a price list, built by parsePriceList.
                    pt.setPrice_list(parsePriceList(object, payTypeStr));

                } else if (payTypeStr.contains("googlepay")) {
                    details.append("\n\n" + object.optString("details"));
                    pt.setIntroduction(object.optString("introduction"));
                    pt.setNotifyUrl(object.optString("notifyUrl"));
                    pt.setOrder_id(object.optString("order_id"));
                    pt.setProduct_id(object.optString("product_id"));
                    pt.setPublic_key(object.optString("public_key"));


                    //adjust通知
                    orderId = object.optString("order_id");
                    price = Double.parseDouble(object.optString("price"));
                }
                payTypes.add(pt);
            }


            // Billing starts directly only for a single entry whose type equals exactly
            // "googlepay". Any other mix, including one "googlepay_x" entry, shows the list.
            if (payTypes != null && payTypes.size() == 1 && payTypes.get(0).getPay_type().equals("googlepay")) {
                BillingManager.getInstance().init(this,
                        payTypes.get(0).getProduct_id(),
                        payTypes.get(0).getOrder_id(),
                        payTypes.get(0).getPublic_key());
            } else {

                detailsView.setText(details);
                GBGAListView listView = (GBGAListView) findViewById(ResourceUtil.getId(context, "gbga_paytype_listView"));
                PayTypeAdapter adapter = new PayTypeAdapter(context, payTypes);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new PayTypeItemClickListener(this, listView, adapter));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps each price_list element to a Price for bluepaySms. For any other type it adds null, so
     * the list length always matches the array. It returns null only when object is null.
     */
    private List parsePriceList(JSONObject object, String payType) {
        if (object == null) return null;
        List<Price> priceList = new ArrayList<>();

        JSONArray jsonArray = null;
        try {
            jsonArray = object.optJSONArray("price_list");
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject priceJson = (JSONObject) jsonArray.get(i);
                Price price;
                // An exact equals, unlike the caller's contains. For example, "bluepaySms2"
                // reaches this method but produces only null entries.
                if (payType.equals("bluepaySms")) {
                    price = new Price((float) priceJson.optDouble("pay_price"),
                            priceJson.optString("game_price"),
                            priceJson.optString("game_unit"),
                            priceJson.optString("url"),
                            priceJson.optString("product_id"),
                            priceJson.optString("pay_unit"),
                            priceJson.optString("introduction"));

                } else {
                    price = null;
                }
                priceList.add(price);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return priceList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is chosen once, from the orientation at creation.
        if (DeviceInfo.isPortrait(this)) {
            rootView = LayoutInflater.from(this).inflate(ResourceUtil.getLayoutId(this, "gbga_activity_pay_p"), null);
        } else {
            rootView = LayoutInflater.from(this).inflate(ResourceUtil.getLayoutId(this, "gbga_activity_pay_l"), null);
        }
        setContentView(rootView);

        String info = (String) getIntent().getSerializableExtra("info");
        String all_details = getIntent().getStringExtra("all_details");
        Map map = (HashMap) getIntent().getSerializableExtra("map");
        // Without the info extra there is nothing to list, so the screen closes before any view is
        // bound.
        if (info == null) {
            finish();
            return;
        }
        // initViews must run before parsePayTypes, which writes to detailsView. all_details is
        // appended first so it heads the text.
        initViews();
        details.append(all_details);
        parsePayTypes(info);
    }

    private void initViews() {
        rootView.findViewById(ResourceUtil.getId(this, "gbga_ll_black")).setOnClickListener(new PayResultConfirmListener(this));
        paySuccessLayout = findViewById(ResourceUtil.getId(this, "gbga_layout_pay_success"));
        titleView = (TextView) findViewById(ResourceUtil.getId(this, "gbga_tv_paytitle"));
        resultImage = (ImageView) findViewById(ResourceUtil.getId(this, "gbga_img_payresult"));
        detailsView = (TextView) findViewById(ResourceUtil.getId(this, "gbga_tv_paytype_details"));
        findViewById(ResourceUtil.getId(this, "gbga_btn_backgame")).setOnClickListener(new PayResultCloseListener(this));

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.i("resultCode= " + resultCode);

        // A Google billing result goes to the billing helper first. If the Intent also holds both
        // purchase data and signature, an Adjust event is tracked and the purchase is sent to the
        // server, with the reply going to GooglePayResultListener.
        if (requestCode == 1000100) {
            BillingManager.getInstance().getHelper().handleActivityResult(requestCode, resultCode, data);
            if (data != null) {
                String inapp_purchase_data = data.getStringExtra("INAPP_PURCHASE_DATA");
                String inapp_data_signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
                if (!TextUtils.isEmpty(inapp_purchase_data) && !TextUtils.isEmpty(inapp_data_signature)) {
                    //adjust
                    AdjustTracker.getInstance().trackGooglePay(this, price, orderId);
                    Map pmap = new HashMap();
                    pmap.put("protocol", 10033);
                    pmap.put("inapp_purchase_data", inapp_purchase_data);
                    pmap.put("inapp_data_signature", inapp_data_signature);

                    pmap.put("inapp_sku_details", String.valueOf(BillingManager.getInstance().querySkuDetails()));
                    NetManager.getInstance().request(this, pmap, new GooglePayResultListener(this));
                }
            }
        }

        // A status returned through this result code maps to a message: 200 gives 1, 1002250 gives
        // 3, and anything else gives 2, including a missing status read as 0. Null data closes the
        // screen instead.
        if (resultCode == 2250101) {

            if (data != null) {

                int status = data.getIntExtra("status", 0);
                Log.i("status: " + status);
                Message msg = new Message();
                if (status == 200) {
                    msg.what = 1;
                } else if (status == 1002250) {
                    msg.what = 3;
                } else {
                    msg.what = 2;
                }
                payHandler.sendMessage(msg);
            } else {
                finish();
            }
        }

        // Result code 0 sends message 2. The three checks are separate ifs, so one result can
        // trigger more than one.
        if (resultCode == 0) {
            Message msg = new Message();
            msg.what = 2;
            payHandler.sendMessage(msg);
        }


    }

    /**
     * Receives the messages sent from onActivityResult on the main thread.
     */
    Handler payHandler = new PayResultHandler(this);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After reporting, the break lets super.onKeyDown apply default back handling. Any
        // exception from the callback is swallowed, including one raised when payListener is null.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                try {
                    if (1 == payStatus) {
                        payListener.onPaySuccess();
                    } else if (payStatus == 0) {
                        payListener.onPayFailed();
                    } else if (2 == payStatus) {
                        payListener.onPayUnKnow();
                    }

                } catch (Exception e) {
                }
                break;
        }
        return super.onKeyDown(keyCode, event);

    }

}
