/*
 * Shows a full-screen dialog whose background is a splash image from the app assets, landscape or
 * portrait by the across flag. show builds the view on each call, sets it as content, shows the
 * dialog and then stretches the window to fill the screen.
 */
package com.renletro.game.lib.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.renletro.game.LogUtil;

import java.io.IOException;

/**
 * 显示闪屏图片的全屏对话框
 */
public class SplashDialog extends Dialog {
	Context mContext;
	boolean across;

	public SplashDialog(Context context, boolean isAcross) {
		super(context, ResourceUtil.getStyleId(context, "gbga_fuse_style_Dialog"));
		mContext = context;
		across = isAcross;
	}

	/**
	 * This constructor leaves across false, so show uses the portrait image.
	 */
	public SplashDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mContext = context;
	}

	@Override
	public void show() {
		LinearLayout layout = new LinearLayout(mContext);
		layout.setLayoutParams(new ViewGroup.LayoutParams(1280, 720));
		// If the asset cannot be opened the error is printed and the dialog shows an empty layout.
		try {
			if (across) {
				layout.setBackgroundDrawable(Drawable.createFromStream(mContext
						.getAssets().open("gbga_fuse_splash_l.jpg"), null));
				LogUtil.showLog("SplashActivity - Landscape");
				
			} else {
				layout.setBackgroundDrawable(Drawable.createFromStream(mContext
						.getAssets().open("gbga_fuse_splash_p.jpg"), null));
				LogUtil.showLog("SplashActivity - Portrait");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}		
		
		this.setContentView(layout);
		super.show();

        // The window is set to fill the screen only after super.show has displayed it.
        WindowManager.LayoutParams p = this.getWindow().getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(p);
	}

}
