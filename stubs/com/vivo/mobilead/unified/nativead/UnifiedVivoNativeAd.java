/* Stand-in for the vivo ad SDK (not served anywhere); only what this project calls. */
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandIn;

import java.util.Collections;

/** Loads one feed response whose material names its position id. */
public class UnifiedVivoNativeAd {
    private final AdParams params;
    private final UnifiedVivoNativeAdListener listener;

    public UnifiedVivoNativeAd(Activity activity, AdParams params, UnifiedVivoNativeAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        StandIn.answer(params, () -> listener.onAdReady(Collections.singletonList(
                new NativeResponse("Feed ad " + params.positionId, "Stand-in feed material", listener))),
                listener::onAdFailed);
    }
}
