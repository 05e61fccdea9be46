/*
 * Drives an in-app update. setUpdateInfo stores the title, message, link and button style, and
 * createUpdateDialog builds a prompt that cannot be dismissed, wiring cancel and single-ok to
 * process exit and confirm to the download flow. The confirm path calls prepareDownload, the
 * download thread fills downloader, and a Timer and the download callback post messages to
 * handler. The helpers reach this manager through package-visible fields. The context lives in the
 * static UpdateDialog.context set by the constructor, so the most recently constructed manager's
 * context is the one all of them use.
 */
package com.renletro.sdk.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renletro.sdk.down.DownloadFileCallback;
import com.renletro.sdk.down.FileDownloader;
import com.renletro.sdk.utils.ResourceUtil;

import java.util.Timer;
import java.util.TimerTask;

public class UpdateManager {
    /**
     * These codes match the literal values 1, 2 and 3 that UpdateHandler, ProgressTimerTask and
     * UpdateDownloadCallback use directly.
     */
    private final int MSG_PROGRESS = 1;
    private final int MSG_SUCCESS = 2;
    private final int MSG_FAILED = 3;

    private String message;
    private String title;
    private boolean showDoubleButton;
    /**
     * The url is empty until setUpdateInfo; prepareDownload derives the file name from it.
     */
    String url = "";
    /**
     * The progress bar and text view are filled in by the confirm listener from the download
     * dialog and written by the handler on each progress message.
     */
    ProgressBar progressBar;
    TextView progressText;
    String totalSize;
    String downloadedSize;
    Timer progressTimer;
    TimerTask progressTask;
    String fileName;
    String saveDir;
    FileDownloader downloader;
    DownDialog downloadDialog;
    /**
     * Field initializers run before the constructor body, so the callback and handler exist as
     * soon as the manager does.
     */
    DownloadFileCallback callback = new UpdateDownloadCallback(this);
    Handler handler = new UpdateHandler(this);

    public UpdateManager(Context context) {
        // The context is static, so it is shared by every manager and read by the handler, the
        // download dialog builder and the listeners.
        UpdateDialog.context = context;
    }

    public UpdateManager setUpdateInfo(boolean showDoubleButton, String title, String message, String link) {
        this.showDoubleButton = showDoubleButton;
        this.title = title;
        this.message = message;
        this.url = link;
        return this;
    }

    public String getFileName(String url) {
        // This returns everything after the last slash, so a/b/game.apk gives game.apk, a url with
        // no slash is returned whole because lastIndexOf gives -1, and a trailing slash gives an
        // empty name.
        return url.substring(url.lastIndexOf("/") + 1);
    }

    protected void prepareDownload() {
        // These values are recomputed on every confirm, giving a fresh Timer and task each time,
        // because the handler cancels and nulls both when a download ends.
        this.saveDir = Environment.getExternalStorageDirectory() + "/Update";
        this.fileName = this.getFileName(this.url);
        this.progressTimer = new Timer();
        this.progressTask = new ProgressTimerTask(this);
    }

    public UpdateDialog createUpdateDialog() {
        LayoutInflater inflater = (LayoutInflater) UpdateDialog.context.getSystemService("layout_inflater");
        UpdateDialog dialog = new UpdateDialog(UpdateDialog.context, ResourceUtil.getStyleId(UpdateDialog.context, "gbga_style_Dialog"));
        // Neither the back key nor an outside tap closes the prompt, so one of its buttons must be
        // used.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View layout = inflater.inflate(ResourceUtil.getLayoutId(UpdateDialog.context, "gbga_dialog_update"), null);
        dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.findViewById(ResourceUtil.getId(UpdateDialog.context, "gbga_btn_cancel")).setOnClickListener(new CancelExitClickListener(this, dialog));
        layout.findViewById(ResourceUtil.getId(UpdateDialog.context, "gbga_btn_ok")).setOnClickListener(new UpdateConfirmClickListener(this, dialog));
        layout.findViewById(ResourceUtil.getId(UpdateDialog.context, "gbga_btn_oneok")).setOnClickListener(new OneOkExitClickListener(this, dialog));
        ((TextView)layout.findViewById(ResourceUtil.getId(UpdateDialog.context, "gbga_title"))).setText(this.title);
        ((TextView)layout.findViewById(ResourceUtil.getId(UpdateDialog.context, "gbga_msg"))).setText(this.message);
        // showDoubleButton picks the visible button group: cancel plus confirm, or the lone single
        // button that exits.
        if (this.showDoubleButton) {
            layout.findViewById(ResourceUtil.getId(UpdateDialog.context, "gbga_double_btn")).setVisibility(View.VISIBLE);
            layout.findViewById(ResourceUtil.getId(UpdateDialog.context, "gbga_single_btn")).setVisibility(View.GONE);
        } else {
            layout.findViewById(ResourceUtil.getId(UpdateDialog.context, "gbga_single_btn")).setVisibility(View.VISIBLE);
            layout.findViewById(ResourceUtil.getId(UpdateDialog.context, "gbga_double_btn")).setVisibility(View.GONE);
        }

        // The runtime permission is requested only on API 23 and above, and only if the check
        // returns -1. It is asked for while the dialog is being built, and the context must be an
        // Activity for the cast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.e("gbga", "Build.VERSION.SDK_INT = " + Build.VERSION.SDK_INT);
            int permission = ContextCompat.checkSelfPermission(UpdateDialog.context, "android.permission.WRITE_EXTERNAL_STORAGE");
            if (permission == -1) {
                ActivityCompat.requestPermissions((Activity)UpdateDialog.context, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
            }
        }

        return dialog;
    }
}
