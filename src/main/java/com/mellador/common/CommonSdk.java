/*
 * getInstance gives the one shared object; init, called from BaseApplication, points PrefUtils at
 * the application and hooks the activity lifecycle so the first resume calls requestPrivacy.
 * requestPrivacy either reports consent already stored or shows a dialog whose agree button stores
 * it and then reports it. Every report goes through accept to the one registered
 * CommonSdkCallback, so a callback registered after consent has been reported never hears of it.
 */
package com.mellador.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Bundle;

import com.mellador.common.callback.CommonSdkCallback;
import com.mellador.common.utils.PrefUtils;

/**
 * Asks for privacy consent once per run, when the first activity comes to the front. Consent is
 * stored under PRIVACY_KEY; consent stored by an earlier run is reported at once.
 */
public class CommonSdk {
    public static final String PRIVACY_KEY = "PRIVACY_KEY";

    public static CommonSdk instance;

    /**
     * One listener only: a second registration replaces the first.
     */
    public CommonSdkCallback commonCallback;

    public static synchronized CommonSdk getInstance() {
        if (instance == null) {
            instance = new CommonSdk();
        }
        return instance;
    }

    public static boolean isPrivacyAccept() {
        // Reads through PrefUtils, so init must have run first; false until the player has agreed
        // once.
        return PrefUtils.getBoolean(PRIVACY_KEY, false);
    }

    public void registerCommonCallback(CommonSdkCallback callback) {
        commonCallback = callback;
    }

    public void init(Application application) {
        PrefUtils.init(application);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Held by this one hook, so only the first resume of any activity asks, not the tip or
            // splash activities that resume later.
            public boolean asked;

            @Override
            public void onActivityResumed(Activity activity) {
                // Resumed rather than created, so the game's hooks have seen the activity first.
                if (!asked) {
                    asked = true;
                    requestPrivacy(activity);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Declining stores nothing, so the prompt comes again on the next run.
     */
    public void requestPrivacy(Activity activity) {
        if (isPrivacyAccept()) {
            accept();
            return;
        }
        // Not cancelable, so back or an outside tap cannot dismiss it; declining closes it with no
        // call to accept.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.privacy_title)
                .setMessage(R.string.privacy_message)
                .setCancelable(false)
                .setPositiveButton(R.string.privacy_agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stored before accept, so code reacting to the callback already sees
                        // isPrivacyAccept() return true.
                        PrefUtils.putBoolean(PRIVACY_KEY, true);
                        accept();
                    }
                })
                .setNegativeButton(R.string.privacy_decline, null)
                .show();
    }

    public void accept() {
        if (commonCallback != null) {
            commonCallback.onPrivacyAccept();
        }
    }
}
