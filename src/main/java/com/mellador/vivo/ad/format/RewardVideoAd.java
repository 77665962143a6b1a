/*
 * Wraps the SDK reward video in the BaseAd lifecycle. load() builds a new UnifiedVivoRewardVideoAd
 * on the current activity with mediaListener attached and requests it, and show() plays it on the
 * current activity. Ready, failed and shown callbacks go to the BaseAd handlers, and reward
 * verification raises rewardVideoComplete. A close resets and calls preload. A playback error
 * clears ready and shown and raises rewardVideoFailed.
 */
package com.mellador.vivo.ad.format;

import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.mellador.vivo.ad.AdType;
import com.mellador.vivo.bridge.EngineBridge;
import com.mellador.vivo.bridge.EventNames;
import com.mellador.vivo.bridge.Logger;

public class RewardVideoAd extends BaseAd {
    public static String logTag = "激励视频";

    public AdParams adParams;
    public UnifiedVivoRewardVideoAd rewardVideoAd;

    public RewardVideoAd(String posId) {
        // Built once per instance and reused by every load.
        adParams = new AdParams.Builder(posId)
                .setBackUrlInfo(new BackUrlInfo("vivobrowser://browser.vivo.com", "testabcdteststststststtsst"))
                .build();
    }

    @Override
    public void load() {
        rewardVideoAd = new UnifiedVivoRewardVideoAd(EngineBridge.getActivity(), adParams, adListener);
        // Attached before loadAd so that playback events for this load reach mediaListener.
        rewardVideoAd.setMediaListener(mediaListener);
        rewardVideoAd.loadAd();
    }

    @Override
    public void show() {
        // Before the first load there is no SDK object, so show does nothing.
        if (rewardVideoAd == null) return;
        rewardVideoAd.showAd(EngineBridge.getActivity());
    }

    @Override
    public AdType getAdType() {
        return AdType.rewardVideo;
    }

    public UnifiedVivoRewardVideoAdListener adListener = new UnifiedVivoRewardVideoAdListener() {
        @Override
        public void onAdReady() {
            handleAdReady();
        }

        @Override
        public void onAdFailed(VivoAdError error) {
            Logger.log(logTag, "onAdFailed: " + error.toString());
            handleAdFailed();
        }

        @Override
        public void onAdClick() {

        }

        @Override
        public void onRewardVerify() {
            // The engine's completion event is tied to the SDK's reward verification, not to
            // onVideoCompletion, which does nothing.
            EngineBridge.invokeVivoAdCallback(EventNames.rewardVideoComplete);
        }

        @Override
        public void onAdShow() {
            onAdShown();
        }

        @Override
        public void onAdClose() {
            // Reset comes before preload so the next request starts from cleared base state.
            reset();
            preload();
        }
    };

    public MediaListener mediaListener = new MediaListener() {

        @Override
        public void onVideoStart() {

        }

        @Override
        public void onVideoPause() {

        }

        @Override
        public void onVideoCompletion() {

        }

        @Override
        public void onVideoCached() {

        }

        @Override
        public void onVideoPlay() {

        }

        @Override
        public void onVideoError(VivoAdError error) {
            Logger.log(logTag, "onVideoError: " + error.toString());
            // The flags are cleared directly, not through handleAdFailed, and the engine receives
            // rewardVideoFailed.
            ready = false;
            shown = false;
            EngineBridge.invokeVivoAdCallback(EventNames.rewardVideoFailed);
        }
    };
}
