package com.renletro.game.lib.util;

/**
 * 权限申请由 com.renletro.sdk.permission.PermissionsUtil 完成
 */
public class PermissionsUtil {
}
