/*
 * Each load makes a new UnifiedVivoNativeAd on the bridge's activity; its listener keeps a
 * response from a ready load and marks the ad ready, or logs the error and reports a failure
 * through BaseAd. createView inflates feed_ad, fills it from the response, wires the close control
 * and registers the view with the response so that the SDK reports its clicks. getAdType returns
 * feed, which BaseAd's event table skips, so show, close and failure events come from the
 * controller; only the interstitial-style click event is sent here.
 */
package com.mellador.vivo.ad.format;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.NativeResponse;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeAdListener;
import com.mellador.vivo.R;
import com.mellador.vivo.ad.AdStyle;
import com.mellador.vivo.ad.AdType;
import com.mellador.vivo.bridge.EngineBridge;
import com.mellador.vivo.bridge.EventNames;
import com.mellador.vivo.bridge.Logger;

import java.util.List;

/**
 * Feed (native) ad. The SDK hands back a response, not a view; createView builds the feed view
 * from it. The response is kept until clearResponse, so a feed shown again needs no new load.
 */
public class NativeAd extends BaseAd {
    public static String logTag = "信息流";

    public AdParams adParams;
    public UnifiedVivoNativeAd nativeAd;
    public NativeResponse response;
    /**
     * Set by createView and read when the SDK reports a click; null until a view has been built.
     */
    public AdStyle style;

    public NativeAd(String posId) {
        adParams = new AdParams.Builder(posId)
                .build();
    }

    @Override
    public void load() {
        nativeAd = new UnifiedVivoNativeAd(EngineBridge.getActivity(), adParams, adListener);
        nativeAd.loadAd();
    }

    @Override
    public AdType getAdType() {
        return AdType.feed;
    }

    @Override
    public void show() {

    }

    public boolean hasResponse() {
        return response != null;
    }

    public void clearResponse() {
        response = null;
    }

    /**
     * Builds the feed view from the held response: its title and text, a click the SDK reports,
     * and a close control that calls closeListener. Placement is left to the controller.
     */
    public View createView(AdStyle style, int widthType, int heightType, final CloseListener closeListener) {
        // Call only while hasResponse() is true, since response is read below without a null
        // check.
        this.style = style;
        Activity activity = EngineBridge.getActivity();
        // Inflated with no parent; the controller places the returned view.
        View view = LayoutInflater.from(activity).inflate(R.layout.feed_ad, null);
        ((TextView) view.findViewById(R.id.feed_title)).setText(response.getTitle());
        ((TextView) view.findViewById(R.id.feed_desc)).setText(response.getDesc());
        view.findViewById(R.id.feed_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeListener.onAdClose();
            }
        });
        // Registering the view lets the SDK report its clicks, which reach onAdClick below.
        response.registerView(view);
        return view;
    }

    public UnifiedVivoNativeAdListener adListener = new UnifiedVivoNativeAdListener() {
        @Override
        public void onAdReady(List<NativeResponse> responses) {
            // Only the first response is kept, and it replaces any response held from an earlier
            // load.
            response = responses.get(0);
            handleAdReady();
        }

        @Override
        public void onAdFailed(VivoAdError error) {
            Logger.log(logTag, "onAdFailed: " + error.toString());
            handleAdFailed();
        }

        @Override
        public void onAdClick(NativeResponse clicked) {
            // Banner-style feed clicks send no event.
            if (style == AdStyle.interstitial) {
                EngineBridge.invokeVivoAdCallback(EventNames.interstitialFeedClick);
            }
        }
    };
}
