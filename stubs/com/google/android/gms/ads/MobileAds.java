// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members this
// project calls. Callbacks come later, posted to the main looper; no ad is fetched or drawn.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    private static RewardedVideoAd rewardedVideoAd;
    private static Context rewardedVideoContext;

    public static void initialize(Context context, String applicationCode) {
    }

    /** One rewarded video ad per context. */
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideoContext != context) {
            rewardedVideoAd = new RewardedVideoAd(context);
            rewardedVideoContext = context;
        }
        return rewardedVideoAd;
    }
}
