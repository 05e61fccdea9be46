/*
 * Replacement for the support library's ActivityCompat (served only as an AAR that Maven cannot
 * use): hands on to the framework's Activity.requestPermissions.
 */
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
