/*
 * Requests native ads with the app's ad unit id and binds them into a NativeAdBinding layout.
 * Every request goes through load, which hides the slot and asks for one ad. On success,
 * showNativeAd fills the asset views and then makes the slot visible. A failure only logs and
 * keeps the slot hidden. The static loader keeps an ad once one has arrived and rebinds it to
 * later slots without a new request.
 */
package phosphorus.appusage.utils;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.databinding.NativeAdBinding;
import timber.log.Timber;

/**
 * Loads native ads into the native_ad slot. The slot stays hidden until an ad has loaded, and a
 * failed load leaves it hidden.
 */
public final class NativeAdHelper {

    /**
     * Shared by the list rows, so recycled rows show the ad already loaded instead of asking again.
     */
    public static final NativeAdLoader loader = new NativeAdLoader();

    private NativeAdHelper() {
    }

    /**
     * The request every ad load in the app sends.
     */
    public static AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Asks for a new ad for this slot.
     */
    public static void loadNativeAd(Context context, NativeAdBinding binding) {
        // With no cache passed, the loaded ad is shown only in this slot and is not kept.
        load(context, binding, null);
    }

    private static void load(Context context, final NativeAdBinding binding, final NativeAdLoader cache) {
        // The slot is hidden first, so a slot that showed an earlier ad shows nothing until the
        // new one arrives.
        setSlotVisibility(binding, View.GONE);
        AdLoader adLoader = new AdLoader.Builder(context, context.getString(R.string.admob_native_ad_id))
                .forNativeAd(nativeAd -> {
                    if (cache != null) {
                        // The ad is stored before it is shown, so later slots handed to the same
                        // loader reuse it instead of requesting.
                        cache.nativeAd = nativeAd;
                    }
                    showNativeAd(nativeAd, binding);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        Timber.d("Native ad failed to load: %s", error.getMessage());
                        setSlotVisibility(binding, View.GONE);
                    }
                })
                .build();
        adLoader.loadAd(getAdRequest());
    }

    private static void showNativeAd(NativeAd nativeAd, NativeAdBinding binding) {
        binding.headlineView.setText(nativeAd.getHeadline());
        binding.bodyView.setText(nativeAd.getBody());
        binding.actionButton.setText(nativeAd.getCallToAction());
        NativeAd.Image icon = nativeAd.getIcon();
        // Icon and star rating may be absent from an ad. Their views are hidden when absent and
        // shown again when present, because the same binding can be filled more than once.
        binding.iconView.setVisibility(icon == null ? View.GONE : View.VISIBLE);
        if (icon != null) {
            binding.iconView.setImageDrawable(icon.getDrawable());
        }
        Double rating = nativeAd.getStarRating();
        binding.ratingBar.setVisibility(rating == null ? View.GONE : View.VISIBLE);
        if (rating != null) {
            binding.ratingBar.setRating(rating.floatValue());
        }
        // Each asset view is registered with the NativeAdView before setNativeAd, which tells the
        // ads SDK which view holds which asset.
        NativeAdView adView = binding.nativeAdView;
        adView.setHeadlineView(binding.headlineView);
        adView.setBodyView(binding.bodyView);
        adView.setCallToActionView(binding.actionButton);
        adView.setIconView(binding.iconView);
        adView.setStarRatingView(binding.ratingBar);
        adView.setMediaView(binding.mediaView);
        adView.setNativeAd(nativeAd);
        setSlotVisibility(binding, View.VISIBLE);
    }

    private static void setSlotVisibility(NativeAdBinding binding, int visibility) {
        binding.getRoot().setVisibility(visibility);
        binding.nativeAdView.setVisibility(visibility);
    }

    /**
     * Keeps the last loaded ad and shows it in every slot handed to it.
     */
    public static final class NativeAdLoader {
        private NativeAd nativeAd;

        public void loadAd(Context context, NativeAdBinding binding) {
            // nativeAd stays null until a request completes, so every slot handed over before then
            // starts its own load. Each load that finishes overwrites the stored ad.
            if (nativeAd != null) {
                showNativeAd(nativeAd, binding);
            } else {
                load(context, binding, this);
            }
        }
    }
}
