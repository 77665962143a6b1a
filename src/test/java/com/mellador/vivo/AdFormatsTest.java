/*
 * Each test calls start, drives one format through VivoSdk, advances the paused main looper with
 * idle, and then checks where the ad's views hang under the content, VivoAdController's containers
 * and adCache, and the exact ordered list of event names in events. Dialog ads are reached through
 * adDialog and tapped by the tags ad and close. The last test clears the media id before start to
 * check that a failed init turns every show into that format's failure event.
 */
package com.mellador.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mellador.vivo.ad.VivoAdController;
import com.mellador.vivo.ad.format.BannerAd;
import com.mellador.vivo.ad.format.BaseAd;
import com.mellador.vivo.bridge.ConfigManager;
import com.mellador.vivo.bridge.EngineBridge;
import com.mellador.vivo.bridge.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Each ad format driven through VivoSdk after the app's own start. */
@RunWith(RobolectricTestRunner.class)
public class AdFormatsTest extends GameHarness {

    /**
     * The current test's entry activity; content() looks up android.R.id.content in it.
     */
    private Activity game;

    private void start() {
        recordEvents();
        game = startLoggedInGame();
    }

    private VivoAdController controller() {
        // Casts to the concrete controller to reach its containers and cache; any other AdManager
        // would throw ClassCastException.
        return (VivoAdController) VivoSdk.adManager;
    }

    private ViewGroup content() {
        return game.findViewById(android.R.id.content);
    }

    private void expect(String... expected) {
        // List equality: order and count must both match, so an extra or missing event fails the
        // test.
        assertEquals(Arrays.asList(expected), events);
    }

    @Test
    public void bannerShowsAtTheBottomUnderTheFirstIdAndRemoveReloads() {
        start();
        VivoSdk.showBanner();
        idle(100);
        // adCache is keyed by position id; banner001 is the id that showBanner() uses when given
        // none.
        BannerAd ad = (BannerAd) controller().adCache.get("banner001");
        assertSame(ad.getBannerView(), controller().bottomContainer.getChildAt(0));
        assertSame(content(), controller().bottomContainer.getParent());

        VivoSdk.removeBanner();
        idle(100);
        assertEquals(0, controller().bottomContainer.getChildCount());
        // Still ready after removal, because removing a banner preloads it again.
        assertTrue(ad.isReady());
        expect("onBannerShow", "onBannerRemoved");
    }

    @Test
    public void destroyTakesEveryAdOffAndANewInitShowsThemAgain() {
        start();
        VivoSdk.showBanner();
        VivoSdk.showNativeExpress("", 1, 0, 0);
        idle(100);
        // Kept so the old container can be checked after destroy, whatever the field holds later.
        FrameLayout oldBottom = controller().bottomContainer;

        VivoSdk.destroy();
        idle(100);
        assertNull(content().findViewWithTag("ad"));
        assertNull(oldBottom.getParent());
        assertNull(controller().nativeExpressLayout.getParent());
        assertTrue(controller().adCache.isEmpty());

        VivoSdk.init();
        // The fresh init is given time to settle; the banner then returns on a new bottom
        // container under the content.
        idle(1500);
        VivoSdk.showBanner();
        idle(100);
        assertSame(content(), controller().bottomContainer.getParent());
        assertEquals("Banner", ((TextView) content().findViewWithTag("ad")).getText().toString());
    }

    @Test
    public void interstitialShowsClicksClosesAndReloads() {
        start();
        VivoSdk.showInterstitial();
        idle(100);
        tap(adDialog(), "ad");
        tap(adDialog(), "close");
        expect("onInterstitialShow", "onInterstitialClick", "onInterstitialClose");
        // Ready again after the close, since the interstitial reloads once it is closed.
        assertTrue(((BaseAd) controller().adCache.get("interstitial001")).isReady());
    }

