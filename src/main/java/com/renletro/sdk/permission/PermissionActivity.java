/*
 * Transparent activity that carries out the runtime request prepared by PermissionsUtil. It reads
 * the permission list from its intent and asks the system once. If any permission is still missing
 * afterwards, it offers a non-cancelable choice between the settings page and giving up. Both the
 * direct grant and the return from settings end by calling the static listener and finishing.
 */
package com.renletro.sdk.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.renletro.sdk.utils.ResourceUtil;

/**
 * 透明界面：申请权限并把结果交给 PermissionListener；被拒绝时提示用户去设置或拒绝
 */
public class PermissionActivity extends Activity {

    /**
     * PermissionsUtil.gotoSetting uses the same code, so the return from the settings page arrives
     * here with it.
     */
    static final int REQUEST_CODE = 64;
    /**
     * Static so that PermissionsUtil can set it before the activity exists; a newer request
     * overwrites it.
     */
    static PermissionListener listener;
    private String[] permissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissions = getIntent().getStringArrayExtra("permissions");
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Rechecks the full list kept from the intent instead of grantResults, so the grant path
        // runs only when every requested permission is held.
        if (PermissionsUtil.hasPermission(this, this.permissions)) {
            permissionsGranted();
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(ResourceUtil.getString(this, "gbga_string_permission_denied_tips"))
                .setCancelable(false)
                .setPositiveButton(ResourceUtil.getString(this, "gbga_string_go_setting"), new SettingClickListener(this))
                .setNegativeButton(ResourceUtil.getString(this, "gbga_string_cancel"), new DenyClickListener(this))
                .show();
    }

    /**
     * requestCode is not compared, so any activity result arriving here is treated as the return
     * from settings.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 从设置页返回后重新检查
        if (PermissionsUtil.hasPermission(this, permissions)) {
            permissionsGranted();
        } else {
            permissionsDenied();
        }
    }

    private void permissionsGranted() {
        listener.permissionGranted(permissions);
        finish();
    }

    void permissionsDenied() {
        listener.permissionDenied(permissions);
        finish();
    }
}
