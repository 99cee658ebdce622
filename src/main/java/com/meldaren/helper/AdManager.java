/*
 * Chooses an ad backend in init and forwards each later call to it unchanged, giving the app one
 * entry point for banners, interstitials, rewarded videos and activity lifecycle hooks. init must
 * run first, since the selected backend is built and initialized there; the instance assigned to
 * the field at construction is never initialized by this class.
 */
package com.meldaren.helper;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.widget.RelativeLayout;

public class AdManager {
    public enum BackendType {
        ADMOB,
        AMPIRI,
    }

    AdBackend backend = new AdBackendAdMob();

    /**
     * Builds a new backend of the requested type on every call, replacing any earlier one, then
     * initializes it with the same arguments.
     */
    public void init(BackendType backend, Activity activity, boolean testing, GLSurfaceView openglView) {
        switch(backend) {
            case ADMOB:
                this.backend = new AdBackendAdMob();
                this.backend.init(activity, testing, openglView);
                break;
            case AMPIRI:
                this.backend = new AdBackendAmpiri();
                this.backend.init(activity, testing, openglView);
                break;
        }
    }

    public void onPause() {
        backend.onPause();
    }

    public void onResume() {
        backend.onResume();
    }

    public void onDestroy() {
        backend.onDestroy();
    }

    public boolean interstitialIsReady() {
        return backend.interstitialIsReady();
    }

    public void interstitialShow() {
        backend.interstitialShow();
    }

    public boolean interstitialWasClosed() {
        return backend.interstitialWasClosed();
    }

    public boolean rewardedVideoIsReady() {
        return backend.rewardedVideoIsReady();
    }

    public void rewardedVideoShow() {
        backend.rewardedVideoShow();
    }

    public boolean rewardedVideoWasJustClosed() {
        return backend.rewardedVideoWasJustClosed();
    }

    /**
     * Returns whatever the backend returns: amount;type or an empty string from AdMob, null from
     * Ampiri.
     */
    public String rewardedVideoWasJustRewarded() {
        return backend.rewardedVideoWasJustRewarded();
    }

    public void bannerShow() {
        backend.bannerShow();
    }

    public void bannerHide() {
        backend.bannerHide();
    }

    public RelativeLayout createLayout(Activity activity, GLSurfaceView openglView) {
        return backend.createLayout(activity, openglView);
    }
}
