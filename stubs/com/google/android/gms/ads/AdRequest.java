// Stand-in for Google Mobile Ads' AdRequest (com.google.android.gms.ads), with only the members the
// app calls. There is no ad server here: every load through this stand-in (AdView.loadAd,
// AdLoader.loadAd, RewardedAd.load) fails with a LoadAdError, reported on the main thread through
// the caller's callback, so the app's own failure paths run.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class AdRequest {
    /** The SDK's code for a request that could not reach the ad server. */
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

    /** No ad server answers, so the load fails on the main thread. */
    static void failLater(AdListener listener) {
        // The failure is posted instead of called directly, so it arrives after loadAd returns, as
        // the real SDK's load callbacks do.
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(
                new LoadAdError(ERROR_CODE_NETWORK_ERROR, "No ad server is reachable")));
    }
}
