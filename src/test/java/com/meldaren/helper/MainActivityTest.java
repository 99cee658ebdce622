/*
 * Robolectric tests that start MainActivity through setup and then drive its AdManager the way the
 * game does. The ad callbacks are posted to the main looper, so each test steps it with runOneTask
 * or idle before it reads the flags. goOffline clears the active network so that loads fail with a
 * network error, and it returns the Runnable that restores the network.
 */
package com.meldaren.helper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

/** The game's calls on MainActivity's AdManager, the ads answering through the SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private AdManager ads;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ads = activity.adManager;
    }

    private ViewGroup layout() {
        // The content frame's first child is the layout from createLayout: child 0 is the game
        // view and child 1 is the banner.
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private AdView banner() {
        return (AdView) layout().getChildAt(1);
    }

    /** Takes the network away, and gives back what sets it again. */
    private Runnable goOffline() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so the returned Runnable can put back the same NetworkInfo object.
        final NetworkInfo online = manager.getActiveNetworkInfo();
        final ShadowConnectivityManager network = shadowOf(manager);
        // With no active network, the posted loadAd calls onAdFailedToLoad(2) in place of marking
        // the ad loaded.
        network.setActiveNetworkInfo(null);
        return new Runnable() {
            @Override
            public void run() {
                network.setActiveNetworkInfo(online);
            }
        };
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void startLaysTheGameFullScreenWithTheBannerAtTheBottomCentre() {
        ViewGroup layout = layout();
        View game = layout.getChildAt(0);
        AdView banner = banner();
        assertTrue(game instanceof GLSurfaceView);
        assertEquals(layout.getWidth(), game.getWidth());
        assertEquals(layout.getHeight(), game.getHeight());
        assertTrue(banner.getWidth() > 0 && banner.getWidth() < layout.getWidth());
        assertEquals(layout.getHeight(), banner.getBottom());
        assertEquals(banner.getLeft(), layout.getWidth() - banner.getRight());
    }

    @Test
    public void interstitialShowsClosesOnceAndTheNextLoads() {
        // The load posted during start has already run by the time setup returns, so no idle is
        // needed here.
        assertTrue(ads.interstitialIsReady());
        ads.interstitialShow();
        assertFalse(ads.interstitialWasClosed());
        // Runs only the task posted by show, which opens and closes the ad; the reload is not run
        // yet.
        shadowOf(getMainLooper()).runOneTask();
        assertTrue(ads.interstitialWasClosed());
        // Reading the closed flag clears it, so a second read is false.
        assertFalse(ads.interstitialWasClosed());
        assertFalse(ads.interstitialIsReady());

        // nothing loaded: the close is flagged at once; a load that failed is tried again when asked
        Runnable goOnline = goOffline();
        ads.interstitialShow();
        assertTrue(ads.interstitialWasClosed());
        // Runs the reload, which fails because the network is gone.
        shadowOf(getMainLooper()).idle();
        goOnline.run();
        // The failed load is not retried on its own; this check starts the retry, and only the
        // next idle completes it.
        assertFalse(ads.interstitialIsReady());
        shadowOf(getMainLooper()).idle();
        assertTrue(ads.interstitialIsReady());
    }

    @Test
    public void rewardedVideoRewardsAndClosesOnceAndTheNextLoads() {
        // The same activity context returns the one ad kept for it, so the next show pays 10
        // coins.
        MobileAds.getRewardedVideoAdInstance(activity).setReward(10, "coins");
        assertTrue(ads.rewardedVideoIsReady());
        ads.rewardedVideoShow();
        shadowOf(getMainLooper()).runOneTask();
        // The reward is reported as amount;type and is cleared by being read, so the next read is
        // "".
        assertEquals("10;coins", ads.rewardedVideoWasJustRewarded());
        assertEquals("", ads.rewardedVideoWasJustRewarded());
        assertTrue(ads.rewardedVideoWasJustClosed());
        assertFalse(ads.rewardedVideoWasJustClosed());
        assertFalse(ads.rewardedVideoIsReady());

        // nothing loaded: nothing happens; a load that failed is tried again when asked
        Runnable goOnline = goOffline();
        ads.rewardedVideoShow();
        shadowOf(getMainLooper()).idle();
        // No ad was loaded, so show posts nothing: there is no close and no reward.
        assertFalse(ads.rewardedVideoWasJustClosed());
        assertEquals("", ads.rewardedVideoWasJustRewarded());
        goOnline.run();
        assertFalse(ads.rewardedVideoIsReady());
        shadowOf(getMainLooper()).idle();
        assertTrue(ads.rewardedVideoIsReady());
    }

    @Test
    public void bannerShowRequestsABannerAndHideRemovesIt() {
        ads.bannerHide();
        assertEquals(View.GONE, banner().getVisibility());
        ads.bannerShow();
        assertEquals(View.VISIBLE, banner().getVisibility());
        shadowOf(getMainLooper()).idle();
        // The debug build toasts once the posted banner load callback runs.
        assertEquals("admob: banner loaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lifecycleReachesTheRewardedVideo() {
        RewardedVideoAd video = MobileAds.getRewardedVideoAdInstance(activity);
        // Drives onPause, which passes the pause on to the rewarded video ad.
        controller.pause();
        assertTrue(video.isPaused());
        controller.resume();
        assertFalse(video.isPaused());
        // Robolectric needs pause and stop before destroy.
        controller.pause().stop().destroy();
        assertTrue(video.isDestroyed());
    }

    @Test
    public void ampiriBackendOffersNothing() {
        GLSurfaceView view = new GLSurfaceView(activity);
        // Re-initializing with the AMPIRI backend: every query then reports nothing, with null
        // rather than "" for the reward, and no layout.
        ads.init(AdManager.BackendType.AMPIRI, activity, true, view);
        ads.interstitialShow();
        ads.rewardedVideoShow();
        shadowOf(getMainLooper()).idle();
        assertFalse(ads.interstitialIsReady());
        assertFalse(ads.interstitialWasClosed());
        assertFalse(ads.rewardedVideoIsReady());
        assertFalse(ads.rewardedVideoWasJustClosed());
        assertNull(ads.rewardedVideoWasJustRewarded());
        assertNull(ads.createLayout(activity, view));
    }

    @Test
    public void debugBuildToastsFromTheGameThreadAndUsesTestAdIds() throws InterruptedException {
        // interstitialIsReady is called from a background thread, as the game does.
        Thread game = new Thread(new Runnable() {
            @Override
            public void run() {
                ads.interstitialIsReady();
            }
        });
        game.start();
        game.join();
        // The toast only appears after the main looper runs, so the message has crossed from the
        // game thread to the main thread.
        shadowOf(getMainLooper()).idle();
        assertEquals("admob: interstitial ready", ShadowToast.getTextOfLatestToast());
        // The debug flag selects ad unit ids with this prefix.
        assertTrue(banner().getAdUnitId().startsWith("ca-app-pub-3940256099942544/"));
    }
}
