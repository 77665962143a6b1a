/*
 * Wraps the SDK's floating-icon ad in the BaseAd lifecycle. The constructor fixes the parameters
 * once, load() builds a fresh UnifiedVivoFloatIconAd on the current activity and requests it, and
 * show() displays it. The listener reports readiness, failure and display to the base handlers. A
 * close destroys the SDK object, resets the base state and calls preload, so each close begins the
 * next request.
 */
package com.mellador.vivo.ad.format;

import androidx.annotation.NonNull;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;
import com.mellador.vivo.ad.AdType;
import com.mellador.vivo.bridge.EngineBridge;
import com.mellador.vivo.bridge.Logger;

public class FloatIconAd extends BaseAd {
    public static String logTag = "悬浮icon";

    public AdParams adParams;
    public UnifiedVivoFloatIconAd floatIconAd;

    public FloatIconAd(String posId) {
        adParams = new AdParams.Builder(posId)
                .build();
    }

    @Override
    public void load() {
        // Each load creates a new SDK object tied to whichever activity is current at that moment,
        // and its results arrive through adListener.
        floatIconAd = new UnifiedVivoFloatIconAd(EngineBridge.getActivity(), adParams, adListener);
        floatIconAd.loadAd();

    }

    @Override
    public AdType getAdType() {
        return AdType.floatingIcon;
    }

    @Override
    public void show() {
        // Before the first load there is no SDK object, so show does nothing.
        if (floatIconAd != null) {
            floatIconAd.showAd(EngineBridge.getActivity());
        }
    }

    public void destroy() {
        if (floatIconAd != null) {
            floatIconAd.destroy();
        }
        reset();
    }

    public UnifiedVivoFloatIconAdListener adListener = new UnifiedVivoFloatIconAdListener() {
        @Override
        public void onAdReady() {
            handleAdReady();
        }

        @Override
        public void onAdClick() {

        }

        @Override
        public void onAdFailed(@NonNull VivoAdError error) {
            Logger.log(logTag, "onAdFailed: " + error.toString());
            handleAdFailed();
        }

        @Override
        public void onAdShow() {
            onAdShown();
        }

        @Override
        public void onAdClose() {
            // The same destroy and reset steps as destroy(), followed by preload; the order keeps
            // the closed icon released before base state is reset.
            if (floatIconAd != null) {
                floatIconAd.destroy();
            }
            reset();
            preload();
        }
    };
}
