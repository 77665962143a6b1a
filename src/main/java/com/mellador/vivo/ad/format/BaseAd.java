/*
 * A format calls loadWithListener when a show waits for the ad and preload otherwise; either way,
 * the SDK's listener later calls handleAdReady or handleAdFailed, which hand the outcome to the
 * waiting listener exactly once. onAdShown and reset set and clear the flags and, like a failure
 * with a listener waiting, send an event that getAdType chooses through EngineBridge. Formats with
 * no entry in sendEvent's table get the flag changes but no events.
 */
package com.mellador.vivo.ad.format;

import com.mellador.vivo.ad.AdType;
import com.mellador.vivo.bridge.EngineBridge;
import com.mellador.vivo.bridge.EventNames;

/**
 * State shared by every ad format: whether a loaded ad is ready, whether it is showing, and the
 * listener waiting for the load that is under way. Each format's SDK listener reports back through
 * handleAdReady, handleAdFailed, onAdShown and reset, which send the format's events.
 */
public abstract class BaseAd {
    public boolean ready;
    public boolean shown;

    /**
     * Waits for the load under way; null for a preload. It is told once and then dropped.
     */
    public LoadListener loadListener;

    public abstract void load();

    public abstract void show();

    public abstract AdType getAdType();

    /**
     * Loads and tells the listener when the load completes or fails.
     */
    public void loadWithListener(LoadListener listener) {
        // Replaces any listener still waiting; that earlier listener is then never told.
        loadListener = listener;
        load();
    }

    /**
     * Preloads: loads with no listener waiting, so nothing is shown when it completes.
     */
    public void preload() {
        loadWithListener(null);
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isShown() {
        return shown;
    }

    /**
     * Shows the ad unless it is already showing.
     */
    public void retryIfNotShown() {
        // Checks shown only, so an ad that has not loaded yet still gets a show() call.
        if (!shown) {
            show();
        }
    }

    public void handleAdReady() {
        ready = true;
        LoadListener listener = loadListener;
        // Cleared before the call, so a listener that starts another load from onLoaded keeps that
        // new listener in place.
        loadListener = null;
        if (listener != null) {
            listener.onLoaded();
        }
    }

    /**
     * A failed preload is silent; a failed load that a show waits for sends the ShowFailed event.
     */
    public void handleAdFailed() {
        ready = false;
        LoadListener listener = loadListener;
        loadListener = null;
        if (listener != null) {
            listener.onFailed();
            // onFailed runs before the event is sent.
            sendEvent(2);
        }
    }

    public void onAdShown() {
        shown = true;
        sendEvent(0);
    }

    /**
     * Clears both flags and sends the format's Close or Removed event.
     */
    public void reset() {
        ready = false;
        shown = false;
        // Sent whether or not the ad was ever shown.
        sendEvent(1);
    }

    /**
     * index 0 the Show event, 1 the Close or Removed event, 2 the ShowFailed event. The feed sends
     * its own events from the controller.
     */
    private void sendEvent(int index) {
        String[] events;
        // For example, an interstitial with index 1 sends EventNames.interstitialClose; each array
        // keeps the order Show, Close, ShowFailed.
        switch (getAdType()) {
            case banner:
                events = new String[]{EventNames.bannerShow, EventNames.bannerRemoved, EventNames.bannerShowFailed};
                break;
            case rewardVideo:
                events = new String[]{EventNames.rewardVideoShow, EventNames.rewardVideoClose, EventNames.rewardVideoFailed};
                break;
            case interstitialVideo:
                events = new String[]{EventNames.interstitialVideoShow, EventNames.interstitialVideoClose, EventNames.interstitialVideoShowFailed};
                break;
            case interstitial:
                events = new String[]{EventNames.interstitialShow, EventNames.interstitialClose, EventNames.interstitialShowFailed};
                break;
            case floatingIcon:
                events = new String[]{EventNames.floatIconShow, EventNames.floatIconRemoved, EventNames.floatIconShowFailed};
                break;
            case nativeExpress:
                events = new String[]{EventNames.nativeExpressShow, EventNames.nativeExpressRemoved, EventNames.nativeExpressShowFailed};
                break;
            // feed and splash fall here: their flags still change, but no event is sent.
            default:
                return;
        }
        EngineBridge.invokeVivoAdCallback(events[index]);
    }
}
