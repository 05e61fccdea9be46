/*
 * Drives the once-per-second resend countdown on the registration dialog's verify-code view,
 * reading and updating the countdown and view held by its MobileRegDialogBuilder.
 */
package com.renletro.sdk.widget;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;

import com.renletro.sdk.utils.ResourceUtil;

class CountdownHandler extends Handler {
	final MobileRegDialogBuilder owner;

	CountdownHandler(MobileRegDialogBuilder owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// Each message shows the current count and schedules the next one a second later; for
		// example, 120 shows "120S Resend" and then drops to 119, and at 0 the chain stops.
		if (owner.countdown > 0) {
			owner.verifyCodeView.setText(owner.countdown
					+ "S Resend");
			owner.countdown--;
			owner.countdownHandler.sendEmptyMessageDelayed(1, 1000);
		} else {
			try {
				owner.verifyCodeView.setText(ResourceUtil
						.getString(owner.context,
								"gbga_string_get_verification_code"));
				owner.verifyCodeView.setEnabled(true);
				// Resetting here means the next successful code request counts down from 120
				// again.
				owner.countdown = 120;
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}

		}
	}
}
