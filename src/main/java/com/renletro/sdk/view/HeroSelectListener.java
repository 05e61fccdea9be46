package com.renletro.sdk.view;

import com.renletro.sdk.adapter.AbstractSpinerAdapter;

class HeroSelectListener implements AbstractSpinerAdapter.IOnItemSelectListener {
   final LoginActivity activity;

   HeroSelectListener(LoginActivity a) {
      this.activity = a;
   }

   @Override
   public void onItemClick(int pos) {
      this.activity.setHero(pos);
   }
}
