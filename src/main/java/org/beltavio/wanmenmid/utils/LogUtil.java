/*
 * Logs info and error messages under one fixed tag shared by every call.
 */
package org.beltavio.wanmenmid.utils;

import android.util.Log;

public class LogUtil {

    public static void i(String msg) {
        Log.i("default-log-key", msg);
    }

    public static void e(String msg) {
        Log.e("default-log-key", msg);
    }
}
