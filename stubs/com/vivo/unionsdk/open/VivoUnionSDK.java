/* Stand-in for the vivo account SDK (not served anywhere); only what this project calls. */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import java.util.UUID;

/**
 * Keeps what it is given; login and exit ask the player in plain dialogs. No account here is
 * real-named.
 */
public class VivoUnionSDK {
    public static String appId;
    public static VivoConfigInfo configInfo;
    public static Activity privacyAgreedActivity;
    public static VivoAccountCallback accountCallback;

    public static void initSdk(Context context, String appId, boolean debug, VivoConfigInfo configInfo) {
        VivoUnionSDK.appId = appId;
        VivoUnionSDK.configInfo = configInfo;
    }

    public static void onPrivacyAgreed(Activity activity) {
        privacyAgreedActivity = activity;
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void login(Activity activity) {
        // Login here makes up a random uuid and token with an empty handNum, while the real SDK
        // returns the vivo account's own.
        new AlertDialog.Builder(activity)
                .setTitle("vivo account")
                .setCancelable(false)
                .setPositiveButton("Log in", (d, w) -> accountCallback.onVivoAccountLogin(
                        UUID.randomUUID().toString(), UUID.randomUUID().toString(), ""))
                .setNegativeButton("Cancel", (d, w) -> accountCallback.onVivoAccountLoginCancel())
                .show();
    }

    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        // Always answers not real-named with age 0, unlike the real SDK, which looks up the
        // account.
        callback.onGetRealNameInfoSucc(false, 0);
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setTitle("Exit the game?")
                .setCancelable(false)
                .setPositiveButton("Exit", (d, w) -> callback.onExitConfirm())
                .setNegativeButton("Cancel", (d, w) -> callback.onExitCancel())
                .show();
    }
}