    @Test
    public void interstitialVideoShowsAndCloses() {
        start();
        VivoSdk.showInterstitialVideo();
        idle(100);
        tap(adDialog(), "close");
        expect("onInterstitialVideoShow", "onInterstitialVideoClose");
    }

    @Test
    public void rewardVideoOfANewIdLoadsBehindTheDialogThenRewards() {
        start();
        // reward002 has no preloaded ad, so the show must wait for a load behind LoadingDialog.
        VivoSdk.showRewardVideo("reward002");
        // Runs only the first posted task, so the dialog is up while the load has not yet
        // completed.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(LoadingDialog.getInstance().dialog.isShowing());

        idle(100);
        assertFalse(LoadingDialog.getInstance().dialog.isShowing());
        // 3 s more lets the video play to its end, giving the complete event between show and
        // close.
        idle(3000);
        tap(adDialog(), "close");
        expect("onRewardVideoShow", "onRewardVideoComplete", "onRewardVideoClose");

        // After the entry activity is recreated (rotation), the dialog is shown on the new one.
        gameController.recreate();
        // ActivityWindowHook has made the recreated instance the bridge's activity.
        Activity recreated = EngineBridge.getActivity();
        assertNotSame(game, recreated);
        VivoSdk.showRewardVideo("reward003");
        shadowOf(Looper.getMainLooper()).runOneTask();
        // The dialog belongs to the new activity, not the destroyed one.
        assertSame(recreated, LoadingDialog.getInstance().dialog.getOwnerActivity());
        assertTrue(LoadingDialog.getInstance().dialog.isShowing());
    }

    @Test
    public void floatingIconShowsOverTheContentAndIsRemoved() {
        start();
        VivoSdk.showFloatingIcon();
        idle(100);
        assertEquals("Icon", ((TextView) content().findViewWithTag("ad")).getText().toString());

        VivoSdk.removeFloatingIcon();
        idle(100);
        assertNull(content().findViewWithTag("ad"));
        expect("onFloatIconShow", "onFloatIconRemoved");
    }

    @Test
    public void nativeExpressIsPlacedByGravityAndSignedMarginsAndItsCloseRemovesIt() {
        start();
        VivoSdk.showNativeExpress("", 1, 20, -30);
        idle(100);
        FrameLayout layout = controller().nativeExpressLayout;
        assertSame(content(), layout.getParent());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout.getLayoutParams();
        // gravityType 1 gives CENTER|TOP; vertical 20 becomes topMargin 20, and horizontal -30
        // becomes rightMargin 30 while leftMargin stays 0.
        assertEquals(Gravity.CENTER | Gravity.TOP, params.gravity);
        assertEquals(20, params.topMargin);
        assertEquals(30, params.rightMargin);
        assertEquals(0, params.leftMargin);

        tap(content(), "ad");
        tap(content(), "close");
        // Close takes the whole layout off the content, not just its child.
        assertNull(layout.getParent());
        expect("onNativeExpressShow", "onNativeExpressClick", "onNativeExpressRemoved");
    }

    @Test
    public void bannerFeedShowsAndIsClosedByThePlayerOrRemoved() {
        start();
        VivoSdk.showBannerFeed(0, 0, 0);
        idle(100);
        TextView title = content().findViewById(R.id.feed_title);
        // The title comes from the response loaded for feed001, the first feed id.
        assertEquals("Feed ad feed001", title.getText().toString());

        // The player's close sends onUserCloseBannerFeed, unlike removeBannerFeed's
        // onBannerFeedRemove, and detaches overlayContainer.
        content().findViewById(R.id.feed_close).performClick();
        idle(100);
        assertNull(content().findViewById(R.id.feed_title));
        assertNull(controller().overlayContainer.getParent());

        VivoSdk.showBannerFeed(0, 0, 0);
        idle(100);
        VivoSdk.removeBannerFeed();
        idle(100);
        assertNull(content().findViewById(R.id.feed_title));
        expect("onBannerFeedShow", "onUserCloseBannerFeed", "onBannerFeedShow", "onBannerFeedRemove");
    }

