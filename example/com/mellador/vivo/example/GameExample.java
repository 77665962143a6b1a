/*
 * Drives the whole app under Robolectric in one method: startup providers run, the game activity
 * is built, the consent and login dialogs are accepted, the real-name tip is closed, and then
 * every VivoSdk ad call is made in turn. The main looper is paused, so each step is followed by
 * wait, which advances virtual time so that posted and delayed work runs; click and tap add a
 * short wait of their own. Ads that open dialogs are reached through dialog() and tagged views,
 * and activities the code starts are built by hand from the started intent.
 */
package com.mellador.vivo.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import androidx.startup.InitializationProvider;

import com.mellador.vivo.R;
import com.mellador.vivo.VivoSdk;
import com.mellador.vivo.activity.WonderAuthTipActivity;
import com.mellador.vivo.callback.SdkInitCallback;
import com.mellador.vivo.core.ad.SplashActivity;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Plays a Unity game's part (not a test): the app starts as a device starts it, the player agrees
 * to the privacy prompt and logs in, then the game makes each ad call. The Unity stand-in prints
 * every event it receives. Run: mvn test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void play() {
        // Runs the androidx.startup initializers as a real app start would, before any activity
        // exists.
        Robolectric.setupContentProvider(InitializationProvider.class);
        VivoSdk.registerSdkInitCallback(new SdkInitCallback() {
            @Override
            public void onSdkInit(boolean success, String msg) {
                System.out.println("Java received onSdkInit(" + success + ", " + msg + ")");
            }
        });
        // setup() creates, starts and resumes the activity; that first resume is when CommonSdk
        // shows its consent dialog.
        Activity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        View content = game.findViewById(android.R.id.content);
        say("privacy prompt: agree");
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        say("login: log in");
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        // Robolectric records started activities without launching them, so the tip is built from
        // the intent the game started.
        Activity tip = Robolectric.buildActivity(WonderAuthTipActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        say("real-name tip shown: close it");
        tip.findViewById(R.id.auth_tip_close).performClick();
        wait(1500);

        say("banner");
        VivoSdk.showBanner();
        wait(100);
        VivoSdk.removeBanner();
        wait(100);

        say("interstitial: show, click, close");
        VivoSdk.showInterstitial();
        wait(100);
        tap(dialog(), "ad");
        tap(dialog(), "close");

        say("interstitial video: show, close");
        VivoSdk.showInterstitialVideo();
        wait(100);
        tap(dialog(), "close");

        say("reward video: show, watch to the end, close");
        VivoSdk.showRewardVideo();
        // 3.5 s lets the video play to its end, so the complete event is sent before the close.
        wait(3500);
        tap(dialog(), "close");

        say("floating icon");
        VivoSdk.showFloatingIcon();
        wait(100);
        VivoSdk.removeFloatingIcon();
        wait(100);

        say("native express: show, click, remove");
        // The negative horizontal margin becomes a right margin of 20, the same sign rule the
        // native express test checks with -30.
        VivoSdk.showNativeExpress("", 0, 20, -20);
        wait(100);
        tap(content, "ad");
        VivoSdk.removeNativeExpress();
        wait(100);

        say("banner feed: show, remove");
        VivoSdk.showBannerFeed(0, 0, 0);
        wait(100);
        VivoSdk.removeBannerFeed();
        wait(100);

        say("interstitial feed: show, click, remove");
        VivoSdk.showInterstitialFeed(0, 3, 0, 0);
        wait(100);
        ((View) content.findViewById(R.id.feed_title).getParent().getParent()).performClick();
        VivoSdk.removeInterstitialFeed();
        wait(100);

        say("splash: show, let it time over");
        VivoSdk.showSplash("", "");
        // Built from the started intent; 6 s of idling lets the splash time out, send
        // splashDismiss and finish.
        Robolectric.buildActivity(SplashActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        wait(6000);
    }

    static void say(String step) {
        System.out.println("-- " + step);
    }

    static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        wait(10);
    }

    /** The ad dialog in front. */
    static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps the stand-in's view with this tag ("ad" or "close"). */
    static void tap(View root, String tag) {
        // findViewWithTag returns null when no view carries the tag, so a missing ad view stops
        // the run with NullPointerException.
        root.findViewWithTag(tag).performClick();
        wait(10);
    }
}
