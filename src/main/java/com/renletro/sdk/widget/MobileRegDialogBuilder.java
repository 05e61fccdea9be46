/*
 * Builds the phone-number registration dialog and holds the state its listeners share. build
 * inflates the layout and wires four listeners: back dismisses the dialog, the checkbox toggles
 * password visibility, the verify-code view requests an SMS code, and OK submits the registration.
 * Those listeners read context, clickListener and gbgaListener from here and write mobile,
 * password and countdown back. parseUser turns the server's registration data into a User.
 * setListeners must be called before a registration can succeed, because the result path calls
 * both listeners without a null check.
 */
package com.renletro.sdk.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.renletro.sdk.bean.User;
import com.renletro.sdk.listener.GBGAListener;
import com.renletro.sdk.utils.ResourceUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册dialog builder
 */

public class MobileRegDialogBuilder {
	Context context;

	DialogInterface.OnClickListener clickListener;
	GBGAListener gbgaListener;

	/**
	 * Count of ticks before the verify-code view is enabled again; CountdownHandler decrements it
	 * and resets it to 120 once it reaches 0.
	 */
	int countdown = 120;
	/**
	 * Created with the no-argument Handler constructor inside a field initializer, so it posts to
	 * the Looper of the thread that constructs this builder.
	 */
	Handler countdownHandler = new CountdownHandler(this);
	/**
	 * Assigned only in build, then shared with CountdownHandler and VerifyCodeResultListener,
	 * which disable it, relabel it and enable it again.
	 */
	TextView verifyCodeView;
	/**
	 * Mobile and password are filled in by RegisterClickListener from the trimmed inputs, and read
	 * again by RegisterResultListener to store the account after success.
	 */
	String mobile;

	String password;

	String fileName = "RegDialog.java";

	public MobileRegDialogBuilder(final Context context) {
		this.context = context;
	}

	/**
	 * Fields are set in order, so if getInt throws because oauth_type is missing or cannot be read
	 * as an int, the returned User keeps the values set before that point and none after it;
	 * is_bind is read only for a nonzero oauth_type.
	 */
	final User parseUser(String data) {
		User user = new User();
		try {
			JSONObject jo = new JSONObject(data);
			user.setLoginname(jo.optString("loginname"));
			user.setSessionid(jo.optString("sessionid"));
			user.setSystemname(jo.optString("systemname"));
			user.setId(Integer.parseInt(jo.optString("id")));
			user.setExt(jo.optString("ext"));
			user.setOauth_type(jo.getInt("oauth_type"));
			if (jo.getInt("oauth_type") != 0) {
				user.setIs_bind(jo.optString("is_bind"));
			}
		} catch (JSONException e) {
			e.printStackTrace();

		}
		return user;
	}

	/**
	 * Inflates the layout into a MobileRegDialog styled by resource name, looks up each view by
	 * its id name, and attaches listeners that all point back at this builder.
	 */
	public MobileRegDialog build() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		final MobileRegDialog dialog = new MobileRegDialog(context,
				ResourceUtil.getStyleId(context, "gbga_style_Dialog"));
		dialog.setCanceledOnTouchOutside(true);
		View layout = inflater.inflate(
				ResourceUtil.getLayoutId(context, "gbga_dialog_mobile_reg"),
				null);
		ResourceUtil
				.setBackgroundDrawable(
						context,
						layout,
						ResourceUtil.getDrawableId(context,
								"gbga_common_dialog_bg"));
		dialog.addContentView(layout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// A transparent window background leaves the layout's own dialog background drawable as
		// the only visible frame.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		View backImg = layout.findViewById(ResourceUtil
				.getId(context, "gbga_img_back"));
		backImg.setOnClickListener(new MobileRegDismissListener(this, dialog));

		final EditText mobileView = (EditText) layout.findViewById(ResourceUtil
				.getId(context, "gbga_et_mobile"));

		final EditText passwordView = (EditText) layout
				.findViewById(ResourceUtil.getId(context, "gbga_et_password"));
		final EditText veriCodeView = (EditText) layout
				.findViewById(ResourceUtil.getId(context,
						"gbga_et_verify_code"));

		final CheckBox pwdIsShow = (CheckBox) layout.findViewById(ResourceUtil
				.getId(context, "gbga_cb_isshow_pwd"));

		verifyCodeView = (TextView) layout.findViewById(ResourceUtil.getId(
				context, "gbga_get_verify_code"));

		Button regButton = (Button) layout.findViewById(ResourceUtil.getId(
				context, "gbga_btn_ok"));

		pwdIsShow
				.setOnCheckedChangeListener(new MobileRegToggleListener(
						this, passwordView));

		verifyCodeView.setOnClickListener(new VerifyCodeClickListener(this,
				mobileView));

		regButton.setOnClickListener(new RegisterClickListener(this,
				mobileView, passwordView, veriCodeView, dialog));
		dialog.setContentView(layout);
		return dialog;
	}

	/**
	 * Stores the dialog callback, which is invoked with BUTTON_NEGATIVE after registration
	 * succeeds, and the SDK listener, which receives the new User; returns this for chaining.
	 */
	public MobileRegDialogBuilder setListeners(
			DialogInterface.OnClickListener clickListener,
			GBGAListener gbgaListener) {
		this.clickListener = clickListener;
		this.gbgaListener = gbgaListener;
		return this;
	}

}
