/*
 * Listener for vivo ID lookup and ad lifecycle events, grouped by ad format: splash, interstitial,
 * native template, banner, rewarded video, icon, feed and interstitial video.
 */
package com.mellador.vivo.callback;

/**
 * EngineBridge.invokeVivoAdCallback finds these methods by name and by the runtime classes of
 * their arguments, so renaming one or changing a parameter type silently stops its events; with no
 * Java callback registered, the same name goes to the engine's vivoAdCallback object.
 */
public interface VivoAdCallback {
    //    get vivo id success
    void onVivoIdSuccess(String vivoId);

    //    get vivo id failure
    void onVivoIdFailure();

    //   开屏广告
    void onSplashShow();

    void onSplashDismiss();

    void onSplashShowFailed();

    //    插屏广告
    void onInterstitialShow();

    void onInterstitialClick();

    void onInterstitialClose();

    void onInterstitialShowFailed();

    //    原生模板广告
    void onNativeExpressShow();

    void onNativeExpressClick();

    void onNativeExpressRemoved();

    void onNativeExpressShowFailed();

    //    banner广告
    void onBannerShow();

    void onBannerRemoved();

    void onBannerShowFailed();

    //    激励视频广告
    void onRewardVideoShow();

    void onRewardVideoComplete();

    void onRewardVideoClose();

    void onRewardVideoFailed();

    //    原生广告（icon）

    void onFloatIconShow();

    void onFloatIconRemoved();

    void onFloatIconShowFailed();
    //    插屏原生广告

    void onInterstitialFeedShow();

    void onInterstitialFeedRemove();

    void onInterstitialFeedClick();

    void onInterstitialFeedShowFailed();
    //    横幅原生广告

    void onBannerFeedShow();

    void onBannerFeedRemove();

    void onBannerFeedShowFailed();

    //    信息流被用户关闭
    void onUserCloseBannerFeed();

    void onUserCloseInterstitialFeed();

    //   插屏视频广告
    void onInterstitialVideoShow();

    void onInterstitialVideoClose();

    void onInterstitialVideoShowFailed();
}
