/*
 * Implements every AdBackend method with nothing to do: no ad is shown, each readiness and close
 * poll returns false, and the lifecycle hooks have empty bodies.
 */
package com.meldaren.helper;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.widget.RelativeLayout;

class AdBackendAmpiri extends AdBackend {
    @Override
    public void init(Activity activity, boolean testing, GLSurfaceView openglView) {

    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public boolean interstitialIsReady() {
        return false;
    }

    @Override
    public void interstitialShow() {

    }

    @Override
    public boolean interstitialWasClosed() {
        return false;
    }

    @Override
    public boolean rewardedVideoIsReady() {
        return false;
    }

    @Override
    public void rewardedVideoShow() {

    }

    @Override
    public boolean rewardedVideoWasJustClosed() {
        return false;
    }

    @Override
    public String rewardedVideoWasJustRewarded() {
        // Returns null rather than the empty string the AdMob backend uses for no reward, so
        // callers of the shared interface must handle both.
        return null;
    }

    // BANNER

    @Override
    public RelativeLayout createLayout(Activity activity, GLSurfaceView openglView) {
        // No layout is built; a caller gets null instead of a container for the GL view.
        return null;
    }

    @Override
    public void bannerShow() {
    }

    @Override
    public void bannerHide() {
    }
}
