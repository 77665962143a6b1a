/*
 * Drives vivo ads for the game engine. init builds a main-looper handler, starts the vivo SDK and
 * attaches ad containers to the activity's content view; after the SDK reports success, it
 * preloads every configured position id. Public show, request and remove calls turn an empty id
 * into the first configured id of the type, and most of them post their work to the handler, so
 * the private show, load and place methods run on the main thread. All ads share adCache, keyed by
 * position id. The flags bannerRequested, feedRequested and floatingIconShowing tell a late load
 * whether its ad is still wanted, and results reach the engine as EngineBridge events.
 */
package com.mellador.vivo.ad;

import android.app.Application;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import androidx.annotation.NonNull;

import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.util.VOpenLog;
import com.mellador.common.CommonSdk;
import com.mellador.common.utils.PrefUtils;
import com.mellador.vivo.VivoSdk;
import com.mellador.vivo.ad.format.BaseAd;
import com.mellador.vivo.ad.format.BannerAd;
import com.mellador.vivo.ad.format.CloseListener;
import com.mellador.vivo.ad.format.FloatIconAd;
import com.mellador.vivo.ad.format.InterstitialAd;
import com.mellador.vivo.ad.format.LoadListener;
import com.mellador.vivo.ad.format.NativeAd;
import com.mellador.vivo.ad.format.NativeExpressAd;
import com.mellador.vivo.ad.format.RewardVideoAd;
import com.mellador.vivo.bridge.ConfigManager;
import com.mellador.vivo.bridge.EngineBridge;
import com.mellador.vivo.bridge.EventNames;
import com.mellador.vivo.bridge.LoadingDialog;
import com.mellador.vivo.bridge.Logger;
import com.mellador.vivo.core.ad.SplashActivity;

import java.util.HashMap;

public class VivoAdController implements AdManager {

	public static final String			TAG					= "VivoAd";


	/**
	 * Starts true, so showAd and preloadAd do not wait for the init success callback. That callback
	 * sets it true again.
	 */
	public boolean						sdkInitialized		= true;

	/**
	 * Holds BannerAd views. init attaches it to contentRoot at bottom center. Feed banners use
	 * bannerLayout inside overlayContainer instead.
	 */
	public FrameLayout					bottomContainer;

	// 插屏广告容器
	public FrameLayout					interstitialLayout;

	// 底部banner容器
	public FrameLayout					bannerLayout;

	// 数据流广告则区分开来
	public FrameLayout					nativeExpressLayout;

	// 根容器
	public FrameLayout					contentRoot;

	// 覆盖层容器
	public FrameLayout					overlayContainer;

	// 浮窗容器
	public FrameLayout					floatingIconLayout;

	/**
	 * Created in init. Every handler.post in this class dereferences it.
	 */
	public Handler						handler;

	/**
	 * One entry per position id, holding whichever ad object was created first for it. Every read
	 * casts to the type the caller expects, so an id must serve a single ad type. The one
	 * exception is InterstitialAd, which covers both interstitial and interstitialVideo and is
	 * checked explicitly in their load methods.
	 */
	public HashMap<String, Object>		adCache				= new HashMap<String, Object>();

	// 是否需要显示浮窗图标
	public boolean						floatingIconShowing	= false;

	/**
	 * Set by showFeed and cleared by hideAd. The banner and interstitial feed styles share it, so
	 * hiding either one also stops a pending load of the other from placing its view.
	 */
	public boolean						feedRequested		= false;

	/**
	 * Set by showBanner and cleared by removeBanner. A banner load that finishes late attaches its
	 * view only while this is still true.
	 */
	public boolean						bannerRequested		= false;

	// 供 FeedLoadCallback 调用
	public static boolean isFeedRequested(VivoAdController controller) {
		return controller.feedRequested;
	}

	// 供 FeedLoadCallback 调用
	public static void invokePlaceAdView(VivoAdController controller, View view, AdStyle style, int widthType, int verticalMargin, int horizontalMargin, int gravityType) {
		controller.placeAdView(view, style, widthType, verticalMargin, horizontalMargin, gravityType);
	}

	/**
	 * Takes one of three paths. An uncached id goes to loadInterstitial with show=true, which
	 * creates, caches and loads the ad. A cached ready ad is shown at once. A cached ad that is
	 * not ready is loaded first and then shown.
	 */
	private void showInterstitial(String posId) {

		if (!adCache.containsKey(posId)) {
			this.loadInterstitial(posId, true);

		} else {
			InterstitialAd ad = (InterstitialAd) this.getAd(posId);
			if (ad.isReady()) {
				ad.retryIfNotShown();

			} else {
				ad.loadWithListener(new LoadListener() {

					@Override
					public void onLoaded() {
						ad.retryIfNotShown();

					}

					@Override
					public void onFailed() {

					}
				});
			}
		}
	}

