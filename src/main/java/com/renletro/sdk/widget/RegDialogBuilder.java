/*
 * Builds the registration dialog and wires its controls to this package's listener classes. It
 * passes itself to each listener so they can reach the context, the stored account data and the
 * callbacks. createDialog inflates the layout, makes the window background transparent, and
 * attaches the back, show-password, agreement, account-register, one-tap and mobile-register
 * handlers. setDismissListeners must run before a registration succeeds, because both result
 * handlers call dismissListener and loginListener. parseUser turns reply data into a User for both
 * registration flows.
 */
package com.renletro.sdk.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.renletro.sdk.bean.User;
import com.renletro.sdk.listener.GBGAListener;
import com.renletro.sdk.utils.AdjustTracker;
import com.renletro.sdk.utils.ResourceUtil;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONException;
import org.json.JSONObject;

public class RegDialogBuilder
{

    Context context;
    String tag = "RegDialog.java";
    private DialogInterface.OnClickListener confirmListener;
    /**
     * AccountRegisterResultListener reads account and password when saving a successful
     * registration. Nothing in this class assigns them.
     */
    String account;
    String password;
    String email;
    GBGAListener loginListener;
    /**
     * This listener is called with BUTTON_NEGATIVE when a registration finishes. It is assigned
     * only by setDismissListeners.
     */
    DialogInterface.OnClickListener dismissListener;

    public RegDialogBuilder(Context context)
    {
        this.context = context;
    }


    /**
     * Fills a User field by field from the reply data. A JSONException stops filling at the
     * failing field but still returns the partly filled user, and the registration tracking call
     * is then skipped.
     */
    final User parseUser(String jsonString)
    {
        User user = new User();

        try {
            JSONObject jsonException = new JSONObject(jsonString);
            user.setLoginname(jsonException.optString("loginname"));
            user.setSessionid(jsonException.optString("sessionid"));
            user.setSystemname(jsonException.optString("systemname"));
            // id arrives as a string and is parsed to an int, so "42" becomes 42.
            user.setId(Integer.parseInt(jsonException.optString("id")));
            user.setExt(jsonException.optString("ext"));
            user.setOauth_type(jsonException.getInt("oauth_type"));
            // is_bind is read only when oauth_type is non-zero; for 0 it stays unset.
            if (jsonException.getInt("oauth_type") != 0) {
                user.setIs_bind(jsonException.optString("is_bind"));
            }

            // Registration tracking runs only after every preceding field has parsed.
            AdjustTracker.getInstance().trackRegistration(context);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return user;
    }

    public RegDialog createDialog()
    {
        // This sets the static analytics instance on RegDialog, which the result listeners pass
        // when logging login and sign-up.
        RegDialog.analytics = FirebaseAnalytics.getInstance(context);
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        RegDialog dialog = new RegDialog(context,
                ResourceUtil.getStyleId(context, "gbga_style_Dialog"));
        // Touching outside the dialog dismisses it.
        dialog.setCanceledOnTouchOutside(true);
        View layout = inflater.inflate(ResourceUtil.getLayoutId(context,
                "gbga_dialog_reg"), null);

        ResourceUtil.setBackgroundDrawable(this.context, layout,
                ResourceUtil.getDrawableId(this.context, "gbga_common_dialog_bg"));

        dialog.addContentView(layout,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

        // The transparent window leaves the drawable set on the layout as the only visible
        // background.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // 返回按钮
        layout.findViewById(ResourceUtil.getId(this.context, "gbga_img_back")).setOnClickListener(new RegBackClickListener(this, dialog));
        final EditText usernameView = (EditText) layout.findViewById(ResourceUtil.getId(context,
                "gbga_et_username"));
        final EditText passwordView = (EditText) layout.findViewById(ResourceUtil.getId(context,
                "gbga_et_password"));
        final EditText emailView = (EditText) layout.findViewById(ResourceUtil.getId(context,
                "gbga_et_email"));
        CheckBox isshowpwdView = (CheckBox) layout.findViewById(ResourceUtil.getId(context,
                "gbga_cb_isshow_pwd"));
        CheckBox isshowconfirmpwdView = (CheckBox) layout.findViewById(ResourceUtil.getId(context,
                "gbga_cb_isshow_confirmpwd"));

        // btn_left
        Button btnLeft = (Button) layout.findViewById(ResourceUtil.getId(context,
                "gbga_btn_left"));
        // btn_right
        Button btnRight = (Button) layout.findViewById(ResourceUtil.getId(context,
                "gbga_btn_right"));
        // 手机注册
        View mobileRegView = layout.findViewById(ResourceUtil.getId(context,
                "gbga_view_mobile_reg"));

        final CheckBox isAgreeBox = (CheckBox) layout.findViewById(ResourceUtil.getId(context,
                "gbga_cb_isagrree"));

        isshowpwdView.setOnCheckedChangeListener(new PasswordToggleListener(this, passwordView));

        layout.findViewById(ResourceUtil.getId(context, "gbga_tv_agrree_tip")).setOnClickListener(new AgreementClickListener(this));

        // Account registration receives the three text inputs, the agreement box and the dialog it
        // may need to close.
        btnLeft.setOnClickListener(new AccountRegisterClickListener(this, usernameView, passwordView, emailView, isAgreeBox, dialog));

        // One-tap registration needs only the agreement box, since it generates its own password.
        btnRight.setOnClickListener(new OneKeyRegisterClickListener(this, isAgreeBox));

        mobileRegView.setOnClickListener(new ShowConfirmDialogListener(this, dialog));

        dialog.setContentView(layout);

        return dialog;
    }

    /**
     * Both this method and setDismissListeners assign loginListener, so whichever is called later
     * decides which listener is notified.
     */
    public RegDialogBuilder setListeners(DialogInterface.OnClickListener listener,
                                         GBGAListener loginListener)
    {
        this.confirmListener = listener;
        this.loginListener = loginListener;
        return this;
    }

    /**
     * Opens the mobile registration dialog and gives it handlers that dismiss both this
     * registration dialog and the clicked dialog, along with the current login listener.
     */
    protected void showConfirmDialog(Context context,RegDialog dialog, GBGAListener listener) {
        MobileRegDialogBuilder builder = new MobileRegDialogBuilder(context);
        builder.setListeners(new CancelDialogListener(this, dialog), listener);
        builder.setListeners(new CloseDialogListener(this, dialog), listener);
        builder.build().show();
    }

    public RegDialogBuilder setDismissListeners(DialogInterface.OnClickListener dismissListener,
                                                GBGAListener loginListener)
    {
        this.dismissListener = dismissListener;
        this.loginListener = loginListener;
        return this;
    }
}
