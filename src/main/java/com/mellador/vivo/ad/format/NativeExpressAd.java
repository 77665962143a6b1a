/*
 * Loads a native express (template) ad whose view the caller places itself. load() discards any
 * previous view, sizes the request by screen orientation and asks for a new ad, and onAdReady
 * stores the returned view. The caller then takes that view through setCallback, which marks it
 * shown and registers the CloseListener that onAdClose notifies. show() does nothing. destroyView
 * releases the view and clears ready and shown.
 */
package com.mellador.vivo.ad.format;

import android.content.res.Configuration;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.mellador.vivo.ad.AdType;
import com.mellador.vivo.bridge.EngineBridge;
import com.mellador.vivo.bridge.EventNames;

public class NativeExpressAd extends BaseAd {
    public String posId;
    public UnifiedVivoNativeExpressAd nativeExpressAd;
    public VivoNativeExpressView expressView;
    /**
     * Set only by setCallback; while it is null, onAdClose notifies no one.
     */
    public CloseListener callback;


    public NativeExpressAd(String posId) {
        this.posId = posId;
    }

    @Override
    public void load() {
        // The previous view is destroyed before a new request, so at most one loaded view is held.
        if (expressView != null) {
            expressView.destroy();
            expressView = null;
        }
        AdParams.Builder builder = new AdParams.Builder(posId);
        builder.setVideoPolicy(1);
        // In portrait the template width is fixed to 300; any other orientation fixes the height
        // to 300 instead.
        if (EngineBridge.getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            builder.setNativeExpressWidth(300);
        } else {
            builder.setNativeExpressHegiht(300);
        }

        // Parameters are rebuilt on each load because the size depends on the orientation at that
        // moment.
        nativeExpressAd = new UnifiedVivoNativeExpressAd(EngineBridge.getActivity(), builder.build(), adListener);
        nativeExpressAd.loadAd();
    }

    @Override
    public AdType getAdType() {
        return AdType.nativeExpress;
    }

    /**
     * Display is left to the caller, who receives the view from setCallback.
     */
    @Override
    public void show() {

    }

    public void destroyView() {
        // The flags are cleared only when a view existed; with no view held, this call changes
        // nothing.
        if (expressView != null) {
            expressView.destroy();
            expressView = null;
            shown = false;
            ready = false;
        }
    }

    // Marks the ad as shown and hands the loaded view to the caller for placement
    public VivoNativeExpressView setCallback(CloseListener callback) {
        // Shown is set even if no ad has loaded, in which case the returned view is null.
        shown = true;
        this.callback = callback;
        return expressView;
    }


    public UnifiedVivoNativeExpressAdListener adListener = new UnifiedVivoNativeExpressAdListener() {
        @Override
        public void onAdReady(VivoNativeExpressView view) {
            // The view and its media listener are in place before handleAdReady runs, so
            // expressView is set by the time readiness is handled.
            expressView = view;
            expressView.setMediaListener(mediaListener);
            handleAdReady();
        }

        @Override
        public void onAdFailed(VivoAdError error) {
            handleAdFailed();
        }

        @Override
        public void onAdShow(VivoNativeExpressView view) {
            onAdShown();
        }

        @Override
        public void onAdClose(VivoNativeExpressView view) {
            // The close is only forwarded to the registered listener; no reset or preload happens
            // here, unlike the other formats.
            if (callback != null) {
                callback.onAdClose();
            }
        }

        @Override
        public void onAdClick(VivoNativeExpressView view) {
            EngineBridge.invokeVivoAdCallback(EventNames.nativeExpressClick);
        }
    };

    public MediaListener mediaListener = new MediaListener() {
        @Override
        public void onVideoStart() {

        }

        @Override
        public void onVideoPlay() {

        }

        @Override
        public void onVideoPause() {

        }

        @Override
        public void onVideoCompletion() {

        }

        @Override
        public void onVideoError(VivoAdError error) {

        }

        @Override
        public void onVideoCached() {

        }
    };
}