	/**
	 * Does nothing without an activity. The loading dialog is dismissed first, so a repeated call
	 * never stacks dialogs.
	 */
	private void showRewardVideo(String posId) {
		if (EngineBridge.getActivity() == null) {
			return;
		}

		LoadingDialog.getInstance().dismiss();

		if (!adCache.containsKey(posId)) {
			// The dialog stays up until the load ends. loadRewardVideo then either dismisses it on
			// failure, or calls this method again on success. The id is now cached, so that second
			// call dismisses the dialog and shows the ready ad.
			LoadingDialog.getInstance().show();
			this.loadRewardVideo(posId, true);

		} else {
			RewardVideoAd ad = (RewardVideoAd) this.getAd(posId);
			if (ad.isReady()) {
				ad.retryIfNotShown();

			} else {
				ad.loadWithListener(new LoadListener() {

					@Override
					public void onLoaded() {
						ad.retryIfNotShown();

					}

					@Override
					public void onFailed() {

					}
				});
			}
		}
	}

	/**
	 * Follows the showInterstitial paths, but also needs an activity and dismisses any loading
	 * dialog. It shows no dialog itself.
	 */
	private void showInterstitialVideo(String posId) {
		if (EngineBridge.getActivity() == null) {
			return;
		}

		LoadingDialog.getInstance().dismiss();

		if (!adCache.containsKey(posId)) {
			this.loadInterstitialVideo(posId, true);

		} else {
			InterstitialAd ad = (InterstitialAd) this.getAd(posId);
			if (ad.isReady()) {
				ad.retryIfNotShown();

			} else {
				ad.loadWithListener(new LoadListener() {

					@Override
					public void onLoaded() {
						ad.retryIfNotShown();

					}

					@Override
					public void onFailed() {

					}
				});
			}
		}
	}

	private void showBanner(String posId) {
		// Set before any branch, so a banner that finishes loading later still attaches unless
		// removeBanner has run in between.
		bannerRequested = true;
		if (!adCache.containsKey(posId)) {
			this.loadBanner(posId, true);

		} else {
			BannerAd ad = (BannerAd) this.getAd(posId);

			if (ad.isReady()) {
				// Clearing first keeps at most one banner view in bottomContainer.
				bottomContainer.removeAllViews();
				bottomContainer.addView(ad.getBannerView());

			} else {
				ad.loadWithListener(new LoadListener() {

					@Override
					public void onLoaded() {
						if (bannerRequested) {
							bottomContainer.removeAllViews();
							bottomContainer.addView(ad.getBannerView());
						}

					}

					@Override
					public void onFailed() {

					}
				});
			}
		}
	}

	/**
	 * Sets floatingIconShowing, which hideFloatingIcon clears. A load that completes after the
	 * hide does not show the icon.
	 */
	private void showFloatingIcon(String posId) {
		floatingIconShowing = true;
		if (!adCache.containsKey(posId)) {
			this.loadFloatingIcon(posId, true);

		} else {
			FloatIconAd ad = (FloatIconAd) this.getAd(posId);
			if (ad.isReady()) {
				ad.retryIfNotShown();

			} else {
				ad.loadWithListener(new LoadListener() {

					@Override
					public void onLoaded() {
						if (floatingIconShowing) {
							ad.retryIfNotShown();
						}
					}

					@Override
					public void onFailed() {

					}
				});
			}
		}
	}


	/**
	 * Clears the floating-icon flag and destroys the FloatIconAd. removeFloatingIcon calls it.
	 */
	private void hideFloatingIcon(String posId) {
		// The ad stays in adCache after destroy. A later showFloatingIcon therefore takes the
		// cached branch and uses the same object.
		floatingIconShowing = false;
		if (adCache.containsKey(posId)) {
			FloatIconAd ad = (FloatIconAd) adCache.get(posId);
			ad.destroy();
		}
	}


	private Object getAd(String posId) {
		// Never removes the entry. It returns null for an empty or unknown id.
		return takeAd(posId, false);
	}

	@Override
	public void removeBanner(String posId) {
		// Cleared at once on the calling thread, before the posted work runs. A banner load that
		// completes in between therefore no longer attaches.
		bannerRequested = false;
		if (TextUtils.isEmpty(posId)) {
			String[] posIds = ConfigManager.getInstance().getPosIds(AdType.banner);
			if (posIds == null) {
				return;

			}
			if (posIds.length == 0) {
				return;

			}
			// Example: an empty posId with banner ids {"b1","b2"} resolves to "b1".
			posId = posIds[0];

		}
		if (TextUtils.isEmpty(posId)) {
			return;
		}

		final String id = posId;

		this.handler.post(new Runnable() {

			@Override
			public void run() {
				BannerAd ad = (BannerAd) getAd(id);
				// Null when the id was never cached, for example when removeBanner is called
				// before any show or preload.
				if (ad != null) {
					if (bottomContainer != null && bottomContainer.getChildCount() > 0) {
						bottomContainer.removeAllViews();
					}
					ad.release();
					// The banner is released, then preloaded again so the next showBanner can take
					// the ready path.
					ad.preload();

				}
			}
		});
	}

