package com.mellador.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;

import com.mellador.common.CommonSdk;
import com.mellador.vivo.activity.WonderAuthTipActivity;
import com.mellador.vivo.bridge.EngineBridge;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import com.unity3d.player.UnityPlayer;

import java.util.Arrays;
import java.util.Collections;

/** Start, privacy consent, login, exit and event delivery. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends GameHarness {

    /** An app whose assets hold no supplierconfig.json. */
    public static class NoSupplierConfigApplication extends VivoApplication {
        /**
         * Returning the framework's system assets hides the app's own assets, so
         * supplierconfig.json cannot be read and the account SDK is left without an app id, as
         * startWithoutAppIdSkipsAccountSdk checks.
         */
        @Override
        public AssetManager getAssets() {
            return Resources.getSystem().getAssets();
        }
    }

    @Test
    public void startInitsAccountSdkAndMakesTheEntryActivityTheBridges() {
        // Checked before startGame: creating the application alone has already handed the app id
        // to the account SDK, with passPrivacy false since no consent is stored yet.
        assertEquals("105000001", VivoUnionSDK.appId);
        assertFalse(VivoUnionSDK.configInfo.passPrivacy);

        Activity game = startGame();
        assertSame(game, EngineBridge.getActivity());
        assertEquals(EngineBridge.EngineType.Unity, EngineBridge.engineType);
    }

    @Test
    @Config(application = NoSupplierConfigApplication.class)
    public void startWithoutAppIdSkipsAccountSdk() {
        // Only the application differs here; with no config readable, the account SDK's app id
        // stays null.
        assertNull(VivoUnionSDK.appId);
    }

    @Test
    public void agreeingStoresConsentAndRunsInitAndLogin() {
        Activity game = startGame();
        // The first alert after a fresh start is the privacy prompt, and no ad manager exists
        // before consent.
        AlertDialog prompt = latestAlert();
        assertTrue(prompt.isShowing());
        assertNull(VivoSdk.adManager);

        // Agreeing stores consent, runs init and passes the game activity to the account SDK; a
        // new alert, the login prompt, then replaces the privacy prompt.
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(CommonSdk.isPrivacyAccept());
        assertTrue(VivoSdk.initialized);
        assertSame(game, VivoUnionSDK.privacyAgreedActivity);
        assertNotSame(prompt, latestAlert());
        assertTrue(latestAlert().isShowing());
    }

    @Test
    public void decliningStoresNothing() {
        startGame();
        // Declining leaves consent unstored and creates no ad manager.
        clickDialog(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(CommonSdk.isPrivacyAccept());
        assertNull(VivoSdk.adManager);
    }

    @Test
    public void consentFromAnEarlierRunStartsAtOnce() {
        // With consent already stored, no privacy prompt is needed: init and the agreed activity
        // follow from startGame alone.
        consentGivenEarlier();
        Activity game = startGame();
        assertTrue(VivoSdk.initialized);
        assertSame(game, VivoUnionSDK.privacyAgreedActivity);
    }

    @Test
    public void loginSendsTokenThenOpensRealNameTip() {
        recordEvents();
        consentGivenEarlier();
        Activity game = startGame();
        // Consent was stored earlier, so the latest alert is the login prompt; accepting it sends
        // onVivoIdSuccess and nothing else.
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Collections.singletonList("onVivoIdSuccess"), events);

        // A successful login starts WonderAuthTipActivity from the game; the test builds the tip
        // from that same intent and checks that its close view finishes it.
        Intent tip = shadowOf(game).getNextStartedActivity();
        assertEquals(WonderAuthTipActivity.class.getName(), tip.getComponent().getClassName());
        Activity tipActivity = Robolectric.buildActivity(WonderAuthTipActivity.class, tip).setup().get();
        tipActivity.findViewById(R.id.auth_tip_close).performClick();
        assertTrue(tipActivity.isFinishing());

        // A login answered while no activity is current still opens the tip, in a new task.
        EngineBridge.clearActivity();
        VivoUnionSDK.accountCallback.onVivoAccountLogin("uuid", "token", "");
        // With no current activity the start is recorded on the application's shadow, and Android
        // needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity context.
        tip = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WonderAuthTipActivity.class.getName(), tip.getComponent().getClassName());
        assertTrue((tip.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void loginCancelOrLogoutAsksAgain() {
        recordEvents();
        consentGivenEarlier();
        startGame();
        AlertDialog first = latestAlert();
        // Declining the login prompt reports onVivoIdFailure and a fresh login prompt appears at
        // once.
        clickDialog(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Collections.singletonList("onVivoIdFailure"), events);
        AlertDialog second = latestAlert();
        assertNotSame(first, second);
        assertTrue(second.isShowing());

        clickDialog(AlertDialog.BUTTON_POSITIVE);
        // A logout after a successful login, sent through the stored callback, also brings up a
        // new prompt.
        VivoUnionSDK.accountCallback.onVivoAccountLogout(0);
        assertNotSame(second, latestAlert());
        assertTrue(latestAlert().isShowing());
    }

    @Test
    public void backKeyOpensExitDialogCancelStaysConfirmFinishes() {
        Activity game = startGame();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        // A true return shows the back key is consumed; the negative button cancels and keeps the
        // game, and a second press with the positive button finishes it.
        assertTrue(game.getWindow().getCallback().dispatchKeyEvent(back));
        clickDialog(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(game.isFinishing());

        game.getWindow().getCallback().dispatchKeyEvent(back);
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(game.isFinishing());
    }

    @Test
    public void destroyingTheEntryActivityClearsTheBridge() {
        // A separately built entry activity is set up and destroyed; on destroy the bridge forgets
        // it.
        Robolectric.buildActivity(com.unity3d.player.UnityPlayerActivity.class).setup().destroy();
        assertNull(EngineBridge.getActivity());
    }

    @Test
    public void withNoJavaCallbackEventsReachUnity() {
        consentGivenEarlier();
        startGame();
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        // No VivoAdCallback is registered yet, so the login success goes to Unity as one
        // UnitySendMessage.
        assertEquals(1, UnityPlayer.messages.size());
        assertTrue(UnityPlayer.messages.get(0).startsWith("vivoAdCallback.onVivoIdSuccess("));

        // Once a Java callback is registered, events go only to it and Unity's message count stays
        // at one.
        recordEvents();
        VivoUnionSDK.accountCallback.onVivoAccountLoginCancel();
        assertEquals(Collections.singletonList("onVivoIdFailure"), events);
        assertEquals(1, UnityPlayer.messages.size());
    }

    @Test
    public void withCocosAsEntryEventsReachCocos() {
        Bundle meta = new Bundle();
        meta.putString("GAME_ENTRY", AppActivity.class.getName());
        // GAME_ENTRY meta-data in the package manager's own app info names the Cocos AppActivity
        // as the entry.
        ApplicationInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo;
        info.metaData = meta;

        consentGivenEarlier();
        Activity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        // AppActivity becomes the bridge's activity with engine type CocosCreator, so the login
        // failure goes as one script to the Cocos bridge and Unity receives nothing.
        assertSame(game, EngineBridge.getActivity());
        assertEquals(EngineBridge.EngineType.CocosCreator, EngineBridge.engineType);
        VivoUnionSDK.accountCallback.onVivoAccountLoginCancel();
        assertEquals(Arrays.asList("vivoAdCallback.onVivoIdFailure()"), Cocos2dxJavascriptJavaBridge.scripts);
        assertTrue(UnityPlayer.messages.isEmpty());
    }
}
