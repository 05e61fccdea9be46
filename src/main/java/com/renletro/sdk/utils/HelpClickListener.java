/*
 * On click, shows the dialog from CloseFloatViewDialogCreator built on FloatButton's static
 * appContext, and does nothing while that context is null.
 */
package com.renletro.sdk.utils;

import android.view.View;

import com.renletro.sdk.widget.CloseFloatViewDialogCreator;

class HelpClickListener implements View.OnClickListener {
	
	final FloatButton button;
	
	HelpClickListener(FloatButton floatButton){
		this.button = floatButton;
	}
	
	@Override
	public void onClick(View v) {
		if (FloatButton.appContext != null) {
			new CloseFloatViewDialogCreator(FloatButton.appContext).createDialog().show();
		}
	}

}
