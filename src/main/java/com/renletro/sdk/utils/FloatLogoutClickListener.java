/*
 * Click handler for the floating button's logout action. With no logged-in user, it shows a toast
 * asking the user to log into the game first. Otherwise it clears the user in AppConfig and calls
 * the static FloatButton listener, if one is set.
 */
package com.renletro.sdk.utils;

import android.view.View;

import com.renletro.sdk.AppConfig;

class FloatLogoutClickListener implements View.OnClickListener {
	
	final FloatButton button;
	
	FloatLogoutClickListener(FloatButton floatButton){
		this.button = floatButton;
	}
	
	@Override
	public void onClick(View v) {
		long time1 = System.currentTimeMillis();
		System.out.println("time1 ="+time1);
		
		if (AppConfig.getUser() == null) {
			long time2 = System.currentTimeMillis();
			System.out.println("time2 = "+time2);
			Utils.toast(button.context,ResourceUtil.getString(button.context, "gbga_string_login_to_the_game_first"));
			return;
		}
		long time3 = System.currentTimeMillis();
		System.out.println("time3="+time3);
		// The user is cleared before the listener runs, so the listener already sees no logged-in
		// user.
		AppConfig.setUser(null);
		long time5 = System.currentTimeMillis();
		System.out.println("time5="+time5);
		long time4 = System.currentTimeMillis();
		System.out.println("time4="+time4);
		if (FloatButton.listener != null) {
			long time6 = System.currentTimeMillis();
			System.out.println("time5="+time6);
			FloatButton.listener.onLogoutSucess();
		}
	}
}
