// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members this
// project calls. Callbacks come later, posted to the main looper; no ad is fetched or drawn.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    final int widthDp;
    final int heightDp;

    private AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
