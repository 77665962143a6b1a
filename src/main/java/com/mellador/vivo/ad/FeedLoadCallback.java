/*
 * Reacts to the load result of a feed (native) ad that was requested for display. The constructor
 * stores the owning controller, the ad and the layout values that VivoAdController.showFeed was
 * given. onLoaded builds a view only if the controller still wants a feed, and places it through
 * the controller's static helpers. Closing that view goes through FeedCloseCallback to removeFeed,
 * which reports a plain removal rather than a user close. onFailed reports a show failure to the
 * engine, keyed on the style.
 */
package com.mellador.vivo.ad;

import android.view.View;

import com.mellador.vivo.bridge.EngineBridge;
import com.mellador.vivo.bridge.EventNames;
import com.mellador.vivo.ad.format.LoadListener;
import com.mellador.vivo.ad.format.NativeAd;

public class FeedLoadCallback implements LoadListener {

	public final VivoAdController controller;

	public final NativeAd nativeAd;

	public final AdStyle style;

	public final int widthType;

	public final String posId;

	public final int verticalMargin;

	public final int horizontalMargin;

	public final int gravityType;

	public final int heightType;

	public FeedLoadCallback(VivoAdController controller, NativeAd nativeAd, AdStyle style, int widthType, int heightType, String posId, int verticalMargin, int horizontalMargin, int gravityType) {
		this.controller = controller;
		this.nativeAd = nativeAd;
		this.style = style;
		this.widthType = widthType;
		this.heightType = heightType;
		this.posId = posId;
		this.verticalMargin = verticalMargin;
		this.horizontalMargin = horizontalMargin;
		this.gravityType = gravityType;

	}

	@Override
	public void onLoaded() {
		// 广告关闭时通过 FeedCloseCallback 移除并重新加载
		FeedCloseCallback closeCallback = new FeedCloseCallback(this);

		// Reads feedRequested at load time. If hideAd cleared it while the load was pending, the
		// response is kept but nothing is placed.
		if (VivoAdController.isFeedRequested(controller)) {
			View adView = nativeAd.createView(style, widthType, heightType, closeCallback);
			// heightType is only used to build the view, not to place it. A style other than
			// interstitial or banner gets no container in placeAdView, so the view is dropped.
			VivoAdController.invokePlaceAdView(controller, adView, style, widthType, verticalMargin, horizontalMargin, gravityType);
		}
	}

	@Override
	public void onFailed() {
		// Styles other than interstitial and banner, including null, send no event.
		switch (style) {
			case interstitial:
				EngineBridge.invokeVivoAdCallback(EventNames.interstitialFeedShowFailed);
				break;
			case banner:
				EngineBridge.invokeVivoAdCallback(EventNames.bannerFeedShowFailed);
				break;
			default:
				break;

		}
	}

}
