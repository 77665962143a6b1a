/*
 * Serves both plain interstitial and interstitial-video ads through one SDK class, chosen by the
 * AdType given to the constructor. AdType.interstitial uses loadAd and showAd, and any other type
 * uses loadVideoAd and showVideoAd with mediaListener attached. Ready, failed and shown callbacks
 * go to the BaseAd handlers, and a click raises interstitialClick. A close resets the base state
 * and calls preload. A playback error clears ready and shown and raises
 * interstitialVideoShowFailed.
 */
package com.mellador.vivo.ad.format;

import android.util.Log;

import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.mellador.vivo.ad.AdType;
import com.mellador.vivo.bridge.EngineBridge;
import com.mellador.vivo.bridge.EventNames;
import com.mellador.vivo.bridge.Logger;

/**
 * 插屏和插屏视频
 */
public class InterstitialAd extends BaseAd {
    public static String logTag = "插屏";

    public UnifiedVivoInterstitialAd interstitialAd;
    public AdParams adParams;
    /**
     * Chooses the load and show calls; any value other than AdType.interstitial, such as
     * interstitialVideo, takes the video path.
     */
    public AdType adType;


    public InterstitialAd(String posId, AdType type) {
        adType = type;
        // Built once per instance and reused by every load.
        adParams = new AdParams.Builder(posId)
                .setBackUrlInfo(new BackUrlInfo("vivobrowser://browser.vivo.com", "testabcdteststststststtsst"))
                .build();

    }

    @Override
    public void load() {

        interstitialAd = new UnifiedVivoInterstitialAd(EngineBridge.getActivity(), adParams, adListener);
        if (adType == AdType.interstitial) {
            interstitialAd.loadAd();

        } else {
            // Attached before loadVideoAd so that playback events for this load reach
            // mediaListener.
            interstitialAd.setMediaListener(mediaListener);
            interstitialAd.loadVideoAd();
        }

    }

    @Override
    public AdType getAdType() {
        return adType;
    }

    @Override
    public void show() {
        // Nothing happens before the first load has created the SDK object.
        if (interstitialAd == null) return;
        if (adType == AdType.interstitial) {
            interstitialAd.showAd();
        } else {
            // The video variant takes the activity at show time; showAd takes none.
            interstitialAd.showVideoAd(EngineBridge.getActivity());
        }
    }

    public UnifiedVivoInterstitialAdListener adListener = new UnifiedVivoInterstitialAdListener() {
        @Override
        public void onAdShow() {
            onAdShown();
        }

        @Override
        public void onAdClick() {
            EngineBridge.invokeVivoAdCallback(EventNames.interstitialClick);
        }

        @Override
        public void onAdClose() {
            // Reset comes before preload so the next request starts from cleared base state.
            reset();
            preload();
        }

        @Override
        public void onAdReady() {
            handleAdReady();
        }

        @Override
        public void onAdFailed(VivoAdError error) {
            Logger.log(logTag, "onAdFailed: " + error.toString());
            handleAdFailed();
        }
    };


    public MediaListener mediaListener = new MediaListener() {
        @Override
        public void onVideoStart() {

        }

        @Override
        public void onVideoPlay() {

        }

        @Override
        public void onVideoPause() {

        }

        @Override
        public void onVideoCompletion() {

        }

        @Override
        public void onVideoError(VivoAdError error) {
            Log.d(logTag, "onVideoError: " + error.toString());
            // The flags are cleared here directly, not through handleAdFailed, and the engine is
            // told through the video-specific failure event.
            ready = false;
            shown = false;
            EngineBridge.invokeVivoAdCallback(EventNames.interstitialVideoShowFailed);
        }

        @Override
        public void onVideoCached() {

        }
    };
}
