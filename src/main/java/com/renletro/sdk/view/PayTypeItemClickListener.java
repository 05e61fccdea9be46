/*
 * Reacts to a tap in the pay type list by moving the check mark to the tapped row and opening the
 * flow for the adapter's PayType at that position. Cash card types open the web payment screen.
 * SMS types open the price option screen with the order id, key and price list. The exact type
 * "googlepay" starts Play billing for the product.
 */
package com.renletro.sdk.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renletro.sdk.adapter.PayTypeAdapter;
import com.renletro.sdk.bean.PayType;
import com.renletro.sdk.utils.ResourceUtil;
import com.renletro.sdk.utils.google.BillingManager;

import java.io.Serializable;

class PayTypeItemClickListener implements android.widget.AdapterView.OnItemClickListener {
   final PayActivity activity;
   final GBGAListView listView;
   final PayTypeAdapter adapter;

   PayTypeItemClickListener(PayActivity a, GBGAListView l, PayTypeAdapter ad) {
      this.activity = a;
      this.listView = l;
      this.adapter = ad;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

      ImageView tv;
      // Unchecks every row currently attached to the list before the tapped one is checked.
      for(int v = 0; v < this.listView.getChildCount(); ++v) {
         View v1 = this.listView.getChildAt(v);
         tv = (ImageView)v1.findViewById(ResourceUtil.getId(this.activity, "gbga_iv_check_item"));
         tv.setImageResource(ResourceUtil.getDrawableId(this.activity, "gbga_img_pay_nocheck"));
      }

      tv = (ImageView)view.findViewById(ResourceUtil.getId(this.activity, "gbga_iv_check_item"));
      tv.setImageResource(ResourceUtil.getDrawableId(this.activity, "gbga_img_pay_check"));
      TextView tv1 = (TextView)view.findViewById(ResourceUtil.getId(this.activity, "gbga_tv_paytype_item"));
      // A null or empty list makes the tap only change the check mark.
      if(this.adapter.getPayTypes() != null && this.adapter.getPayTypes().size() > 0) {
         PayType type = (PayType)this.adapter.getPayTypes().get(position);
         String pay_type = type.getPay_type();
         // Matching uses contains, so any pay_type holding "bluepayCashcard" takes this branch,
         // while Google Play needs an exact "googlepay"; other types are ignored.
         if(pay_type.contains("bluepayCashcard")) {
            Intent intent = new Intent(this.activity, WebPayActivity.class);
            intent.putExtra("url", type.getUrl());
            intent.putExtra("payType", "bluepayCashcard");
            // Request code 2250101 is shared with the SMS branch, and WebPayActivity replies with
            // the same number as its result code.
            this.activity.startActivityForResult(intent, 2250101);
         } else if(pay_type.contains("bluepaySms")) {
            Intent optionIntent = new Intent(this.activity, PaymentOptionActivity.class);
            optionIntent.putExtra("payType", pay_type);
            optionIntent.putExtra("orderId", type.getOrder_id());
            optionIntent.putExtra("public_key", type.getPublic_key());
            Bundle bundle = new Bundle();
            // The cast requires the price list object to implement Serializable at runtime.
            bundle.putSerializable("priceList", (Serializable) type.getPrice_list());
            optionIntent.putExtras(bundle);
            this.activity.startActivityForResult(optionIntent, 2250101);
         } else if("googlepay".equals(pay_type)) {
            BillingManager.getInstance().init(this.activity, type.getProduct_id(), type.getOrder_id(), type.getPublic_key());
         }

      }
   }
}
