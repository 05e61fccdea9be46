/*
 * Debug-only logging wrappers around android.util.Log; every method returns at once unless
 * isDebug, read from AppConfig at class load, is true. v, d, w and e tag each line with the
 * calling file's name and append the caller's stack frame, while both i variants use a fixed or
 * given tag without the frame.
 */
package com.renletro.sdk.utils;

import com.renletro.sdk.AppConfig;

public class Log {

	private static final String TAG = "GBGA";
	/**
	 * Public and mutable, so it can change at runtime after the AppConfig value is read.
	 */
	public static boolean isDebug = AppConfig.isDebug();

	public static final void v(String msg) {
		if (!isDebug) {
			return;
		}
		Throwable tx = new Throwable();
		StackTraceElement[] stes = tx.getStackTrace();
		if (stes != null && stes.length > 1) {
			android.util.Log.v(stes[1].getFileName(), msg + " on "
					+ stes[1].toString());
		} else {
			android.util.Log.v(TAG, msg);
		}
	}


	public static final void d(String msg) {
		if (!isDebug) {
			return;
		}
		Throwable tx = new Throwable();
		// Frame 0 is this method and frame 1 its caller; e.g. d("ready") from Foo.bar in Foo.java
		// logs under tag Foo.java as ready on, followed by that frame's class, method, file and
		// line.
		StackTraceElement[] stes = tx.getStackTrace();
		if (stes != null && stes.length > 1) {
			android.util.Log.d(stes[1].getFileName(), msg + " on "
					+ stes[1].toString());
		} else {
			android.util.Log.d(TAG, msg);
		}
	}
    public static final void w(String msg) {
        if (!isDebug) {
            return;
        }
        Throwable tx = new Throwable();
        StackTraceElement[] stes = tx.getStackTrace();
        if (stes != null && stes.length > 1) {
            android.util.Log.w(stes[1].getFileName(), msg + " on "
                    + stes[1].toString());
        } else {
            android.util.Log.w(TAG, msg);
        }
    }
    public static final void i(String msg) {
        if (!isDebug) {
            return;
        }

        android.util.Log.i(TAG, msg);

    }
    public static final void i(String tag,String msg) {
        if (!isDebug) {
            return;
        }

        android.util.Log.i(tag, msg);

    }

	public static final void e(String msg) {
		if (!isDebug) {
			return;
		}
		Throwable tx = new Throwable();
		StackTraceElement[] stes = tx.getStackTrace();
		if (stes != null && stes.length > 1) {
			android.util.Log.e(stes[1].getFileName(), msg + " on "
					+ stes[1].toString());
		} else {
			android.util.Log.e(TAG, msg);
		}
	}
}