    @Test
    public void interstitialFeedShowsReportsClicksAndIsRemoved() {
        start();
        VivoSdk.showInterstitialFeed(0, 0, 0, 0);
        idle(100);
        // The title's grandparent is the feed view registered with the SDK for clicks.
        View feed = (View) content().findViewById(R.id.feed_title).getParent().getParent();
        feed.performClick();
        VivoSdk.removeInterstitialFeed();
        idle(100);
        assertNull(content().findViewById(R.id.feed_title));
        expect("onInterstitialFeedShow", "onInterstitialFeedClick", "onInterstitialFeedRemove");
    }

    @Test
    public void feedHiddenWhileItLoadsIsNotPlaced() {
        start();
        // Removed in the same task as the show, before feed002 has loaded, so the view is never
        // placed and only the removal event is sent.
        VivoSdk.showBannerFeed("feed002", 0, 0, 0);
        VivoSdk.removeBannerFeed("feed002");
        idle(100);
        assertNull(content().findViewById(R.id.feed_title));
        expect("onBannerFeedRemove");
    }

    @Test
    public void feedGravityFallsBackByStyleAndMarginSignsPickTheSide() {
        start();
        // banner feed: width -> verticalMargin, height -> horizontalMargin, direction -> gravity
        VivoSdk.showBannerFeed("", -15, 25, 0, 7);
        idle(100);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) controller().overlayContainer.getLayoutParams();
        // Worked example: the negative vertical margin -15 sets bottomMargin 15, the positive
        // horizontal 25 sets leftMargin 25, and gravity 0 falls back to BOTTOM|CENTER for a banner
        // feed.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, params.gravity);
        assertEquals(15, params.bottomMargin);
        assertEquals(25, params.leftMargin);

        // interstitial feed: mute -> widthType, 3 stretches it to the full width
        VivoSdk.showInterstitialFeed("", 3, 10, -5, 0, 7);
        idle(100);
        params = (FrameLayout.LayoutParams) controller().overlayContainer.getLayoutParams();
        // For the interstitial style, gravity 0 falls back to CENTER; 10 sets topMargin and -5
        // sets rightMargin 5.
        assertEquals(Gravity.CENTER, params.gravity);
        assertEquals(10, params.topMargin);
        assertEquals(5, params.rightMargin);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT,
                controller().interstitialLayout.getChildAt(0).getLayoutParams().width);
    }

    @Test
    public void failedInitGivesEachFormatsShowFailedEvent() {
        final List<String> init = new java.util.ArrayList<>();
        VivoSdk.registerSdkInitCallback((success, msg) -> init.add(success + " " + msg));
        ConfigManager.getInstance().getMediaId();
        // With the media id cleared, start's init fails and reports it once through the registered
        // callback.
        ConfigManager.getInstance().config.mediaId = "";
        start();
        assertEquals(Collections.singletonList("false media id is empty"), init);

        VivoSdk.showBanner();
        VivoSdk.showInterstitial();
        VivoSdk.showInterstitialVideo();
        VivoSdk.showRewardVideo();
        VivoSdk.showFloatingIcon();
        VivoSdk.showNativeExpress();
        VivoSdk.showBannerFeed(0, 0, 0);
        VivoSdk.showInterstitialFeed("feed002", 0, 0, 0, 0);
        idle(100);
        // Each show fails at once with its format's failure event, in call order, and no loading
        // dialog is left open.
        expect("onBannerShowFailed", "onInterstitialShowFailed", "onInterstitialVideoShowFailed",
                "onRewardVideoFailed", "onFloatIconShowFailed", "onNativeExpressShowFailed",
                "onBannerFeedShowFailed", "onInterstitialFeedShowFailed");
        assertFalse(LoadingDialog.getInstance().dialog.isShowing());
    }
}
