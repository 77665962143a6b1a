package com.mellador.vivo.ad;

/**
 * The ad operations that VivoSdk calls.
 */
public interface AdManager {

	/**
	 * Initializes the ad SDK and creates the containers over the current activity.
	 */
	void init();

	/**
	 * Called by VivoSdk.destroy(): lets go of every cached ad and takes the ad containers off the
	 * content, so a later VivoSdk.init() loads every ad afresh.
	 */
	void destroy();

	/**
	 * Shows an ad of the given type: banner, reward video, interstitial video, interstitial or
	 * floating icon.
	 */
	void showAd(AdType type, String posId);

	/**
	 * Preloads an ad without showing it.
	 */
	void preloadAd(AdType type, String posId);

	/**
	 * Removes the banner and preloads it again.
	 */
	void removeBanner(String posId);

	/**
	 * Removes the floating icon.
	 */
	void removeFloatingIcon(String posId);

	/**
	 * Shows a native express ad.
	 */
	void requestAd(String posId, int gravityType, int verticalMargin, int horizontalMargin);

	/**
	 * Removes the native express ad and preloads it again.
	 */
	void removeNativeExpress(String posId);

	/**
	 * Shows a feed (native) ad in the given style.
	 */
	void requestNativeAd(String posId, AdStyle style, int widthType, int verticalMargin, int horizontalMargin, int heightType, int gravityType);

	/**
	 * Removes the feed ad of the given style and preloads it again.
	 */
	void removeFeed(AdStyle style, String posId);

	/**
	 * Starts the splash activity.
	 */
	void showSplash(String posId, String clickArea, String skipArea);
}
