/*
 * Static entry point that the game engine calls for vivo ads, account login and callback
 * registration. All state lives in static fields: one AdManager created as a VivoAdController on
 * the first init, three callback slots that register and unregister overwrite or clear, and the
 * debug and initialized flags. The show and remove methods reach the AdManager only after init has
 * created it; before that they do nothing, and exceptions are printed rather than thrown.
 * Overloads without a posId pass an empty string, and shorter feed or native overloads fill the
 * missing direction, size or mute with 0. getVivoId registers an account callback, starts login
 * and reacts to the real-name result.
 */
package com.mellador.vivo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.mellador.vivo.activity.WonderAuthTipActivity;
import com.mellador.vivo.ad.AdManager;
import com.mellador.vivo.ad.AdType;
import com.mellador.vivo.ad.AdStyle;
import com.mellador.vivo.ad.VivoAdController;
import com.mellador.vivo.bridge.EngineBridge;
import com.mellador.vivo.bridge.EventNames;
import com.mellador.vivo.callback.AppStatusCallback;
import com.mellador.vivo.callback.SdkInitCallback;
import com.mellador.vivo.callback.VivoAdCallback;

/**
 * vivo sdk
 */
public class VivoSdk {

    /**
     * Only written by setDebugMode and read by isDebug in this class.
     */
    public static boolean debugMode;
    /**
     * Set to true at the end of each init call and never set back to false here.
     */
    public static boolean initialized;

    /**
     * Null until the first init, which runs on privacy acceptance; until then every show and
     * remove call is dropped without notice.
     */
    public static AdManager adManager;

    /**
     * One slot per callback type: registering a second callback replaces the first, and
     * unregistering sets the slot to null.
     */
    public static VivoAdCallback vivoAdCallback;
    public static SdkInitCallback sdkInitCallback;
    public static AppStatusCallback appStatusCallback;

