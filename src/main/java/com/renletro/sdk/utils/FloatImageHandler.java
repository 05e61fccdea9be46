/*
 * Handles the float button's messages. Message 1 restores the "gbga_img_float" image. Message 2 is
 * sent by TimerManagerTask after its delay, and it docks the button to a screen edge unless the
 * button's popup is showing.
 */
package com.renletro.sdk.utils;

import android.os.Handler;
import android.os.Message;

class FloatImageHandler extends Handler {
	
	final FloatButton button;
	
	FloatImageHandler(FloatButton floatButton){
		this.button = floatButton;
	}
	
	@Override
    public void handleMessage(Message msg) {  
        //处理消息  
        switch (msg.what) {  
        case 1:  
        	button.setImageResource(ResourceUtil.getDrawableId(button.context, "gbga_img_float"));
            break;
        case 2:
        	if ((button.popupWindow == null || !button.popupWindow.isShowing())) { 
        		// A button left of mid-screen keeps its x and gets the left image; with a width of
        		// 1080, x 300 is below 540. Any other button is moved to x equal to the width and
        		// gets the right image.
        		if (button.layoutParams.x < button.windowManager.getDefaultDisplay().getWidth() / 2) {
					button.setImageResource(ResourceUtil.getDrawableId(button.context,"gbga_img_float_left_h"));
				} else {
					button.layoutParams.x = button.windowManager.getDefaultDisplay().getWidth();  
					try {
						button.windowManager.updateViewLayout(button, button.layoutParams);
					} catch (Exception e) {
						e.printStackTrace();
					}
					button.setImageResource(ResourceUtil.getDrawableId(button.context,"gbga_img_float_right_h"));
				}
        	}
        	break;
        }  
    }

}
