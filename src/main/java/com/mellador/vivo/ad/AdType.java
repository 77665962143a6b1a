/*
 * Ad formats; BaseAd.sendEvent maps six of them to events, but not feed or splash.
 */
package com.mellador.vivo.ad;

/**
 * Ad formats; each has its own list of position ids in VivoConfig.json.
 */
public enum AdType {
	banner,
	rewardVideo,
	interstitialVideo,
	interstitial,
	floatingIcon,
	feed,
	nativeExpress,
	splash
}
