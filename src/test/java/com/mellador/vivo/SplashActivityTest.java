/*
 * Tests the splash ad: VivoSdk.showSplash starts SplashActivity with the splash position id, and
 * the activity reports show and dismiss to the recorded callback, or reports a failure and
 * finishes when the ad SDK could not init.
 */
package com.mellador.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mellador.vivo.bridge.ConfigManager;
import com.mellador.vivo.core.ad.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** The splash through VivoSdk.showSplash. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends GameHarness {

    private Activity showSplash() {
        recordEvents();
        Activity game = startLoggedInGame();
        VivoSdk.showSplash("click", "skip");
        // The started intent must carry splash001 as the position id; the test then builds
        // SplashActivity from that same intent.
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals("splash001", intent.getStringExtra(SplashActivity.EXTRA_POS_ID));
        Activity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        idle(100);
        return splash;
    }

    @Test
    public void splashShowsAndIsDismissedBySkip() {
        Activity splash = showSplash();
        tap(splash.getWindow().getDecorView(), "close");
        assertEquals(Arrays.asList("onSplashShow", "onSplashDismiss"), events);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashThatFailsReportsAndFinishes() {
        ConfigManager.getInstance().getMediaId();
        ConfigManager.getInstance().config.mediaId = "";
        Activity splash = showSplash();
        assertEquals(Collections.singletonList("onSplashShowFailed"), events);
        assertTrue(splash.isFinishing());
    }
}
