/*
 * Builds an in-game floating menu as a dialog: a row holding an icon and a hidden menu, placed at
 * the left edge at middle height, without dimming the game behind. One onClick serves the icon and
 * all four menu items: help works at any time, the icon toggles the menu, and the other items need
 * a logged-in user before opening the account dialog, logging out, or starting CustomerActivity.
 */
package com.renletro.sdk.widget.floatview;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renletro.sdk.AppConfig;
import com.renletro.sdk.listener.GBGAListener;
import com.renletro.sdk.utils.ResourceUtil;
import com.renletro.sdk.utils.Utils;
import com.renletro.sdk.view.CustomerActivity;
import com.renletro.sdk.widget.AccountDialogCreator;
import com.renletro.sdk.widget.CloseFloatViewDialogCreator;

/**
 * 游戏界面内的悬浮菜单：点击图标展开或收起账号、注销、客服（初始化得到的客服页面）、帮助四项
 */
public class FloatViewDialog extends Dialog implements View.OnClickListener {
    private final Context context;
    private final View menu;
    private GBGAListener listener;

    public FloatViewDialog(Context context) {
        super(context, ResourceUtil.getStyleId(context, "gbga_style_Dialog"));
        this.context = context;
        LinearLayout layout = new LinearLayout(context);
        ImageView icon = new ImageView(context);
        icon.setImageResource(ResourceUtil.getDrawableId(context, "gbga_img_float"));
        icon.setOnClickListener(this);
        layout.addView(icon);
        // Inflated with the row as parent only to get its layout params; attachToRoot is false, so
        // it is added by hand on the next lines.
        menu = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "gbga_layout_float"), layout, false);
        menu.setVisibility(View.GONE);
        layout.addView(menu);
        for (String item : new String[]{"gbga_float_account", "gbga_float_logout", "gbga_float_service", "gbga_float_help"}) {
            menu.findViewById(ResourceUtil.getId(context, item)).setOnClickListener(this);
        }
        setContentView(layout);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // Not touch-modal, so touches outside this small window reach the game instead of being
        // taken by the dialog.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public void setListener(GBGAListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Help is tested first, so it opens the close-button dialog even when nobody is logged in.
        if (id == ResourceUtil.getId(context, "gbga_float_help")) {
            new CloseFloatViewDialogCreator(context).createDialog().show();
        } else if (v.getParent() != menu) {
            menu.setVisibility(menu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (AppConfig.getUser() == null) {
            Utils.toast(context, ResourceUtil.getString(context, "gbga_string_login_to_the_game_first"));
        } else if (id == ResourceUtil.getId(context, "gbga_float_account")) {
            new AccountDialogCreator(context).createDialog().show();
        } else if (id == ResourceUtil.getId(context, "gbga_float_logout")) {
            // The user is cleared even when no listener is set.
            AppConfig.setUser(null);
            if (listener != null) {
                listener.onLogoutSucess();
            }
        } else {
            context.startActivity(new Intent(context, CustomerActivity.class));
        }
    }
}
