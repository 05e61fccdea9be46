/*
 * Builds a non-cancellable dialog from a layout inflated by name, finds its views by tag rather
 * than by id, and styles them with drawables looked up by name. setAnnouncementContent picks the
 * mode from the map's "type" value. Type "1" shows a title and HTML text in a scroll view. Type
 * "2" loads a URL in a WebView with a progress bar and a back button. Any other value closes the
 * dialog. show() and dismiss() both swallow exceptions, and dismiss() notifies the listener's
 * onClose.
 */
package com.renletro.game.lib.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Map;

public class AnnouncementDialog {
    Activity mActivity;//上下文引用
    private Dialog announcementDialog;
    private ScrollView contentScrollView;//公告主页
    private LinearLayout webLinearLayout;//公告网页容器
    WebView contentWebView;//公告网页
    private TextView titleTextView;//标题
    private TextView contentTextView;//内容
    private ImageView backImageView;//返回
    ProgressBar webProgressBar;
    private IAnnouncementDialogOnClickLisener dialogOnClickLisener;

    public AnnouncementDialog(Activity activity, IAnnouncementDialogOnClickLisener listener) {
        announcementDialog = new Dialog(activity);
        mActivity = activity;
        dialogOnClickLisener = listener;
        View mLayout = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(ResourceUtil.getLayoutId(mActivity, "gbga_fuse_layout_announcement"), null);
        // Views are looked up by tag, so the layout must carry these exact tag strings; a missing
        // tag gives null, and the styling calls below then throw.
        RelativeLayout headRelativeLayout = (RelativeLayout) mLayout.findViewWithTag("announcement_dialog_head_rl");
        contentScrollView = (ScrollView) mLayout.findViewWithTag("announcement_dialog_name_sl");
        webLinearLayout = (LinearLayout) mLayout.findViewWithTag("announcement_dialog_web_ly");
        ImageView deleteImageView = (ImageView) mLayout.findViewWithTag("announcement_dialog_delete_im");
        backImageView = (ImageView) mLayout.findViewWithTag("announcement_dialog_back_im");
        titleTextView = (TextView) mLayout.findViewWithTag("announcement_dialog_title_tv");
        contentTextView = (TextView) mLayout.findViewWithTag("announcement_dialog_msg_tv");
        contentWebView = (WebView) mLayout.findViewWithTag("announcement_dialog_wv");
        webProgressBar = (ProgressBar) mLayout.findViewWithTag("announcement_dialog_web_progress_bar");
        contentScrollView.setBackgroundResource(ResourceUtil.getDrawableId(mActivity, "gbga_fuse_white_bg"));
        webLinearLayout.setBackgroundResource(ResourceUtil.getDrawableId(mActivity, "gbga_fuse_white_bg"));
        headRelativeLayout.setBackgroundResource(ResourceUtil.getDrawableId(mActivity, "gbga_fuse_orange_bg"));
        deleteImageView.setBackgroundResource(ResourceUtil.getDrawableId(mActivity, "gbga_fuse_img_title_delete"));
        backImageView.setBackgroundResource(ResourceUtil.getDrawableId(mActivity, "gbga_fuse_img_title_back_ic"));
        // Android requires window features to be requested before setContentView, otherwise it
        // throws.
        announcementDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With both flags false, neither the back key nor an outside touch closes the dialog; only
        // the delete and back images do, through dismiss().
        announcementDialog.setCanceledOnTouchOutside(false);
        announcementDialog.setCancelable(false);
        announcementDialog.setContentView(mLayout);
        // A transparent window background (color 0) leaves only the layout's own drawables
        // visible.
        announcementDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams layoutParams = announcementDialog.getWindow().getAttributes();
        // The size is 360 by 288 dip, converted to pixels through PixValue and written into the
        // window's attributes object.
        layoutParams.width = PixValue.dip.valueOf(360.0F);
        layoutParams.height = PixValue.dip.valueOf(288.0F);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back first steps through the WebView's history and closes the dialog only when
                // no history remains; in text mode this button is hidden.
                if (contentWebView.canGoBack()) {
                    contentWebView.goBack();
                } else {
                    AnnouncementDialog.this.dismiss();
                }
            }
        });
        deleteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnnouncementDialog.this.dismiss();
            }
        });
    }

    /**
     * An empty title leaves the layout's default title text in place.
     */
    private void setStrInfo(String title, String content) {//数据初始化
        if (!TextUtils.isEmpty(title)) {
            titleTextView.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            contentTextView.setText(content);
        }
        // This runs even when content is empty and replaces the plain text set above with the
        // HTML-parsed version, so tags in content render as formatting.
        contentTextView.setText(Html.fromHtml(content));
    }

    /**
     * Suppresses the lint warning about enabling JavaScript in a WebView.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setWebInfo(String url) {
        WebSettings webSetting = contentWebView.getSettings();
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setJavaScriptEnabled(true);
        contentWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                // The bar hides at 100 and reappears when a new page load reports lower progress.
                if (progress == 100) {
                    webProgressBar.setVisibility(View.INVISIBLE);
                } else {
                    if (View.INVISIBLE == webProgressBar.getVisibility()) {
                        webProgressBar.setVisibility(View.VISIBLE);
                    }
                    webProgressBar.setProgress(progress);
                }
                super.onProgressChanged(webView, progress);
            }
        });
        contentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links containing "qq.com/" leave the WebView and open through an ACTION_VIEW
                // intent in another app; all other links get the default WebView handling.
                if (url.contains("qq.com/")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    mActivity.startActivity(intent);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // A null or empty url loads nothing, leaving the WebView blank.
        if (!TextUtils.isEmpty(url)) {
            contentWebView.loadUrl(url);
        }
    }

    /**
     * onClose fires even when the dialog was not showing, so the listener can be notified more
     * than once, for example by repeated close clicks.
     */
    public void dismiss() {
        try {
            if (announcementDialog != null && announcementDialog.isShowing()) {
                announcementDialog.dismiss();
            }
            if (dialogOnClickLisener != null) {
                dialogOnClickLisener.onClose();
            }
        } catch (Exception e) {
        }
    }

    /**
     * This takes a raw Map and casts its values to String. A missing "type" throws
     * NullPointerException and a non-String value throws ClassCastException; both are caught and
     * close the dialog.
     */
    public void setAnnouncementContent(Map content) {
        try {
            String typeString = (String) content.get("type");
            if (typeString.equals("1")) {
                setStrInfo((String) content.get("title"), (String) content.get("content"));
                contentScrollView.setVisibility(View.VISIBLE);
                webLinearLayout.setVisibility(View.GONE);
                backImageView.setVisibility(View.GONE);
            } else if (typeString.equals("2")) {
                setWebInfo((String) content.get("url"));
                contentScrollView.setVisibility(View.GONE);
                webLinearLayout.setVisibility(View.VISIBLE);
                backImageView.setVisibility(View.VISIBLE);
            } else {
                // An unknown type closes the dialog, which also notifies onClose.
                AnnouncementDialog.this.dismiss();
            }
        } catch (Exception e) {
            AnnouncementDialog.this.dismiss();
        }
    }

    public void show() {
        try {
            // The isShowing check prevents a second show. Exceptions are swallowed, such as a
            // window token error when the activity is no longer running.
            if (announcementDialog != null && !announcementDialog.isShowing()) {
                announcementDialog.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Implemented by the caller to learn when the dialog has been closed through dismiss().
     */
    public interface IAnnouncementDialogOnClickLisener {//回调接口
        void onClose();
    }
}
