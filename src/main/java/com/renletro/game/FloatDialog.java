/*
 * Shows a panel that is 45% of the screen wide, full screen height and docked left or right by the
 * static alignLeft flag, which show and dispatchTouchEvent both read so the layout and the touch
 * test agree. Each ACTION_DOWN is checked against the inner ycx_webView_linearlayout, looked up
 * through the static floatDialog, which the constructor sets to the newest instance. If that
 * layout is already invisible, the dialog dismisses itself. Otherwise a touch past the panel's
 * edge hides the layout and consumes the event, and any other touch is passed on.
 */
package com.renletro.game;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.renletro.sdk.utils.ResourceUtil;

public class FloatDialog extends Dialog {

	Context context;
	private static boolean alignLeft = true;
	private static Dialog floatDialog;
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		Log.e("gbga", "dispatchTouchEvent -> " + ev.toString());

		if(ev.toString().contains("ACTION_DOWN")){
			// The event type is detected by text match on MotionEvent.toString(), not by
			// getAction().
			LinearLayout linearLayout = (LinearLayout) floatDialog.getWindow().getDecorView().findViewById(ResourceUtil.getId(context, "ycx_webView_linearlayout"));
			Log.e("gbga", "Visibility -> " + linearLayout.getVisibility());
			if(linearLayout.getVisibility() == View.INVISIBLE){
				dismiss();
				return super.dispatchTouchEvent(ev);
			} else {
				// 从事件描述中解析第一个触点的x坐标
				String string = ev.toString().replaceAll(" ", "");
				// Spaces are removed first, so "x[0]=120.5, y[0]=..." becomes
				// "x[0]=120.5,y[0]=...". The +5 skips the five-character marker, and the substring
				// yields "120.5".
				int start = string.indexOf("x[0]=") + 5;
				int end = string.indexOf(",y[0]=");
				double x = Double.parseDouble(string.substring(start, end));
				Display display = this.getWindow().getWindowManager().getDefaultDisplay();
				if(alignLeft){
					// Same width formula as show(), plus 10 pixels of slack; e.g. a 1080-pixel
					// display gives (int)486.0 + 10 = 496, so x = 500 hides the layout.
					if(x > (int)(display.getWidth() * 0.45) +10){
						linearLayout.setVisibility(View.INVISIBLE);
			            return false;
					}else {
						return super.dispatchTouchEvent(ev);
					}
				} else {
					// For the right-docked panel, only a touch more than 10 pixels left of the
					// window origin counts as outside.
					if(x < -10.0){
						linearLayout.setVisibility(View.INVISIBLE);
			            return false;
					}else {
						return super.dispatchTouchEvent(ev);
					}
				}
			}
		}else {
			return super.dispatchTouchEvent(ev);
		}
	}
	
	protected FloatDialog(Context context) {
		super(context);
		this.context = context;
		floatDialog = this;
	}
	
	
	@Override
	public void show() {
		super.show();
		Display display = this.getWindow().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = this.getWindow().getAttributes(); // 获取对话框当前的参数设置
		// E.g. 1080 * 0.45 = 486.0, truncated to 486 pixels.
		p.width = (int) (display.getWidth() * 0.45); // 宽度为屏幕宽度的 45%
		p.gravity = alignLeft?Gravity.LEFT:Gravity.RIGHT;
		p.height = display.getHeight();
		this.getWindow().setAttributes(p); // 设置生效
	}
}
