/*
 * Wraps the Google Mobile Ads SDK behind the AdBackend contract, serving a bottom banner, an
 * interstitial and a rewarded video. init stores the activity and posts a task to the UI thread
 * that initializes the SDK, builds each ad object with its listener and starts the first loads.
 * SDK listeners record outcomes in atomic flags, which the polling methods read and clear, so each
 * close or reward is reported once. Work on SDK objects is posted with runOnUiThread, since the
 * polls may come from another thread. After each close a new load begins, and a failed load is
 * retried on the next readiness poll.
 */
package com.meldaren.helper;

import android.app.Activity;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

class AdBackendAdMob extends AdBackend {
    Activity activity;
    GLSurfaceView openglView;

    /**
     * Production IDs, used whenever testing is false; each testing branch below picks a separate
     * ID instead.
     */
    private final String APP_ID =             "ca-app-pub-0000000000000000~0000000000";
    private final String UNIT_ID_BANNER =             "ca-app-pub-0000000000000000/0000000001";
    private final String UNIT_ID_INTERSTITIAL =       "ca-app-pub-0000000000000000/0000000002";
    private final String UNIT_ID_REWARDED_VIDEO =     "ca-app-pub-0000000000000000/0000000003";

    /**
     * Static, so one banner view is shared by every instance; init's UI-thread task creates it,
     * and createLayout, bannerShow and bannerHide all read it.
     */
    private static AtomicReference<AdView> bannerView = new AtomicReference<AdView>();
    /**
     * Both stay null until init's UI-thread task runs, which is why the lifecycle hooks check for
     * null.
     */
    private InterstitialAd admobInterstitialAd = null;
    private RewardedVideoAd admobRewardedVideoAd = null;

    /**
     * Written by SDK callbacks on the UI thread and read by the polls, hence atomics: closed is an
     * event consumed by interstitialWasClosed, failed marks a load to retry, and loaded tells
     * whether an ad is ready.
     */
    private AtomicBoolean interstitialClosed = new AtomicBoolean(false);
    private AtomicBoolean interstitialFailed = new AtomicBoolean(false);
    private AtomicBoolean interstitialLoaded = new AtomicBoolean(false);

    private AtomicBoolean rewardedVideoClosed = new AtomicBoolean(false);
    private AtomicBoolean rewardedVideoFailed = new AtomicBoolean(false);
    private AtomicBoolean rewardedVideoLoaded = new AtomicBoolean(false);
    /**
     * Holds the latest reward as amount;type, or an empty string when none is pending; for example
     * amount 10 of type coins is stored as 10;coins and handed out once.
     */
    private AtomicReference<String> rewardedVideoRewarded = new AtomicReference<String>("");
    private AtomicBoolean admobRewardedVideoStarted = new AtomicBoolean(false);
    private AtomicBoolean rewardedVideoStopped = new AtomicBoolean(false);

    /**
     * Shows the message prefixed with admob: through NDKHelper.showToast, only in builds whose
     * BUILD_TYPE is debug; other builds stay silent.
     */
    private static void debugMsg(String msg) {
        if(BuildConfig.BUILD_TYPE.equals("debug"))
            NDKHelper.showToast("admob: " + msg);
    }

    // MAIN METHODS

    @Override
    public void init(final Activity activity, final boolean testing, GLSurfaceView openglView) {
        // Fields are set synchronously so the posted task and later calls can use them; the SDK
        // objects themselves exist only once the task has run on the UI thread.
        this.activity = activity;
        this.testing = testing;
        this.openglView = openglView;

        debugMsg("admob: Init");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When testing is true each ad uses its testing ID in place of the matching
                // production constant.
                MobileAds.initialize(activity.getApplicationContext(), testing ? "ca-app-pub-3940256099942544~3347511713" : APP_ID);

                admobInterstitialAd = new InterstitialAd(activity);
                admobInterstitialAd.setAdUnitId(testing ? "ca-app-pub-3940256099942544/1033173712" : UNIT_ID_INTERSTITIAL);
                admobInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        debugMsg("interstitial failed to load");
                        interstitialFailed.set(true);
                    }