	@Override
	public void showAd(final AdType type, String posId) {
		// Checked before any work. preloadAd applies the same check.
		if (!sdkInitialized) {
			Logger.log(TAG, "SDK未初始化");
			return;

		}

		if (TextUtils.isEmpty(posId)) {
			// An empty posId is replaced by the first configured id for the type. The second empty
			// check below also catches a first configured id that is itself empty.
			if (ConfigManager.getInstance().getPosIds(type) == null) {
				return;

			}
			if (ConfigManager.getInstance().getPosIds(type).length == 0) {
				return;

			}
			posId = ConfigManager.getInstance().getPosIds(type)[0];

		}
		if (TextUtils.isEmpty(posId)) {
			return;
		}

		final String id = posId;

		this.handler.post(new Runnable() {

			@Override
			public void run() {

				// Types without a case here, such as feed, nativeExpress and splash, do nothing.
				// Those go through requestNativeAd, requestAd and showSplash.
				switch (type) {
					case banner:
						showBanner(id);
						break;
					case rewardVideo:
						showRewardVideo(id);
						break;
					case interstitialVideo:
						showInterstitialVideo(id);
						break;
					case interstitial:
						showInterstitial(id);
						break;
					case floatingIcon:
						showFloatingIcon(id);
						break;
				}

			}
		});

	}

	/**
	 * Lets go of every cached ad and takes the containers off the content. The views are taken
	 * now, so an init that follows at once keeps the containers it makes.
	 */
	@Override
	public void destroy() {
		final View[] views = { bottomContainer, overlayContainer, nativeExpressLayout };
		this.handler.post(new Runnable() {

			@Override
			public void run() {
				// Only banner, floating-icon and native-express ads get a teardown call.
				// Interstitial, reward-video and feed ads are just dropped with the map.
				for (Object ad : adCache.values()) {
					if (ad instanceof BannerAd) {
						((BannerAd) ad).release();
					} else if (ad instanceof FloatIconAd) {
						((FloatIconAd) ad).destroy();
					} else if (ad instanceof NativeExpressAd) {
						((NativeExpressAd) ad).destroyView();
					}
				}
				adCache.clear();
				for (View view : views) {
					if (view != null && view.getParent() != null) {
						((ViewGroup) view.getParent()).removeView(view);
					}
				}
			}
		});
	}

	/**
	 * Each load* method fetches or creates the cached ad for posId. With show set, the load shows
	 * the ad when it finishes. Without it, the ad is only preloaded, and preloadAd uses this path.
	 */
	private void loadFloatingIcon(final String posId, boolean show) {
		final FloatIconAd ad;
		if (this.adCache.containsKey(posId)) {
			ad = (FloatIconAd) this.getAd(posId);
		} else {
			ad = new FloatIconAd(posId);
			this.putAd(posId, ad);
		}

		if (show) {
			ad.loadWithListener(new LoadListener() {

				@Override
				public void onLoaded() {
					// Checked only when the load finishes, so a hideFloatingIcon during the load
					// suppresses the icon.
					if (floatingIconShowing) {
						ad.retryIfNotShown();
					}
				}

				@Override
				public void onFailed() {

				}
			});

		} else {
			ad.preload();
		}

	}

	private void loadInterstitialVideo(final String posId, boolean show) {
		final InterstitialAd ad;
		if (adCache.containsKey(posId)) {
			ad = (InterstitialAd) adCache.get(posId);
			// InterstitialAd serves both interstitial types, so a cached id from the other type is
			// rejected here with IllegalArgumentException. Other ad classes under this id fail on
			// the cast instead.
			if (ad.getAdType() != AdType.interstitialVideo) {
				throw new IllegalArgumentException("广告ID与类型不匹配");
			}
		} else {
			ad = new InterstitialAd(posId, AdType.interstitialVideo);
			putAd(posId, ad);
		}

		if (show) {
			ad.loadWithListener(new LoadListener() {

				@Override
				public void onLoaded() {
					ad.retryIfNotShown();
				}

				@Override
				public void onFailed() {

				}
			});

		} else {
			// Reached from preloadAd, where show is false.
			ad.preload();
		}

	}

