// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members this
// project calls. Callbacks come later, posted to the main looper; no ad is fetched or drawn.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