                    @Override
                    public void onAdLoaded() {
                        debugMsg("interstitial loaded");
                        interstitialLoaded.set(true);
                    }

                    @Override
                    public void onAdClosed() {
                        // Starting the next load first clears interstitialLoaded, so a caller that
                        // sees the close also sees not-ready until the new ad arrives.
                        debugMsg("interstitial closed");
                        requestNewInterstitial();
                        interstitialClosed.set(true);
                    }
                });
                // The listener is attached before this first load, so its outcome reaches the
                // flags.
                requestNewInterstitial();

                admobRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
                admobRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                    @Override
                    public void onRewardedVideoAdLoaded() {
                        debugMsg("rewarded video loaded");
                        rewardedVideoLoaded.set(true);
                    }

                    @Override
                    public void onRewardedVideoAdOpened() {
                    }

                    @Override
                    public void onRewardedVideoStarted() {
                        debugMsg("rewarded video started");
                        admobRewardedVideoStarted.set(true);
                    }

                    @Override
                    public void onRewardedVideoAdClosed() {
                        debugMsg("rewarded video closed");
                        // Reloads at once so a new video can be ready for the next show; the close
                        // flag is set after the reload has already cleared rewardedVideoLoaded.
                        loadRewardedVideoAd();
                        rewardedVideoClosed.set(true);
                        rewardedVideoStopped.set(true);
                    }

                    @Override
                    public void onRewarded(RewardItem reward) {
                        debugMsg("rewarded video rewarded");
                        rewardedVideoRewarded.set(reward.getAmount() + ";" + reward.getType());
                    }

                    @Override
                    public void onRewardedVideoAdLeftApplication() {
                    }

                    @Override
                    public void onRewardedVideoAdFailedToLoad(int errorCode) {
                        debugMsg("rewarded video failed to load");
                        rewardedVideoFailed.set(true);
                    }
                });
                loadRewardedVideoAd();

                // The banner gets its unit ID here but is not loaded; its size and placement are
                // set in createLayout and its loading starts in bannerShow.
                bannerView.set(new AdView(activity));
                bannerView.get().setAdUnitId(testing ? "ca-app-pub-3940256099942544/6300978111" : UNIT_ID_BANNER);
            }
        });
    }

    // INTERSTITIAL

    @Override
    public boolean interstitialIsReady() {
        // A load that failed is tried again when the game next asks.
        if (interstitialFailed.getAndSet(false)) {
            // requestNewInterstitial calls the SDK directly, so the retry is posted to the UI
            // thread; the value returned below still reflects the state before that load finishes.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    requestNewInterstitial();
                }
            });
        }
        debugMsg(interstitialLoaded.get() ? "interstitial ready" : "interstitial NOT ready");
        // True only between onAdLoaded and the next request that clears it, for example true
        // before a show and false right after its close.
        return interstitialLoaded.get();
    }

    @Override
    public void interstitialShow() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If no ad is loaded or show throws, the close flag is set at once, so a caller
                // waiting on interstitialWasClosed still gets its event.
                try {
                    if (admobInterstitialAd.isLoaded())
                        admobInterstitialAd.show();
                    else
                        interstitialClosed.set(true);
                } catch (Exception e) {
                    interstitialClosed.set(true);
                }
            }
        });
    }

    @Override
    public boolean interstitialWasClosed() {
        // Reads and clears in one step: after one close the first call returns true and the next
        // returns false.
        return interstitialClosed.getAndSet(false);
    }

    /**
     * Called from init, onAdClosed and, after a failed load, interstitialIsReady, all on the UI
     * thread. It clears both status flags before loading.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        // Flags are cleared just before loadAd, so any flag set afterwards comes from this load.
        interstitialFailed.set(false);
        interstitialLoaded.set(false);
        admobInterstitialAd.loadAd(adRequest);
    }

    // REWARDED VIDEO

    public void loadRewardedVideoAd(){
        // Cleared on the calling thread before the load is posted, so rewardedVideoIsReady returns
        // false at once rather than after the UI thread runs the load.
        rewardedVideoLoaded.set(false);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                admobRewardedVideoAd.loadAd(
                        testing ? "ca-app-pub-3940256099942544/5224354917" : UNIT_ID_REWARDED_VIDEO,
                        new AdRequest.Builder().build());
            }
        });
    }

    @Override
    public boolean rewardedVideoIsReady() {
        // A load that failed is tried again when the game next asks.
        if (rewardedVideoFailed.getAndSet(false))
            loadRewardedVideoAd();
        // The retry posts its own UI-thread load, so this can report the state before it finishes;
        // the flag turns true only in onRewardedVideoAdLoaded.
        return rewardedVideoLoaded.get();
    }

    @Override
    public void rewardedVideoShow() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Nothing is shown and no flag changes when no video is loaded, so a caller
                // waiting on rewardedVideoWasJustClosed gets no event in that case.
                if(admobRewardedVideoAd.isLoaded()) {
                    admobRewardedVideoAd.show();
                }
            }
        });
    }

    @Override
    public boolean rewardedVideoWasJustClosed() {
        // Reads and clears in one step, so each close is reported once.
        return rewardedVideoClosed.getAndSet(false);
    }

    @Override
    public String rewardedVideoWasJustRewarded() {
        // Returns the pending reward and resets it to empty, so a second call after one reward
        // returns an empty string.
        return rewardedVideoRewarded.getAndSet("");
    }

    // BANNER

    @Override
    public RelativeLayout createLayout(Activity activity, GLSurfaceView openglView) {
        // Builds a full-screen RelativeLayout holding the GL view with the banner above it; init's
        // UI-thread task must already have created the banner view.
        RelativeLayout layout = new RelativeLayout(activity);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));

        bannerView.get().setAdSize(AdSize.BANNER);
        bannerView.get().setBackgroundColor(Color.TRANSPARENT);

        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // Added before the banner, so the banner is drawn on top of the GL view, anchored bottom
        // centre by adParams.
        layout.addView(openglView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
        layout.addView(bannerView.get(), adParams);

        return layout;
    }

    /**
     * Listener that only logs each banner event, visible in debug builds.
     */
    private class BannerListener extends AdListener {
        @Override
        public void onAdLoaded() {
            debugMsg("banner loaded");
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            debugMsg("banner failed to load");
        }

        @Override
        public void onAdOpened() {
            debugMsg("banner opened");

        }

        @Override
        public void onAdLeftApplication() {
            debugMsg("banner: user left the app");
        }

        @Override
        public void onAdClosed() {
            debugMsg("banner: user about to return to the app");
        }
    }

    @Override
    public void bannerShow() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each call sends a fresh request and attaches a new listener, so showing the
                // banner again also loads a new ad.
                AdRequest adRequest = new AdRequest.Builder().build();
                bannerView.get().loadAd(adRequest);
                bannerView.get().setAdListener(new BannerListener());
                bannerView.get().setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void bannerHide() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // GONE rather than INVISIBLE, so the hidden banner takes no space in the layout.
                bannerView.get().setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onResume() {
        // Forwards to the rewarded video object; the null check covers a hook that arrives before
        // init's UI-thread task has built it.
        if (admobRewardedVideoAd != null) {
            admobRewardedVideoAd.resume(activity);
        }
    }

    @Override
    public void onPause() {
        if (admobRewardedVideoAd != null) {
            admobRewardedVideoAd.pause(activity);
        }
    }

    @Override
    public void onDestroy(){
        // Releases the rewarded video object for this activity; skipped when init's task has not
        // run.
        if (admobRewardedVideoAd != null) {
            admobRewardedVideoAd.destroy(activity);
        }
    }
}