	private void loadInterstitial(final String posId, boolean show) {
		final InterstitialAd ad;
		if (adCache.containsKey(posId)) {
			ad = (InterstitialAd) this.adCache.get(posId);
			if (ad.getAdType() != AdType.interstitial) {
				throw new IllegalArgumentException("广告ID与类型不匹配");
			}
		} else {
			ad = new InterstitialAd(posId, AdType.interstitial);
			putAd(posId, ad);
		}

		if (show) {
			ad.loadWithListener(new LoadListener() {

				@Override
				public void onLoaded() {
					ad.retryIfNotShown();
				}

				@Override
				public void onFailed() {

				}
			});

		} else {
			ad.preload();
		}

	}

	private void loadRewardVideo(final String posId, boolean show) {
		BaseAd ad;
		if (adCache.containsKey(posId)) {
			ad = (RewardVideoAd) this.adCache.get(posId);
		} else {
			ad = new RewardVideoAd(posId);
			putAd(posId, ad);
		}

		if (show) {
			ad.loadWithListener(new LoadListener() {

				@Override
				public void onLoaded() {
					// Calls showRewardVideo again instead of showing the ad directly. That path
					// dismisses the loading dialog raised before this load and re-checks for an
					// activity.
					showRewardVideo(posId);
				}

				@Override
				public void onFailed() {
					LoadingDialog.getInstance().dismiss();
				}
			});

		} else {
			ad.preload();
		}

	}

	private void loadBanner(final String posId, boolean show) {
		final BannerAd ad;
		if (adCache.containsKey(posId)) {
			ad = (BannerAd) this.getAd(posId);
		} else {
			ad = new BannerAd(posId);
			putAd(posId, ad);

		}

		if (show) {
			ad.loadWithListener(new LoadListener() {

				@Override
				public void onLoaded() {
					// bannerRequested is read when the load finishes, so a removeBanner during the
					// load leaves bottomContainer empty.
					if (bannerRequested) {
						bottomContainer.removeAllViews();
						bottomContainer.addView(ad.getBannerView());
					}

				}

				@Override
				public void onFailed() {

				}
			});

		} else {
			ad.preload();
		}

	}

	private void loadFeedAd(final String posId, boolean show, final AdStyle style, final int widthType, final int verticalMargin, final int horizontalMargin, final int heightType, final int gravityType) {
		NativeAd ad;
		if (adCache.containsKey(posId)) {
			ad = (NativeAd) this.getAd(posId);

		} else {
			ad = new NativeAd(posId);
			this.putAd(posId, ad);
		}

		if (show) {
			// The layout values travel inside FeedLoadCallback, which places the view when the
			// load succeeds. That callback's close path goes through removeFeed.
			ad.loadWithListener(new FeedLoadCallback(this, ad, style, widthType, heightType, posId, verticalMargin, horizontalMargin, gravityType));
		} else {
			ad.preload();
		}

	}

	private void loadNativeExpress(final String posId, boolean show, final int gravityType, final int verticalMargin, final int horizontalMargin) {
		final NativeExpressAd ad;
		if (adCache.containsKey(posId)) {
			ad = (NativeExpressAd) this.adCache.get(posId);

		} else {
			ad = new NativeExpressAd(posId);
			this.putAd(posId, ad);
		}

		if (show) {
			// Closing the view runs removeNativeExpress, which destroys the view, detaches
			// nativeExpressLayout and preloads the ad again.
			final CloseListener closeListener = new CloseListener() {

				@Override
				public void onAdClose() {
					removeNativeExpress(posId);
				}
			};

			ad.loadWithListener(new LoadListener() {

				@Override
				public void onLoaded() {
					// Skips placement if the ad is already on screen. setCallback returns the view
					// that gets placed.
					if (!ad.isShown()) {
						placeNativeExpress(ad.setCallback(closeListener), gravityType, verticalMargin, horizontalMargin);
					}
				}

				@Override
				public void onFailed() {

				}
			});

		} else {
			ad.preload();
		}

	}


	private void loadFeed(String posId, boolean show) {
		// Only called with show=false, from preloadAd and hideAd. The null style and zero sizes
		// therefore never reach placeAdView.
		loadFeedAd(posId, show, null, 0, 0, 0, 0, 0);
	}

