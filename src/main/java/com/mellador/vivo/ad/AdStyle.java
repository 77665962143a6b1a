/*
 * Feed placement kind; NativeAd sends its click event only for interstitial.
 */
package com.mellador.vivo.ad;

/**
 * How a feed (native) ad is placed.
 */
public enum AdStyle {
	banner,
	interstitial
}
