/*
 * Each load makes a fresh UnifiedVivoBannerAd against the bridge's current activity, and its
 * listener feeds BaseAd: a ready view is kept in bannerView and marks the ad ready, a failure
 * clears readiness, and the SDK's show marks it shown and sends onBannerShow. release destroys the
 * SDK object, drops the view and calls reset, which sends onBannerRemoved. When the player closes
 * the banner, the listener detaches the view, releases and preloads, so a later show finds a ready
 * ad.
 */
package com.mellador.vivo.ad.format;

import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.mellador.vivo.ad.AdType;
import com.mellador.vivo.bridge.EngineBridge;
import com.mellador.vivo.bridge.Logger;

/**
 * Wraps a vivo banner ad. show() does nothing here: the loaded view is handed out through
 * getBannerView() for the controller to place at the bottom of the content.
 */
public class BannerAd extends BaseAd {
    public static String logTag = "banner";

    public AdParams adParams;
    public UnifiedVivoBannerAd bannerAd;
    public View bannerView;

    public BannerAd(String posId) {
        // Built once per position id; every load reuses these params.
        adParams = new AdParams.Builder(posId)
                .build();
    }

    @Override
    public void load() {
        bannerAd = new UnifiedVivoBannerAd(EngineBridge.getActivity(), adParams, adListener);
        bannerAd.loadAd();
    }

    @Override
    public AdType getAdType() {
        return AdType.banner;
    }

    @Override
    public void show() {

    }

    /**
     * Null until a load completes, and again after release().
     */
    public View getBannerView() {
        return bannerView;
    }

    /**
     * Destroys the SDK banner and sends the removal event; the caller takes the view off first.
     */
    public void release() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        bannerView = null;
        reset();
    }

    public UnifiedVivoBannerAdListener adListener = new UnifiedVivoBannerAdListener() {
        @Override
        public void onAdReady(View adView) {
            // Stored before handleAdReady, so a listener woken there already finds the view
            // through getBannerView.
            bannerView = adView;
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
        public void onAdShow() {
            onAdShown();
        }

        @Override
        public void onAdClose() {
            // 用户关闭：移除视图后重新预加载
            if (bannerView != null && bannerView.getParent() != null) {
                ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            }
            // release comes first because its reset clears ready; the preload that follows sets
            // ready again once the new load completes.
            release();
            preload();
        }
    };
}
