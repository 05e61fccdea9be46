/*
 * Captures a view into a bitmap, saves it as a JPEG on external storage and registers it with the
 * media gallery; captureAndSave runs both steps in order.
 */
package com.renletro.sdk.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenshotSaver {

    public static Bitmap captureView(Activity context, View v) {
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        // Copies the drawing cache into a new bitmap so the result stays valid after the cache is
        // destroyed below.
        Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache(), 0, 0, v.getWidth(), v.getHeight());
        v.destroyDrawingCache();
        return bitmap;
    }

    public static boolean saveImageToGallery(Activity context, Bitmap bmp, String folder, String fileName) {
        // 首先保存图片
        String state = Environment.getExternalStorageState();
        // Returns false without writing when external storage is not mounted; folder is resolved
        // relative to the storage root.
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            return false;
        }
        File appDir = new File(Environment.getExternalStorageDirectory() + File.separator + folder);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }

        File file = new File(appDir, fileName);

        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Written at JPEG quality 20. The passed bitmap is recycled afterwards, so callers
            // must not draw it again.
            bmp.compress(Bitmap.CompressFormat.JPEG, 20, fos);
            fos.flush();
            fos.close();
            bmp.recycle();
        } catch (IOException e) {
            return false;
        }

        // 其次把文件插入到系统图库
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
            Log.i("saveImageToGallery 保存成功");
        } catch (FileNotFoundException e) {
            Log.i("saveImageToGallery 保存失败");
            e.printStackTrace();
        }

        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file
                .getPath()))));

        return true;
    }

    public static boolean captureAndSave(Activity context, View v, String folder, String fileName) {
        Bitmap bitmap = ScreenshotSaver.captureView(context, v);

        return ScreenshotSaver.saveImageToGallery(context, bitmap, folder, fileName);
    }
}
