/* Stand-in for the vivo ad SDK (not served anywhere); only what this project calls. */
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.graphics.Color;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandIn;

/** The loaded banner is a blue bar handed over in onAdReady; the app places it. */
public class UnifiedVivoBannerAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoBannerAdListener listener;
    private boolean destroyed;

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        StandIn.answer(params, () -> {
            if (!destroyed) {
                listener.onAdReady(StandIn.view(activity, Color.rgb(21, 101, 192), "Banner",
                        listener::onAdShow, listener::onAdClick, listener::onAdClose));
            }
        }, listener::onAdFailed);
    }

    public void destroy() {
        destroyed = true;
    }
}
