/*
 * Static logging switch, enabled by default with the prefix "Vivo". While enabled, log writes each
 * message both to standard output and to Android's error-level log, with the prefix as the tag.
 */
package com.mellador.vivo.bridge;

import android.util.Log;

public class Logger {
    public static boolean enabled;
    public static String logPrefix;
    public static LogListener logCallback;

    //静态代码块,初始化时立即执行
    static {
        logPrefix = "Vivo";
        enabled = true;
    }

    public static void setLogCallback(LogListener callback) {
        logCallback = callback;
    }

    public static void setEnabled(boolean enabledValue) {
        enabled = enabledValue;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void log(String tag, String msg) {
        // Any exception while building or writing the message is printed and not passed on to the
        // caller.
        try {
            if (isEnabled()) {
                System.out.println(logPrefix + "..." + "tag:" + tag + ",msg:" + msg);
                Log.e(logPrefix, "tag : " + tag + ", msg : " + msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public interface LogListener {
        void onLog(String msg);
    }
}
