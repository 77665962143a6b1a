/* Stand-in for the vivo ad SDK (not served anywhere); only what this project calls. */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.graphics.Color;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandIn;
import com.vivo.mobilead.unified.base.LoadedOnce;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/** A purple dialog for the picture interstitial, a brown one for the video. */
public class UnifiedVivoInterstitialAd extends LoadedOnce {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoInterstitialAdListener listener;
    private MediaListener mediaListener;
    private boolean video;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        load(params, listener::onAdReady, listener::onAdFailed);
    }

    public void loadVideoAd() {
        video = true;
        loadAd();
    }

    public void showAd() {
        show(activity, Color.rgb(106, 27, 154), "Interstitial");
    }

    public void showVideoAd(Activity activity) {
        if (video && mediaListener != null) {
            mediaListener.onVideoStart();
        }
        show(activity, Color.rgb(93, 64, 55), "Interstitial video");
    }

    private void show(Activity activity, int color, String word) {
        if (takeLoaded(listener::onAdFailed)) {
            StandIn.dialog(activity, color, word, listener::onAdShow, listener::onAdClick, listener::onAdClose);
        }
    }
}
