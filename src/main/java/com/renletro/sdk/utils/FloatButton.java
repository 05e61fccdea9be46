/*
 * A draggable floating icon, kept as a single instance, that lives in a window through the
 * supplied WindowManager and LayoutParams. onTouchEvent tells a short tap from a drag. A tap
 * toggles a popup menu beside the icon. A drag moves the window, and on release snaps it to the
 * left or right edge and stores the position in "sdk_location" preferences. The menu's four items
 * are wired to listener classes that receive this instance, and several steps restart TimerManager
 * with this button's handler.
 */
package com.renletro.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.renletro.sdk.listener.GBGAListener;
import com.renletro.sdk.widget.AccountDialog;
import com.renletro.sdk.widget.MsgDialog;

/**
 * 悬浮按钮
 * 使用单例模式, 通过{@link #getInstance(Context, LayoutParams, WindowManager)}方法获取实例
 */

public class FloatButton extends ImageView {

    /**
     * Must be set before the account menu item can open its dialog; FloatClickListener returns
     * early while it is null.
     */
    public static Context appContext = null; // 用于创建账户窗口的上下文
    public static GBGAListener listener;
    public int statusBarHeight = new Rect().top;
    /**
     * idleState is the message code sent to the handler on every touch.
     */
    public final int idleState = 1, movingState = 2;
    public AccountDialog accountDialog;
    public MsgDialog msgDialog;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public PopupWindow popupWindow;
    Context context;
    /**
     * rawX/rawY hold the current screen point, and pressX/pressY the screen point at ACTION_DOWN,
     * used for tap detection. downX/downY hold the touch offset inside the icon, so raw minus down
     * gives the icon's top-left corner.
     */
    private float rawX, rawY, pressX, pressY, downX, downY;
    private SharedPreferences prefs;
    private Handler handler;
    private View contentView; // 弹出窗口的view
    private static FloatButton instance; // 单例实例
    private Bitmap iconBitmap;
    /**
     * Anchor view for the popup, kept static so it outlives a single touch event.
     */
    private static View activeView;

    /**
     * The first call's context, params and window manager are kept for good; the constructor
     * starts the timer and builds the popup content once.
     */
    private FloatButton(Context context, WindowManager.LayoutParams
            layoutParams, WindowManager windowManager) {
        super(context);

        this.handler = new FloatImageHandler(this);
        // 设置浮点按钮
        setScaleType(ScaleType.FIT_XY); // 拉伸图标
        setImageResource(ResourceUtil.getDrawableId(context, "gbga_img_float")); // 选择显示的图标
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        setLayoutParams(lp);
        this.windowManager = windowManager;
        this.layoutParams = layoutParams;
        this.context = context;

        this.prefs = context.getSharedPreferences("sdk_location", Context.MODE_PRIVATE);
        TimerManager.getInstance(handler).start();

        initViews();
    }


    public static FloatButton getInstance(Context context, WindowManager.LayoutParams
            layoutParams, WindowManager windowManager) {
        // Later calls ignore their arguments and return the first instance.
        if (instance == null) {
            instance = new FloatButton(context, layoutParams, windowManager);
            activeView = instance;
        }

        return instance;
    }


    /**
     * 初始化布局组件
     */
    private void initViews() {
        // 载入弹出窗口的View
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(ResourceUtil.getLayoutId(this.context, "gbga_layout_float"), null);

        // This popup is replaced by a new one each time showPopupAtEdge runs, while contentView
        // and its click listeners are reused.
        popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setClippingEnabled(false);

        View account = contentView.findViewById(ResourceUtil.getId(context, "gbga_float_account"));
        account.setOnClickListener(new FloatClickListener(this));

        contentView.findViewById(ResourceUtil.getId(context, "gbga_float_logout"))
                .setOnClickListener(new FloatLogoutClickListener(this));
        contentView.findViewById(ResourceUtil.getId(context, "gbga_float_service"))
                .setOnClickListener(new ServiceClickListener(this));
        contentView.findViewById(ResourceUtil.getId(context, "gbga_float_help"))
                .setOnClickListener(new HelpClickListener(this));
    }

