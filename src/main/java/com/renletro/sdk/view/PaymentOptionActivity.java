/*
 * Lists the prices of one payment method; the method type, order id, key and price list come from
 * the launching Intent. It returns a status to its caller under result code 2250101 through
 * finishWithStatus, which is used both by the back key and when a launched activity returns that
 * code. A Google billing result with purchase data is sent to the server, with the reply going to
 * PaymentOptionResultListener.
 */
package com.renletro.sdk.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.renletro.sdk.adapter.PriceAdapter;
import com.renletro.sdk.net.NetManager;
import com.renletro.sdk.utils.Log;
import com.renletro.sdk.utils.ResourceUtil;
import com.renletro.sdk.utils.google.BillingManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 支付选项
 */
public class PaymentOptionActivity extends BaseActivity {

    private View rootView;
    private List priceList;

    String payType;
    String public_key;
    String orderId;

    /**
     * Status returned on back. It starts at 400 and changes only when a billing result carries
     * result code 2250101.
     */
    int status = 400;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootView = LayoutInflater.from(this).inflate(ResourceUtil.getLayoutId(this, "gbga_activity_payment_option"), null);
        setContentView(rootView);
        readIntentExtras();

        setupViews();
    }

    private void readIntentExtras() {
        payType = getIntent().getStringExtra("payType");
        orderId = getIntent().getStringExtra("orderId");
        public_key = getIntent().getStringExtra("public_key");
        priceList = (List) getIntent().getSerializableExtra("priceList");
    }

    private void setupViews() {
        rootView.findViewById(ResourceUtil.getId(this, "gbga_ll_black")).setOnClickListener(new PaymentOptionCloseListener(this));
        ListView listView = (ListView) findViewById(ResourceUtil.getId(context, "gbga_pay_option_listView"));
        PriceAdapter adapter = new PriceAdapter(context, priceList, payType);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PriceItemClickListener(this, listView, adapter));

    }

    /**
     * PayActivity reads this status: 200 maps to message 1, 1002250 to 3, and anything else to 2.
     */
    final void finishWithStatus(int status) {
        Intent result = new Intent();
        result.putExtra("status", status);
        setResult(2250101, result);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.i("resultCode " + resultCode);

        // The billing helper always sees the result first. Only when purchase data or signature is
        // missing does the status branch run.
        if (requestCode == 1000100) {
            BillingManager.getInstance().getHelper().handleActivityResult(requestCode, resultCode, data);
            if (data != null) {
                String inapp_purchase_data = data.getStringExtra("INAPP_PURCHASE_DATA");
                String inapp_data_signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
                if (!TextUtils.isEmpty(inapp_purchase_data) && !TextUtils.isEmpty(inapp_data_signature)) {
                    Map pmap = new HashMap();
                    pmap.put("protocol", 10033);

                    pmap.put("inapp_purchase_data", inapp_purchase_data);
                    pmap.put("inapp_data_signature", inapp_data_signature);
                    pmap.put("inapp_sku_details", String.valueOf(BillingManager.getInstance().querySkuDetails()));

                    NetManager.getInstance().request(this, pmap, new PaymentOptionResultListener(this));
                } else if (resultCode == 2250101) {
                    if (data != null) {
                        status = data.getIntExtra("status", 0);
                        finishWithStatus(status);
                    }
                }
            }
        }


        // Passes a child activity's status on unchanged; data without a status gives 0. This check
        // also runs after the billing branch above.
        if (resultCode == 2250101) {
            if (data != null) {
                finishWithStatus(data.getIntExtra("status", 0));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                try {

                    // Returns the current status, 400 unless a billing result changed it. Default
                    // back handling still runs afterwards.
                    finishWithStatus(status);
                } catch (Exception e) {
                }
                break;
        }
        return super.onKeyDown(keyCode, event);

    }
}
