// Stand-in for Google Mobile Ads' banner AdView (see AdRequest.java): an empty FrameLayout usable in
// layouts; loadAd fails through the AdListener, so the banner stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The real AdView throws when ad size or unit id is unset; here there is no such check, and
     * with no listener nothing happens.
     */
    public void loadAd(AdRequest request) {
        if (adListener != null) {
            AdRequest.failLater(adListener);
        }
    }
}