    /**
     * Leaves adManager and initialized as they are, so a later init reuses the same controller and
     * calls its init again.
     */
    public static void destroy() {
        try {
            if (adManager != null) {
                adManager.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static AppStatusCallback getAppStatusCallback() {
        return appStatusCallback;
    }

    public static SdkInitCallback getSdkInitCallback() {
        return sdkInitCallback;
    }

    public static VivoAdCallback getVivoAdCallback() {
        return vivoAdCallback;
    }

    /**
     * Needs a current activity; without one it returns before registering anything, and nothing
     * here retries.
     */
    public static void getVivoId() {

        final Activity activity = EngineBridge.getActivity();
        if (activity == null) {
            return;
        }

        // The callback is registered before login starts so that the login result reaches it.
        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String uuid, String token, String handNum) {
                // Only the token is forwarded as the success value; uuid and handNum are not
                // passed on.
                EngineBridge.invokeVivoAdCallback(EventNames.vivoIdSuccess, token);
                final Activity activity = EngineBridge.getActivity();
                VivoUnionSDK.getRealNameInfo(activity, new VivoRealNameInfoCallback() {
                    @Override
                    public void onGetRealNameInfoFailed() {
                        // A failed real-name query is treated as not verified with age 0, so the
                        // auth tip is still shown.
                        onGetRealNameInfoSucc(false, 0);
                    }

                    @Override
                    public void onGetRealNameInfoSucc(boolean isRealname, int age) {
                        // Only the verification flag decides here; the age is not examined.
                        if (!isRealname) {
                            final Activity activity = EngineBridge.getActivity();
                            // The activity is fetched again because the callback can arrive after
                            // the original activity has gone; with none, the tip starts from the
                            // application in a new task.
                            Context context = activity != null ? activity : EngineBridge.getAppContext();
                            Intent intent = new Intent(context, WonderAuthTipActivity.class);
                            if (activity == null) {
                                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is
                                // started from a non-activity context such as the application.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            context.startActivity(intent);
                        }
                    }
                });
            }

            @Override
            public void onVivoAccountLoginCancel() {
                // Reports failure and then calls getVivoId again, which registers a fresh callback
                // and reopens login, so the user is asked again until login succeeds or no
                // activity is current.
                EngineBridge.invokeVivoAdCallback(EventNames.vivoIdFailure);
                getVivoId();
            }

            @Override
            public void onVivoAccountLogout(int i) {
                // After logout, login restarts the same way.
                getVivoId();
            }
        });

        VivoUnionSDK.login(activity);
    }

    /**
     * Each call keeps an existing controller but calls its init again.
     */
    public static void init() {
        if (adManager == null) {
            adManager = new VivoAdController();
        }
        adManager.init();

        initialized = true;
    }

    public static boolean isDebug() {
        return debugMode;
    }

    public static void registerAppStatusCallback(AppStatusCallback callback) {
        appStatusCallback = callback;
    }

    public static void registerSdkInitCallback(SdkInitCallback callback) {
        sdkInitCallback = callback;
    }

    public static void registerVivoAdCallback(VivoAdCallback callback) {
        vivoAdCallback = callback;
    }

    public static void removeBanner() {
        // The empty posId is passed on unchanged to the manager.
        removeBanner("");
    }

    public static void removeBannerFeed() {
        try {
            if (adManager != null) {
                // Feed removal is chosen by AdStyle and posId, unlike plain banner removal, which
                // goes through removeBanner.
                adManager.removeFeed(AdStyle.banner, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void removeBannerFeed(String posId) {
        try {
            if (adManager != null) {
                adManager.removeFeed(AdStyle.banner, posId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void removeFloatingIcon() {
        removeFloatingIcon("");
    }

    public static void removeInterstitialFeed() {
        try {
            if (adManager != null) {
                adManager.removeFeed(AdStyle.interstitial, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void removeInterstitialFeed(String posId) {
        try {
            if (adManager != null) {
                adManager.removeFeed(AdStyle.interstitial, posId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void removeNativeExpress() {
        removeNativeExpress("");
    }


    public static void setDebugMode(boolean debugMode) {
        VivoSdk.debugMode = debugMode;
    }

    public static void showBanner() {
        showBanner("");
    }

    public static void showBannerFeed(int width, int height, int closeLocation) {
        showBannerFeed("", width, height, closeLocation);
    }

    public static void showFloatingIcon() {
        showFloatingIcon("");
    }

    public static void showInterstitial() {
        showInterstitial("");
    }

    /**
     * The size, mute and close location pass through, and the direction is filled with 0 further
     * down.
     */
    public static void showInterstitialFeed(int mute, int width, int height, int closeLocation) {
        showInterstitialFeed("", mute, width, height, closeLocation);
    }

    public static void showInterstitialVideo() {
        showInterstitialVideo("");
    }

    /**
     * Traced: showNativeExpress() becomes showNativeExpress("", 0, 0, 0) and then requestAd("", 0,
     * 0, 0).
     */
    public static void showNativeExpress() {
        showNativeExpress("", 0, 0, 0);
    }

    public static void showRewardVideo() {
        showRewardVideo("");
    }

    public static void showSplash(String clickArea, String skipArea) {
        showSplash("", clickArea, skipArea);
    }


    public static void unregisterAppStatusCallback() {
        appStatusCallback = null;
    }

    public static void unregisterSdkInitCallback() {
        sdkInitCallback = null;
    }

    public static void unregisterVivoAdCallback() {
        vivoAdCallback = null;
    }

    public static void removeBanner(String posId) {
        try {
            if (adManager != null) {
                adManager.removeBanner(posId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void removeFloatingIcon(String posId) {
        try {
            if (adManager != null) {
                adManager.removeFloatingIcon(posId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void removeNativeExpress(String posId) {
        try {
            if (adManager != null) {
                adManager.removeNativeExpress(posId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Banner, floating icon, interstitial, interstitial video and reward video all go through
     * showAd; only the AdType differs between these methods.
     */
    public static void showBanner(String posId) {
        try {
            if (adManager != null) {
                adManager.showAd(AdType.banner, posId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showBannerFeed(String posId,
                                      int width, int height, int closeLocation) {
        showBannerFeed(posId, width, height, closeLocation, 0);
    }

    public static void showFloatingIcon(String posId) {
        try {
            if (adManager != null) {
                adManager.showAd(AdType.floatingIcon, posId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showInterstitial(String posId) {
        try {
            if (adManager != null) {
                adManager.showAd(AdType.interstitial, posId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showInterstitialFeed(String posId,
                                            int mute, int width, int height,
                                            int closeLocation) {
        showInterstitialFeed(posId, mute, width, height,
                closeLocation, 0);
    }

    public static void showInterstitialVideo(String posId) {
        try {
            if (adManager != null) {
                adManager.showAd(AdType.interstitialVideo, posId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The argument order changes: (width, height, mute) here becomes requestAd("", width, height,
     * mute).
     */
    public static void showNativeExpress(int width, int height, int mute) {
        showNativeExpress("", width, height, mute);
    }

    public static void showRewardVideo(String posId) {
        try {
            if (adManager != null) {
                adManager.showAd(AdType.rewardVideo, posId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splash has its own manager method, and clickArea and skipArea are passed through unchanged.
     */
    public static void showSplash(String posId, String clickArea, String skipArea) {
        try {
            if (adManager != null) {
                adManager.showSplash(posId, clickArea, skipArea);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showBannerFeed(String posId,
                                      int width, int height, int closeLocation, int direction) {
        try {
            if (adManager != null) {
                // Banner feeds always send mute 0; only interstitial feeds carry a caller's mute
                // value.
                adManager.requestNativeAd(posId, AdStyle.banner, 0,
                        width, height, closeLocation, direction);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For example, showInterstitialFeed(1, 600, 400, 2) ends here as requestNativeAd("",
     * interstitial, 1, 600, 400, 2, 0).
     */
    public static void showInterstitialFeed(String posId, int mute, int width, int height,
                                            int closeLocation, int direction) {
        try {
            if (adManager != null) {
                adManager.requestNativeAd(posId, AdStyle.interstitial, mute,
                        width, height, closeLocation, direction);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showNativeExpress(String posId) {
        showNativeExpress(posId, 0, 0, 0);
    }

    public static void showNativeExpress(String posId, int width, int height, int mute) {
        try {
            if (adManager != null) {
                // Native express goes through requestAd with size and mute, not through showAd
                // with an AdType like the banner and video methods.
                adManager.requestAd(posId, width, height, mute);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
