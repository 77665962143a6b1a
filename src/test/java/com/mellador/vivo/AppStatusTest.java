/*
 * Checks that process lifecycle changes reach a registered AppStatusCallback: nothing at launch,
 * then onBackground when the only activity stops and onForeground when it comes back.
 */
package com.mellador.vivo;

import static org.junit.Assert.assertEquals;

import androidx.startup.InitializationProvider;

import com.mellador.vivo.callback.AppStatusCallback;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Foreground and background. ProcessLifecycleOwner is one per JVM, so this class keeps its only test (Surefire forks a
 * JVM per class).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStatusTest {

    @Test
    public void backgroundAndReturnAreReportedButNotTheLaunch() {
        final List<String> events = new ArrayList<>();
        VivoSdk.registerAppStatusCallback(new AppStatusCallback() {
            @Override
            public void onForeground() {
                events.add("onForeground");
            }

            @Override
            public void onBackground() {
                events.add("onBackground");
            }
        });
        // Setting up the androidx.startup InitializationProvider runs the app's startup
        // initializers, through which ProcessLifecycleOwner comes to follow activities.
        Robolectric.setupContentProvider(InitializationProvider.class);
        ActivityController<UnityPlayerActivity> game = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        GameHarness.idle(1000);
        // The launch itself produces no callback.
        assertEquals(new ArrayList<String>(), events);

        game.pause().stop();
        // ProcessLifecycleOwner sends its stop only after a short delay following the last pause,
        // so this idle must outlast that delay.
        GameHarness.idle(1000);
        game.restart().start().resume();
        GameHarness.idle(10);
        assertEquals(Arrays.asList("onBackground", "onForeground"), events);
    }
}
