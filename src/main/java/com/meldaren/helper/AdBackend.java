/*
 * Defines the contract each ad provider fulfils: lifecycle hooks forwarded from the activity,
 * readiness checks and show calls for interstitials and rewarded videos, polls that report a close
 * or a reward, banner visibility, and the layout that hosts the banner.
 */
package com.meldaren.helper;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.widget.RelativeLayout;

abstract class AdBackend {
    /**
     * Set by a subclass in init; the AdMob backend reads it to choose its testing ad IDs.
     */
    protected boolean testing;

    public abstract void init(Activity activity, boolean testing, GLSurfaceView openglView);
    public abstract void onResume();
    public abstract void onPause();
    public abstract void onDestroy();

    public abstract boolean interstitialIsReady();
    public abstract void interstitialShow();
    public abstract boolean interstitialWasClosed();

    public abstract boolean rewardedVideoIsReady();
    public abstract void rewardedVideoShow();
    public abstract boolean rewardedVideoWasJustClosed();
    public abstract String rewardedVideoWasJustRewarded();

    public abstract void bannerShow();
    public abstract void bannerHide();
    public abstract RelativeLayout createLayout(Activity activity, GLSurfaceView openglView);
}
