// Stand-in for Google Mobile Ads' AdLoader (see AdRequest.java): loads native ads; every load fails
// through the AdListener.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

public final class AdLoader {
    private final AdListener adListener;

    private AdLoader(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.failLater(adListener);
    }

    public static final class Builder {
        private AdListener adListener = new AdListener() {
        };

        /**
         * The context and ad unit id are ignored here, while the real Builder uses them to address
         * the request.
         */
        public Builder(Context context, String adUnitId) {
        }

        /** Nothing loads here, so the listener is never called. */
        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adListener);
        }
    }
}
