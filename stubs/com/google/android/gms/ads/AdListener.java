// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members this
// project calls. Callbacks come later, posted to the main looper; no ad is fetched or drawn.
package com.google.android.gms.ads;

/** Ad events; each does nothing until overridden. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