    private void togglePopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            TimerManager.getInstance(this.handler).start();
        } else {
            showPopupAtEdge();
        }
    }

    /**
     * 根据按钮所在的半边屏幕, 从按钮旁弹出窗口
     */
    private void showPopupAtEdge() {
        // The icon's left edge picks the half of the screen. On a 1080-pixel-wide screen, 540 or
        // less uses the left background and Gravity.LEFT, and anything larger uses the right ones.
        // The icon bitmap's width offsets the popup from that edge.
        int movex = (int) (rawX - downX);
        int screenWidth = windowManager.getDefaultDisplay().getWidth();

        // Decoded once and kept only for its width; releaseBitmap recycles it.
        if (iconBitmap == null) {
            iconBitmap = BitmapFactory.decodeResource(getResources(), ResourceUtil.getDrawableId
                    (context, "gbga_img_float"));
        }

        if (movex <= screenWidth / 2) {
            // 靠左边, 向右边弹出
            contentView.setBackgroundResource(ResourceUtil.getDrawableId(context,
                    "gbga_img_float_left"));

            popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams
                    .WRAP_CONTENT);

            popupWindow.showAtLocation(activeView, Gravity.LEFT, iconBitmap.getWidth(), 0);
        } else {
            contentView.setBackgroundResource(ResourceUtil.getDrawableId(context,
                    "gbga_img_float_right"));
            popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams
                    .WRAP_CONTENT);

            popupWindow.showAtLocation(activeView, Gravity.RIGHT, iconBitmap.getWidth(), 0);
        }
    }

    /**
     * Moves the window so the finger keeps the same offset inside the icon as at ACTION_DOWN.
     */
    private void updatePosition() {
        layoutParams.x = (int) (rawX - downX);
        layoutParams.y = (int) (rawY - downY);
        windowManager.updateViewLayout(this, layoutParams);
    }

    public void refresh() {
        TimerManager.getInstance(handler).start();
    }

    /**
     * 释放图标的bitmap
     */
    public void releaseBitmap() {
        if (iconBitmap != null) {
            iconBitmap.recycle();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.i("");
        // 通知handler按钮被触摸
        this.handler.sendEmptyMessage(idleState);

        rawX = event.getRawX(); // 屏幕坐标
        rawY = event.getRawY() - statusBarHeight; // 减去状态栏高度

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX(); // 坐标是相对于按钮自身的
                downY = event.getY();
                // 记录原始位置以判断手势
                pressX = rawX;
                pressY = rawY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging is ignored while the popup is open, so the menu stays beside the icon.
                if (popupWindow != null && !popupWindow.isShowing()) {
                    updatePosition();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Movement under 5 pixels on both axes, measured from the ACTION_DOWN screen
                // point, counts as a tap.
                if (Math.abs(rawX - pressX) < 5 && Math.abs(rawY - pressY) < 5) {
                    // 此处为点击事件
                    activeView = this;
                    togglePopup();
                } else {
                    if (popupWindow != null && !popupWindow.isShowing()) {
                        // Snap example on a 1080-pixel-wide screen: an icon left edge of 700 gives
                        // x = 1080, and an edge of 300 gives x = 0. The y position is kept as
                        // dragged.
                        int movex = (int) (rawX - downX), juli = 0;
                        int screenWidth = windowManager.getDefaultDisplay().getWidth();

                        Log.i("width = " + screenWidth);
                        if (movex > screenWidth / 2) {
                            juli = screenWidth;
                        }
                        Log.i("juli = " + juli);

                        // 此处为拖动结束, 贴靠到屏幕边缘
                        layoutParams.x = juli;
                        layoutParams.y = (int) (rawY - downY);

                        activeView = this;
                        windowManager.updateViewLayout(this, layoutParams);
                        TimerManager.getInstance(this.handler).start();

                        // The stored x and y are the snapped values, in the same units as
                        // layoutParams.
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt("x", juli);
                        editor.putInt("y", (int) (rawY - downY));
                        editor.commit();
                    }
                }
                // 归零
                downY = downX = 0;
                break;
        }

        // The event is always reported as not consumed.
        return false;
    }


}
