/*
 * Advances the resend countdown for the email-binding dialog. It reads and writes the builder's
 * countdown, verifyCodeButton and context, so the counter lives on the builder and not in this
 * handler.
 */
package com.renletro.sdk.widget;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;

import com.renletro.sdk.utils.ResourceUtil;

class BindEmailCountdownHandler extends Handler
{
  final BindEmailDialogBuilder builder;
  
  BindEmailCountdownHandler(BindEmailDialogBuilder builder)
  {
    this.builder = builder;
  }
  
  // Ticks the resend countdown once per second, then re-enables the button
  @Override
  public void handleMessage(Message msg)
  {
    // Starting from 120, the label shows "120S ..." down to "1S ...". The next message finds 0,
    // restores the original label, re-enables the button and resets the counter to 120.
    if (this.builder.countdown > 0)
    {
      this.builder.verifyCodeButton.setText(this.builder.countdown + "S " + ResourceUtil.getString(this.builder.context, "gbga_string_resend"));
      this.builder.countdown -= 1;
      // The message code 1 is not checked by handleMessage; any message advances the countdown.
      this.builder.timerHandler.sendEmptyMessageDelayed(1, 1000L);

      return;
    }

    // A Resources.NotFoundException while restoring the label is only logged, and the button then
    // stays disabled.
    try {
      this.builder.verifyCodeButton.setText(ResourceUtil.getString(this.builder.context, "gbga_string_get_verification_code"));
      this.builder.verifyCodeButton.setEnabled(true);
      this.builder.countdown = 120;
    } catch (Resources.NotFoundException e) {
      e.printStackTrace();
    }
  }
}
