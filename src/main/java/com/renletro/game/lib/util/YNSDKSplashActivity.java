/*
 * Shows a full-screen splash that fades asset images in and out, then opens the game activity and
 * closes itself. onCreate picks a landscape or portrait prefix, checks that the base image
 * decodes, sets the layout and calls appendAnimation. appendAnimation loads the images and runs
 * one repeating alpha animation whose listener swaps images between passes. When that animation
 * ends, or no image is available, finishAndLaunchGameActivity starts the class named by the
 * CP_ACTIVITY meta-data.
 */
package com.renletro.game.lib.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.renletro.game.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class YNSDKSplashActivity extends BaseActivity {

    ImageView _imageView;

    private View contentView;
    private LayoutInflater inflater;

    /**
     * 图片前缀
     */
    private String imgResourcePrefix;

    private void appendAnimation() {
        final List<Drawable> list = new ArrayList<Drawable>();
        try (InputStream in = getAssets().open(imgResourcePrefix + ".jpg")) {
            Drawable drawable = Drawable.createFromStream(in, null);
            if (drawable != null) {
                list.add(drawable);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Numbered images that are missing or undecodable are skipped silently, so the list stays
        // contiguous. With only _1 and _3 present, the list holds the base, _1 and _3 at indexes 0
        // to 2.
        for (int i = 1; i <= 5; i++) {
            try (InputStream in = getAssets().open(imgResourcePrefix + "_" + i + ".jpg")) {
                Drawable drawable = Drawable.createFromStream(in, null);
                if (drawable != null) {
                    list.add(drawable);
                }
            } catch (Exception e) {
            }
        }
        if (list.size() > 0) {
            final Animation alpha = new AlphaAnimation(0f, 1f);
            alpha.setRepeatMode(Animation.REVERSE);
            // Each image needs a fade-in pass and a fade-out pass, and an animation runs
            // repeatCount + 1 passes. For 3 images the count is 5, giving six one-second passes, 6
            // seconds in all.
            alpha.setRepeatCount(list.size() * 2 - 1);
            alpha.setDuration(1000);
            alpha.setFillAfter(true);
            // Looked up by tag rather than id, so the layout's ImageView must carry the tag
            // image_view_splash.
            _imageView = (ImageView) contentView.findViewWithTag("image_view_splash");
            if (list.get(0) != null) {
                BitmapDrawable bd = (BitmapDrawable) list.get(0);
                _imageView.setImageBitmap(bd.getBitmap());
            }
            _imageView.setAnimation(alpha);
            alpha.setAnimationListener(new Animation.AnimationListener() {
                int idx = 0;
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    // idx counts finished passes, and an even count means a fade-out just ended at
                    // alpha 0, so the next image is swapped in unseen. For 3 images the repeats
                    // arrive with idx 1 to 5, and idx 2 and 4 show images 1 and 2; the largest
                    // index used, n - 1, stays within the list.
                    idx++;
                    if(idx%2==0){
                        Drawable d = list.get(idx/2);
                        if (d != null) {
                            BitmapDrawable bd = (BitmapDrawable) d;
                            _imageView.setImageBitmap(bd.getBitmap());
                        }
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    finishAndLaunchGameActivity();
                }
            });
        } else {
            finishAndLaunchGameActivity();
        }
    }

    /**
     * An absent CP_ACTIVITY entry yields the empty default, which Class.forName rejects, so the
     * error toast appears. The finally block finishes the splash whether or not the launch
     * succeeded.
     */
    final void finishAndLaunchGameActivity() {

        Class<?> cls = null;
        try {
            cls = Class.forName(getMetaDataStringFromActivity("CP_ACTIVITY", ""));
            Intent cpActivityIntent = new Intent(this, cls);
            startActivity(cpActivityIntent);
        } catch (ClassNotFoundException e) {
            Util.toast(this, ResourceUtil.getString(this, "gbga_fuse_switch_to_game_start_activity_class_error"));
        } finally {
            finish();
        }
    }

    private Bundle getActivityMetaDataBundle(PackageManager pm,
                                             ComponentName component) {
        try {
            ActivityInfo activityInfo = pm.getActivityInfo(component,
                    PackageManager.GET_META_DATA);
            Bundle metaData = activityInfo.metaData;
            return metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Falls back to defaultValue when the activity's meta-data cannot be read or lacks the key.
     */
    private String getMetaDataStringFromActivity(String key,
                                                 String defaultValue) {
        Bundle metaData = getActivityMetaDataBundle(getPackageManager(),
                getComponentName());
        if (metaData != null && metaData.containsKey(key)) {
            return metaData.getString(key);
        }
        return defaultValue;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this runs before any layout
        // is set below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Only the exact SCREEN_ORIENTATION_LANDSCAPE value selects the landscape images; any
        // other requested orientation, such as sensor landscape, uses the portrait prefix. Asset
        // names are built as prefix.jpg and prefix_1.jpg through prefix_5.jpg.
        int orientation = getRequestedOrientation();
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            imgResourcePrefix = "gbga_fuse_splash_l";
        } else {
            imgResourcePrefix = "gbga_fuse_splash_p";
        }
        //如果闪屏图片不存在时，直接切换CP的activity
        try (InputStream in = getAssets().open(imgResourcePrefix + ".jpg")) {
            Drawable d = Drawable.createFromStream(in, null);
            if (d != null) {
                // The layout must be set before appendAnimation, which searches contentView for
                // the image view.
                contentView = inflater.inflate(ResourceUtil.getLayoutId(this, "gbga_fuse_layout_game_splash"), null);
                setContentView(contentView);
                appendAnimation();
            } else {
                LogUtil.showLog("闪屏图片不存在，直接调用cp页面");
                finishAndLaunchGameActivity();
            }
        } catch (IOException e) {
            LogUtil.showLog("闪屏图片不存在，直接调用cp页面");
            finishAndLaunchGameActivity();
        }
    }

}
