/*
 * createIntent packs the position id and the two area strings into extras for the activity to read
 * on creation. onCreate builds a UnifiedVivoSplashAd for that id on a full-screen FrameLayout and
 * starts loading. The listener adds the ready view to the container and sends splashShow when the
 * SDK reports the show. A skip or time-over sends splashDismiss and a failure sends
 * splashShowFailed, each through dismiss, which sends the event and then finishes.
 */
package com.mellador.vivo.core.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;
import com.mellador.vivo.bridge.EngineBridge;
import com.mellador.vivo.bridge.EventNames;
import com.mellador.vivo.bridge.Logger;

/**
 * Shows the splash ad of a position id over the whole screen and finishes once it is skipped,
 * times out or fails, so that the game's activity returns.
 */
public class SplashActivity extends Activity {
    public static String logTag = "开屏";

    /**
     * Extra keys shared by createIntent and onCreate; changing one must change both.
     */
    public static final String EXTRA_POS_ID = "posId";
    public static final String EXTRA_CLICK_AREA = "clickArea";
    public static final String EXTRA_SKIP_AREA = "skipArea";

    public FrameLayout container;
    public UnifiedVivoSplashAd splashAd;

    public static Intent createIntent(Activity activity, String posId, String clickArea, String skipArea) {
        return new Intent(activity, SplashActivity.class)
                .putExtra(EXTRA_POS_ID, posId)
                .putExtra(EXTRA_CLICK_AREA, clickArea)
                .putExtra(EXTRA_SKIP_AREA, skipArea);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new FrameLayout(this);
        // The container is the whole content view; the ad view is added to it once the load is
        // ready.
        setContentView(container);

        AdParams adParams = new AdParams.Builder(getIntent().getStringExtra(EXTRA_POS_ID))
                .build();
        splashAd = new UnifiedVivoSplashAd(this, adParams, adListener);
        splashAd.loadAd();
    }

    public void dismiss(String event) {
        // The event is sent before finish, so the game hears of the dismissal before its activity
        // comes back.
        EngineBridge.invokeVivoAdCallback(event);
        finish();
    }

    public UnifiedVivoSplashAdListener adListener = new UnifiedVivoSplashAdListener() {
        @Override
        public void onAdReady(View adView) {
            // MATCH_PARENT on both axes makes the ad fill the screen.
            container.addView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }

        @Override
        public void onAdFailed(VivoAdError error) {
            Logger.log(logTag, "onAdFailed: " + error.toString());
            dismiss(EventNames.splashShowFailed);
        }

        @Override
        public void onAdShow() {
            EngineBridge.invokeVivoAdCallback(EventNames.splashShow);
        }

        @Override
        public void onAdClick() {

        }

        @Override
        public void onAdSkip() {
            // Skip and time-over send the same event, so the game cannot tell them apart.
            dismiss(EventNames.splashDismiss);
        }

        @Override
        public void onAdTimeOver() {
            dismiss(EventNames.splashDismiss);
        }
    };
}
