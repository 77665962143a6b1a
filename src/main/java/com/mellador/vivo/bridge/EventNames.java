/*
 * Event names passed to EngineBridge.invokeVivoAdCallback to report ad and account events to the
 * engine, grouped by format. Each value is its field name with an "on" prefix and the first letter
 * capitalised; for example, splashShow becomes onSplashShow. The ad classes here send
 * interstitialClick, interstitialVideoShowFailed, nativeExpressClick, rewardVideoComplete and
 * rewardVideoFailed.
 */
package com.mellador.vivo.bridge;

public class EventNames {
    //闪屏事件
    public static String splashShow = "onSplashShow";
    public static String splashShowFailed = "onSplashShowFailed";
    public static String splashDismiss = "onSplashDismiss";
    //激励视频
    public static String rewardVideoShow = "onRewardVideoShow";
    /**
     * Sent by RewardVideoAd when the SDK verifies the reward, not when playback ends.
     */
    public static String rewardVideoComplete = "onRewardVideoComplete";
    public static String rewardVideoClose = "onRewardVideoClose";
    /**
     * Sent by RewardVideoAd on a video playback error, after ready and shown are cleared.
     */
    public static String rewardVideoFailed = "onRewardVideoFailed";
    //插屏
    public static String interstitialShow = "onInterstitialShow";
    public static String interstitialClose = "onInterstitialClose";
    public static String interstitialShowFailed = "onInterstitialShowFailed";
    /**
     * Sent by InterstitialAd on a click, for both plain and video interstitials.
     */
    public static String interstitialClick = "onInterstitialClick";
    public static String interstitialVideoShow = "onInterstitialVideoShow";
    public static String interstitialVideoClose = "onInterstitialVideoClose";
    /**
     * Sent by InterstitialAd when the video variant reports a playback error.
     */
    public static String interstitialVideoShowFailed = "onInterstitialVideoShowFailed";

    //信息流（原生广告）
    public static String bannerFeedShow = "onBannerFeedShow";
    public static String bannerFeedShowFailed = "onBannerFeedShowFailed";
    public static String bannerFeedRemove = "onBannerFeedRemove";
    //插屏信息流
    public static String interstitialFeedShow = "onInterstitialFeedShow";
    public static String interstitialFeedShowFailed = "onInterstitialFeedShowFailed";
    public static String interstitialFeedRemove = "onInterstitialFeedRemove";
    public static String interstitialFeedClick = "onInterstitialFeedClick";

    //悬浮icon
    public static String floatIconShow = "onFloatIconShow";
    public static String floatIconRemoved = "onFloatIconRemoved";
    public static String floatIconShowFailed = "onFloatIconShowFailed";

    //banner
    public static String bannerShow = "onBannerShow";
    public static String bannerShowFailed = "onBannerShowFailed";
    public static String bannerRemoved = "onBannerRemoved";

    //原生模板广告
    public static String nativeExpressShow = "onNativeExpressShow";
    public static String nativeExpressRemoved = "onNativeExpressRemoved";
    public static String nativeExpressShowFailed = "onNativeExpressShowFailed";
    /**
     * Sent by NativeExpressAd when its view is clicked.
     */
    public static String nativeExpressClick = "onNativeExpressClick";


    public static String userCloseBannerFeed = "onUserCloseBannerFeed";
    public static String userCloseInterstitialFeed = "onUserCloseInterstitialFeed";
    public static String userCloseLargeFeed = "onUserCloseLargeFeed";

    public static String vivoIdSuccess = "onVivoIdSuccess";
    public static String vivoIdFailure = "onVivoIdFailure";

    public static String foreground = "onForeground";
    public static String background = "onBackground";


}
