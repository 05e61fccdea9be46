/*
 * Replacement for the support library's ContextCompat (served only as an AAR that Maven cannot
 * use): hands on to the framework's Context.checkSelfPermission.
 */
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
