/*
 * Resolves resources by name and type in the calling app's package at runtime. Each typed getter
 * is a thin wrapper over getIdentifier, and getString reads the text behind the id it finds.
 */
package com.renletro.sdk.utils;

import android.content.Context;
import android.view.View;

/**
 * 按名称查找资源 id（SDK 不使用 R 类）
 */
public class ResourceUtil {

    private static int getIdentifier(Context context, String name, String type) {
        // Gives 0 when the context's package has no resource of that name and type.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getStyleId(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    public static String getString(Context context, String name) {
        // An unknown name yields id 0, for which getString throws Resources.NotFoundException.
        return context.getResources().getString(getStringId(context, name));
    }

    public static void setBackgroundDrawable(Context context, View view, int drawableId) {
        // Passing the context's theme lets theme attributes inside the drawable resolve.
        view.setBackground(context.getResources().getDrawable(drawableId, context.getTheme()));
    }
}
