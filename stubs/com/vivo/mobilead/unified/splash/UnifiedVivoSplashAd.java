/* Stand-in for the vivo ad SDK (not served anywhere); only what this project calls. */
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.graphics.Color;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandIn;

/**
 * A dark red splash view. Once shown it times over after SHOW_MILLIS unless its close control
 * (the skip) is pressed first.
 */
public class UnifiedVivoSplashAd {
    public static final long SHOW_MILLIS = 5000;

    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoSplashAdListener listener;
    private final Runnable timeOver;

    public UnifiedVivoSplashAd(Activity activity, AdParams params, UnifiedVivoSplashAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
        this.timeOver = listener::onAdTimeOver;
    }

    public void loadAd() {
        StandIn.answer(params, () -> listener.onAdReady(StandIn.view(activity, Color.rgb(183, 28, 28), "Splash", () -> {
            listener.onAdShow();
            StandIn.MAIN.postDelayed(timeOver, SHOW_MILLIS);
        }, listener::onAdClick, () -> {
            StandIn.MAIN.removeCallbacks(timeOver);
            listener.onAdSkip();
        })), listener::onAdFailed);
    }
}
