package com.mellador.vivo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import com.mellador.common.CommonSdk;
import com.mellador.common.utils.PrefUtils;
import com.mellador.vivo.bridge.ConfigManager;
import com.mellador.vivo.bridge.EngineBridge;
import com.mellador.vivo.bridge.LoadingDialog;
import com.mellador.vivo.callback.VivoAdCallback;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the game as a device would: the app from the manifest, the Unity stand-in's activity as the
 * entry activity. Static state of the SDK, the bridge and the stand-ins is cleared after each test.
 */
public abstract class GameHarness {
    /** Events a registered VivoAdCallback received, as method names. */
    protected final List<String> events = new ArrayList<>();

    /** After, not before: the next test's application is created before its @Before runs. */
    @After
    public void clearStatics() {
        VivoSdk.adManager = null;
        VivoSdk.initialized = false;
        VivoSdk.vivoAdCallback = null;
        VivoSdk.sdkInitCallback = null;
        VivoSdk.appStatusCallback = null;
        EngineBridge.currentActivity = null;
        EngineBridge.engineType = null;
        ConfigManager.instance = null;
        // The LoadingDialog singleton itself survives; only the dialog it holds is dropped.
        LoadingDialog.getInstance().dialog = null;
        UnityPlayer.currentActivity = null;
        UnityPlayer.messages.clear();
        Cocos2dxJavascriptJavaBridge.scripts.clear();
        VivoAdManager.getInstance().initialized = false;
        VivoUnionSDK.appId = null;
        VivoUnionSDK.privacyAgreedActivity = null;
    }

    /** Registers a VivoAdCallback that records each event into {@link #events}. */
    protected void recordEvents() {
        // A dynamic proxy implements every VivoAdCallback method at once, so a method added to the
        // interface is recorded by name without changes here.
        VivoSdk.registerVivoAdCallback((VivoAdCallback) Proxy.newProxyInstance(
                VivoAdCallback.class.getClassLoader(), new Class<?>[]{VivoAdCallback.class},
                (proxy, method, args) -> events.add(method.getName())));
    }

    /** Consent given by an earlier run. */
    protected void consentGivenEarlier() {
        // Writes the key CommonSdk reads for consent, so the next start skips the privacy prompt.
        PrefUtils.putBoolean(CommonSdk.PRIVACY_KEY, true);
    }

    /** The entry activity's controller, to recreate it as a rotation does. */
    protected ActivityController<UnityPlayerActivity> gameController;

    protected Activity startGame() {
        // setup() runs create, start, post-create, resume and visible, so the game is fully shown
        // before the test acts.
        gameController = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        return gameController.get();
    }

    /** A started game with consent, the login answered and the ad SDK ready with its preloads. */
    protected Activity startLoggedInGame() {
        consentGivenEarlier();
        Activity game = startGame();
        // Accepts the login prompt; the 1500 ms idle lets the ad SDK init and the preloads answer
        // on the main looper.
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        idle(1500);
        // Drops the startup events so a test sees only the ones it causes.
        events.clear();
        return game;
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static AlertDialog latestAlert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    protected static void clickDialog(int button) {
        // The 10 ms idle lets work posted by the click, such as the next dialog or a callback, run
        // before the test checks.
        latestAlert().getButton(button).performClick();
        idle(10);
    }

    /** Taps the stand-in's view with this tag ("ad" or "close") under root. */
    protected static void tap(View root, String tag) {
        root.findViewWithTag(tag).performClick();
        idle(10);
    }

    /** The window of the ad dialog in front. */
    protected static View adDialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }
}
