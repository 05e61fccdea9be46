/*
 * Handles taps in the option screen's price list. It checks the tapped row, then takes the Price
 * at that position. It either opens the web payment screen with that price's URL or starts Play
 * billing with its product id and the screen's order id and key.
 */
package com.renletro.sdk.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renletro.sdk.adapter.PriceAdapter;
import com.renletro.sdk.bean.Price;
import com.renletro.sdk.utils.Log;
import com.renletro.sdk.utils.ResourceUtil;
import com.renletro.sdk.utils.google.BillingManager;

class PriceItemClickListener implements android.widget.AdapterView.OnItemClickListener {
   final PaymentOptionActivity activity;
   final ListView listView;
   final PriceAdapter adapter;

   PriceItemClickListener(PaymentOptionActivity a, ListView l, PriceAdapter ad) {
      this.activity = a;
      this.listView = l;
      this.adapter = ad;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

      ImageView tv;
      // Resets the check icon on each attached row so only the tapped one stays checked.
      for(int v = 0; v < this.listView.getChildCount(); ++v) {
         View v1 = this.listView.getChildAt(v);
         tv = (ImageView)v1.findViewById(ResourceUtil.getId(this.activity, "gbga_iv_check_item"));
         tv.setImageResource(ResourceUtil.getDrawableId(this.activity, "gbga_img_pay_nocheck"));
      }

      tv = (ImageView)view.findViewById(ResourceUtil.getId(this.activity, "gbga_iv_check_item"));
      tv.setImageResource(ResourceUtil.getDrawableId(this.activity, "gbga_img_pay_check"));
      TextView tv1 = (TextView)view.findViewById(ResourceUtil.getId(this.activity, "gbga_tv_paytype_item"));
      if(this.adapter.getPrices() != null && this.adapter.getPrices().size() > 0) {
         Price price = (Price)this.adapter.getPrices().get(position);
         Log.i("price", "price:" + price.toString());
         // Any payType containing "bluepay" goes to the web screen, which is told the type is
         // "bluepaySms", so its back actions close with status 1002250.
         if(this.activity.payType.contains("bluepay")) {
            Intent intent = new Intent(this.activity, WebPayActivity.class);
            intent.putExtra("url", price.getUrl());
            intent.putExtra("payType", "bluepaySms");
            this.activity.startActivityForResult(intent, 2250101);
         } else if("googlepay".equals(this.activity.payType)) {
            // Unlike the pay type list, the order id and key come from the option screen's fields,
            // not from the Price.
            BillingManager.getInstance().init(this.activity, price.getProduct_id(), this.activity.orderId, this.activity.public_key);
         }

      }
   }
}