	@Override
	public void requestNativeAd(String posId, AdStyle style, int widthType, int verticalMargin, int horizontalMargin, int heightType, int gravityType) {
		// Only exceptions raised while posting are caught and printed. showFeed runs later on the
		// main thread, outside this try.
		try {
			handler.post(new Runnable() {

				@Override
				public void run() {
					showFeed(posId, style, widthType, verticalMargin, horizontalMargin, heightType, gravityType);
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void removeFloatingIcon(String posId) {
		if (TextUtils.isEmpty(posId)) {
			if (ConfigManager.getInstance().getPosIds(AdType.floatingIcon) == null) {
				return;

			}
			if (ConfigManager.getInstance().getPosIds(AdType.floatingIcon).length == 0) {
				return;

			}
			posId = ConfigManager.getInstance().getPosIds(AdType.floatingIcon)[0];

		}
		if (TextUtils.isEmpty(posId)) {
			return;
		}

		final String id = posId;

		this.handler.post(new Runnable() {

			@Override
			public void run() {
				// Runs on the main thread, so it is ordered with any pending showFloatingIcon
				// work.
				hideFloatingIcon(id);
			}
		});
	}

	/**
	 * Puts a feed view into interstitialLayout or bannerLayout, chosen by style, and puts that
	 * container inside overlayContainer on contentRoot. The container is detached from the overlay
	 * before it is added back, because Android rejects adding a view that still has a parent. The
	 * overlay gets the gravity and margins, so the style placed last decides where the whole
	 * overlay sits.
	 */
	private void placeAdView(View view, final AdStyle style, int widthType, int verticalMargin, int horizontalMargin, int gravityType) {

		if (view == null) {
			return;
		}

		FrameLayout container = null;
		switch (style) {
			case interstitial:
				container = interstitialLayout;
				break;
			case banner:
				container = bannerLayout;
				break;
			default:
				break;
		}

		if (container != null) {
			container.removeAllViews();
			overlayContainer.removeView(container);

			// 竖版横幅横铺满，其它自动包裹
			LayoutParams viewParams = null;
			// A banner fills the width only in portrait. In landscape it wraps its content.
			if (EngineBridge.getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && style == AdStyle.banner) {
				viewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			} else {
				viewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			}

			// widthType 3 stretches an interstitial to full width. Other values keep it wrapping.
			if (style == AdStyle.interstitial && widthType == 3) {
				viewParams.width = LayoutParams.MATCH_PARENT;
			}

			switch (style) {
				case banner:
					viewParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
					// The show event is sent before the view is added.
					EngineBridge.invokeVivoAdCallback(EventNames.bannerFeedShow);
					break;
				case interstitial:
					viewParams.gravity = Gravity.CENTER;
					EngineBridge.invokeVivoAdCallback(EventNames.interstitialFeedShow);
					break;
				default:
					break;
			}
			container.addView(view, viewParams);

			overlayContainer.addView(container);
			FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			if (style == AdStyle.banner) {

				// Gravity 0 centers, 1 puts the overlay at top center and 2 at bottom center. Any
				// other value falls back to bottom center for banners and to center for other
				// styles.
				switch (gravityType) {
					case 0:
						containerParams.gravity = Gravity.CENTER;
						break;
					case 1:
						containerParams.gravity = Gravity.CENTER | Gravity.TOP;
						break;
					case 2:
						containerParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
						break;
					default:
						containerParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
						break;
				}

			} else {

				switch (gravityType) {
					case 0:
						containerParams.gravity = Gravity.CENTER;
						break;
					case 1:
						containerParams.gravity = Gravity.CENTER | Gravity.TOP;
						break;
					case 2:
						containerParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
						break;
					default:
						containerParams.gravity = Gravity.CENTER;
						break;
				}
			}

			// The sign picks the side and the magnitude is the margin. Example: horizontalMargin
			// 20 gives leftMargin 20, -20 gives rightMargin 20, and 0 sets neither. verticalMargin
			// works the same way with top and bottom.
			if (horizontalMargin != 0) {
				if (horizontalMargin > 0) {
					containerParams.leftMargin = Math.abs(horizontalMargin);
				} else {
					containerParams.rightMargin = Math.abs(horizontalMargin);
				}
			}

			if (verticalMargin != 0) {
				if (verticalMargin > 0) {
					containerParams.topMargin = Math.abs(verticalMargin);
				} else {
					containerParams.bottomMargin = Math.abs(verticalMargin);
				}
			}
			overlayContainer.setLayoutParams(containerParams);

			// The overlay is attached to contentRoot on first placement only, and detached again
			// by hideAd when it has no children left.
			if (overlayContainer.getParent() == null) {
				contentRoot.addView(overlayContainer);
			}
		}
	}

	/**
	 * Only preloads: every load* call passes show=false. Init success calls it for every configured
	 * id.
	 */
	@Override
	public void preloadAd(AdType type, String posId) {
		
		// Unlike showAd, this runs on the caller's thread. The init success path calls it from a
		// handler runnable.
		if (!sdkInitialized) {
			Logger.log(TAG, "SDK未初始化");
			return;

		}
		
		if (TextUtils.isEmpty(posId)) {
			if (ConfigManager.getInstance().getPosIds(type) == null) {
				return;

			}
			if (ConfigManager.getInstance().getPosIds(type).length == 0) {
				return;

			}
			posId = ConfigManager.getInstance().getPosIds(type)[0];

		}
		if (TextUtils.isEmpty(posId)) {
			return;
		}

		// splash has no case, so preloading a splash id does nothing.
		switch (type) {
			case banner:
				this.loadBanner(posId, false);
				break;
			case rewardVideo:
				this.loadRewardVideo(posId, false);
				break;
			case interstitialVideo:
				this.loadInterstitialVideo(posId, false);
				break;
			case interstitial:
				this.loadInterstitial(posId, false);
				break;
			case floatingIcon:
				this.loadFloatingIcon(posId, false);
				break;
			case feed:
				this.loadFeed(posId, false);
				break;
			case nativeExpress:
				// The zero placement values are unused, because the show flag is false.
				this.loadNativeExpress(posId, false, 0, 0, 0);
				break;
		}
	}

	/**
	 * Hides a feed view. An empty posId resolves to the first feed id.
	 */
	private void hideAd(AdStyle style, String posId, boolean userClose) {
		if (TextUtils.isEmpty(posId)) {
			if (ConfigManager.getInstance().getPosIds(AdType.feed) == null) {
				return;

			}
			if (ConfigManager.getInstance().getPosIds(AdType.feed).length == 0) {
				return;

			}
			posId = ConfigManager.getInstance().getPosIds(AdType.feed)[0];

		}
		if (TextUtils.isEmpty(posId)) {
			return;
		}

		// Cleared before the views go, so a feed load still pending for either style will not
		// place its view afterward.
		feedRequested = false;
		switch (style) {
			case interstitial:
				interstitialLayout.removeAllViews();
				overlayContainer.removeView(interstitialLayout);
				if (userClose) {
					EngineBridge.invokeVivoAdCallback(EventNames.userCloseInterstitialFeed);
				} else {
					EngineBridge.invokeVivoAdCallback(EventNames.interstitialFeedRemove);

				}
				break;
			case banner:
				bannerLayout.removeAllViews();
				overlayContainer.removeView(bannerLayout);
				if (userClose) {
					EngineBridge.invokeVivoAdCallback(EventNames.userCloseBannerFeed);
				} else {
					EngineBridge.invokeVivoAdCallback(EventNames.bannerFeedRemove);

				}
				break;
			default:
				break;

		}

		// The overlay is detached only when neither feed container is left in it.
		if (overlayContainer.getChildCount() == 0) {
			contentRoot.removeView(overlayContainer);
		}

		// The old response is cleared, so the next showFeed takes the load path and does not
		// rebuild the view from the response that was just closed.
		if (adCache.containsKey(posId)) {
			((NativeAd) this.getAd(posId)).clearResponse();
		}
		this.loadFeed(posId, false);
	}

	@Override
	public void showSplash(String posId, String clickArea, String skipArea) {
		if (TextUtils.isEmpty(posId)) {
			String[] posIds = ConfigManager.getInstance().getPosIds(AdType.splash);
			if (posIds == null) {
				return;

			}
			if (posIds.length == 0) {
				return;

			}
			posId = posIds[0];

		}
		if (TextUtils.isEmpty(posId)) {
			return;
		}

		if (EngineBridge.getActivity() != null) {
			EngineBridge.getActivity().startActivity(SplashActivity.createIntent(EngineBridge.getActivity(), posId, clickArea, skipArea));
		}
	}

	/**
	 * Unlike placeAdView, gravity and margins go on nativeExpressLayout itself, which is a direct
	 * child of contentRoot. Gravity 0 and unknown values center it, 1 puts it at top center and 2
	 * at bottom center. Margins follow the same sign rule as placeAdView.
	 */
	private void placeNativeExpress(VivoNativeExpressView view, int gravityType, int verticalMargin, int horizontalMargin) {

		nativeExpressLayout.removeAllViews();
		nativeExpressLayout.addView(view);

		FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		switch (gravityType) {
			case 0:
				containerParams.gravity = Gravity.CENTER;
				break;
			case 1:
				containerParams.gravity = Gravity.CENTER | Gravity.TOP;
				break;
			case 2:
				containerParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
				break;
			default:
				containerParams.gravity = Gravity.CENTER;
				break;
		}

		if (horizontalMargin != 0) {
			if (horizontalMargin > 0) {
				containerParams.leftMargin = Math.abs(horizontalMargin);
			} else {
				containerParams.rightMargin = Math.abs(horizontalMargin);
			}
		}

		if (verticalMargin != 0) {
			if (verticalMargin > 0) {
				containerParams.topMargin = Math.abs(verticalMargin);
			} else {
				containerParams.bottomMargin = Math.abs(verticalMargin);
			}
		}
		nativeExpressLayout.setLayoutParams(containerParams);

		// On first attach, contentRoot.addView uses the layout params already set on the layout
		// just above.
		if (nativeExpressLayout.getParent() == null) {
			contentRoot.addView(nativeExpressLayout);
		}

	}

	private void showNativeExpressAd(String posId, final int gravityType, final int verticalMargin, final int horizontalMargin) {
		if (TextUtils.isEmpty(posId)) {
			if (ConfigManager.getInstance().getPosIds(AdType.nativeExpress) == null) {
				return;

			}
			if (ConfigManager.getInstance().getPosIds(AdType.nativeExpress).length == 0) {
				return;

			}
			posId = ConfigManager.getInstance().getPosIds(AdType.nativeExpress)[0];

		}
		if (TextUtils.isEmpty(posId)) {
			return;
		}

		if (!adCache.containsKey(posId)) {
			loadNativeExpress(posId, true, gravityType, verticalMargin, horizontalMargin);

		} else {
			final NativeExpressAd ad = (NativeExpressAd) adCache.get(posId);
			final String id = posId;

			final CloseListener closeListener = new CloseListener() {

				@Override
				public void onAdClose() {
					removeNativeExpress(id);
				}
			};

			// A ready ad is placed without the isShown check used on the load path.
			if (ad.isReady()) {
				placeNativeExpress(ad.setCallback(closeListener), gravityType, verticalMargin, horizontalMargin);
			} else {
				ad.loadWithListener(new LoadListener() {

					@Override
					public void onLoaded() {
						if (!ad.isShown()) {
							placeNativeExpress(ad.setCallback(closeListener), gravityType, verticalMargin, horizontalMargin);
						}
					}

					@Override
					public void onFailed() {

					}
				});
			}

		}
	}

	@Override
	public void removeNativeExpress(String posId) {
		if (TextUtils.isEmpty(posId)) {
			if (ConfigManager.getInstance().getPosIds(AdType.nativeExpress) == null) {
				return;

			}
			if (ConfigManager.getInstance().getPosIds(AdType.nativeExpress).length == 0) {
				return;

			}
			posId = ConfigManager.getInstance().getPosIds(AdType.nativeExpress)[0];

		}
		if (TextUtils.isEmpty(posId)) {
			return;
		}

		final String id = posId;

		this.handler.post(new Runnable() {

			@Override
			public void run() {
				// The removal event is sent before the view is destroyed, and it is sent even when
				// the id was never cached.
				EngineBridge.invokeVivoAdCallback(EventNames.nativeExpressRemoved);
				if (adCache.containsKey(id)) {
					((NativeExpressAd) adCache.get(id)).destroyView();
				}
				nativeExpressLayout.removeAllViews();
				contentRoot.removeView(nativeExpressLayout);
				// The ad is preloaded again so the next requestAd can take the ready path.
				loadNativeExpress(id, false, 0, 0, 0);

			}
		});
	}

	/**
	 * Moves hideAd onto the handler. userClose only decides which engine event hideAd sends.
	 */
	private void postCloseAd(final AdStyle style, final String posId, final boolean userClose) {
		try {
			this.handler.post(new Runnable() {

				@Override
				public void run() {
					hideAd(style, posId, userClose);
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showFeed(String posId, final AdStyle style, final int widthType, final int verticalMargin, final int horizontalMargin, final int heightType, final int gravityType) {
		if (TextUtils.isEmpty(posId)) {
			if (ConfigManager.getInstance().getPosIds(AdType.feed) == null) {
				return;

			}
			if (ConfigManager.getInstance().getPosIds(AdType.feed).length == 0) {
				return;

			}
			posId = ConfigManager.getInstance().getPosIds(AdType.feed)[0];

		}

		// Set before loading. It is the flag that both load paths check before placing a view.
		feedRequested = true;
		if (!adCache.containsKey(posId)) {
			loadFeedAd(posId, true, style, widthType, verticalMargin, horizontalMargin, heightType, gravityType);

		} else {

			final NativeAd ad = (NativeAd) this.getAd(posId);
			final String id = posId;

			// Closes from this listener are reported as user closes. Views placed through
			// FeedLoadCallback report a plain removal instead.
			final CloseListener closeListener = new CloseListener() {

				@Override
				public void onAdClose() {
					// 广告关闭之后重新加载
					postCloseAd(style, id, true);
				}
			};

			// A cached response is reused, so the view appears without a new request. hideAd
			// clears the response after each close.
			if (ad.hasResponse()) {
				// 已拉取过广告
				placeAdView(ad.createView(style, widthType, heightType, closeListener), style, widthType, verticalMargin, horizontalMargin, gravityType);

			} else {
				ad.loadWithListener(new LoadListener() {

					@Override
					public void onLoaded() {
						if (feedRequested) {
							placeAdView(ad.createView(style, widthType, heightType, closeListener), style, widthType, verticalMargin, horizontalMargin, gravityType);
						}
					}

					@Override
					public void onFailed() {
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
				});
			}
		}
	}

	/**
	 * Removes the feed view of the given style and reloads it hidden.
	 */
	@Override
	public void removeFeed(AdStyle style, String posId) {
		this.postCloseAd(style, posId, false);
	}

	@Override
	public void requestAd(String posId, int gravityType, int verticalMargin, int horizontalMargin) {
		// Posts showNativeExpressAd. Unlike requestNativeAd, there is no try around the post.
		handler.post(new Runnable() {

			@Override
			public void run() {
				showNativeExpressAd(posId, gravityType, verticalMargin, horizontalMargin);
			}
		});

	}

	/**
	 * Initializes the SDK. It creates the main-thread handler, which every posted call needs, so
	 * it must run before any other method here.
	 */
	@Override
	public void init() {
		// Created before anything else, because the SDK success callback posts its preload work to
		// this handler.
		this.handler = new Handler(Looper.getMainLooper());

		// Both privacy answers read the same stored flag, which defaults to false. Until it is
		// stored as true, the SDK is told it may not use IMSI or Wi-Fi state.
		VAdConfig adConfig = new VAdConfig.Builder().setMediaId(ConfigManager.getInstance().getMediaId()).setCustomController(new VCustomController() {

			@Override
			public boolean isCanUseImsi() {
				return PrefUtils.getBoolean(CommonSdk.PRIVACY_KEY, false);
			}

			@Override
			public boolean isCanUseWifiState() {
				return PrefUtils.getBoolean(CommonSdk.PRIVACY_KEY, false);
			}
		}).build();

		VOpenLog.setEnableLog(true);
		
		VivoAdManager.getInstance().init((Application) EngineBridge.getAppContext(), adConfig, new VInitCallback() {

			@Override
			public void failed(@NonNull VivoAdError error) {
				Logger.log("SDKInit", "failed: " + error.toString());
				if (VivoSdk.getSdkInitCallback() != null) {
					VivoSdk.getSdkInitCallback().onSdkInit(false, error.getMsg());

				}
			}

			@Override
			public void suceess() {
				Logger.log("SDKInit", "suceess");
				sdkInitialized = true;
				// After one second, every configured id of every type is preloaded through preloadAd.
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						// 延时预加载广告
						for (AdType type : AdType.values()) {
							// Runs on the main thread through the handler. Example: banner ids
							// {"b1","b2"} cause two preloadAd calls, each creating and caching a
							// BannerAd.
							if (ConfigManager.getInstance().getPosIds(type) != null && ConfigManager.getInstance().getPosIds(type).length > 0) {
								for (String id : ConfigManager.getInstance().getPosIds(type)) {
									preloadAd(type, id);

								}
							}
						}
					}
				}, 1000);

				// The engine's init callback is called right away. It does not wait for the
				// delayed preloading.
				if (VivoSdk.getSdkInitCallback() != null) {
					VivoSdk.getSdkInitCallback().onSdkInit(true, "");

				}
			}
		});

		// The containers exist only if an activity is present at init. Only bottomContainer is
		// attached now. The overlay and the native-express layout are attached on their first
		// placement, and floatingIconLayout is created but not attached here.
		if (EngineBridge.getActivity() != null) {
			contentRoot = EngineBridge.getActivity().findViewById(android.R.id.content);

			this.bottomContainer = new FrameLayout(EngineBridge.getActivity());
			FrameLayout.LayoutParams bottomParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			bottomParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
			contentRoot.addView(this.bottomContainer, bottomParams);

			this.overlayContainer = new FrameLayout(EngineBridge.getActivity());
			this.overlayContainer.setBackground(EngineBridge.getActivity().getResources().getDrawable(android.R.color.transparent));

			this.interstitialLayout = new FrameLayout(EngineBridge.getActivity());
			this.floatingIconLayout = new FrameLayout(EngineBridge.getActivity());
			this.bannerLayout = new FrameLayout(EngineBridge.getActivity());
			this.nativeExpressLayout = new FrameLayout(EngineBridge.getActivity());

		}

	}

	private void putAd(String key, Object ad) {
		this.adCache.put(key, ad);
	}

	/**
	 * With remove set, the entry is taken out of the cache. getAd, the only caller here, passes
	 * false.
	 */
	private Object takeAd(String key, boolean remove) {
		if (TextUtils.isEmpty(key)) {
			return null;
		}
		if (this.adCache.containsKey(key)) {
			if (remove) {
				return this.adCache.remove(key);
			} else {
				return this.adCache.get(key);
			}
		} else {
			return null;
		}
	}
}
