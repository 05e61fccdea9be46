/*
 * Shows a service contact dialog when a user is logged in, and otherwise shows a toast asking the
 * user to log in first. The dialog is built on the first click and cached in button.msgDialog.
 * Later clicks toggle it: a showing dialog is dismissed and a hidden one is shown again.
 */
package com.renletro.sdk.utils;

import android.view.View;

import com.renletro.sdk.AppConfig;
import com.renletro.sdk.widget.MsgDialogBuilder;

class ServiceClickListener implements View.OnClickListener {
	
	final FloatButton button;
	
	ServiceClickListener(FloatButton floatButton){
		this.button = floatButton;
	}
	
	@Override
	public void onClick(View v) {
		if (AppConfig.getUser() == null) {
			Utils.toast(button.context,ResourceUtil.getString(button.context, "gbga_string_login_to_the_game_first"));
			return;
		}
		if (FloatButton.appContext != null) {
			if (button.msgDialog != null) {
				if (button.msgDialog.isShowing()) {
					button.msgDialog.dismiss();
					return;
				}
			} else {
				MsgDialogBuilder builder = new MsgDialogBuilder(FloatButton.appContext,ResourceUtil.getString(button.context, "gbga_string_service_qq")+":4000000000");
				button.msgDialog = builder.build();
			}
			button.msgDialog.show();
		}
	}
}
