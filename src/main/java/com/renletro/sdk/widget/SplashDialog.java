/*
 * Each show() builds a fresh background View from an asset picked by isLandscape, makes it the
 * content, shows the dialog and then stretches the window to fill the screen.
 */
package com.renletro.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;

import java.io.IOException;

/**
 * 全屏闪屏：横屏或竖屏的闪屏图片
 */
public class SplashDialog extends Dialog {
    private final boolean isLandscape;

    public SplashDialog(Context context, boolean isLandscape, int themeResId) {
        super(context, themeResId);
        this.isLandscape = isLandscape;
    }

    @Override
    public void show() {
        View view = new View(getContext());
        try {
            view.setBackground(Drawable.createFromStream(getContext().getAssets()
                    .open(isLandscape ? "gbga_fuse_splash_l.jpg" : "gbga_fuse_splash_p.jpg"), null));
        } catch (IOException e) {
            e.printStackTrace();
        }
        setContentView(view);
        super.show();
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }
}
