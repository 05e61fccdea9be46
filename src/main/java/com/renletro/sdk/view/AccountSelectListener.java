/*
 * Forwards a spinner item selection to LoginActivity.selectAccount with the chosen position
 * unchanged, so what a position means is decided by that activity.
 */
package com.renletro.sdk.view;

import com.renletro.sdk.adapter.AbstractSpinerAdapter;

class AccountSelectListener implements AbstractSpinerAdapter.IOnItemSelectListener {
   final LoginActivity activity;

   AccountSelectListener(LoginActivity a) {
      this.activity = a;
   }

   @Override
   public void onItemClick(int pos) {
      this.activity.selectAccount(pos);
   }
}
