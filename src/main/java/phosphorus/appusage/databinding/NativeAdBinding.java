/*
 * Holds the views of a native ad: the NativeAdView container with its headline, body, icon, media
 * view, rating bar and call-to-action button. AdapterStatisticsTotalBinding reaches this binding
 * through its nativeAd field for the included native_ad layout.
 */
package phosphorus.appusage.databinding;

import android.view.View;
import android.widget.RatingBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.button.MaterialButton;

public abstract class NativeAdBinding extends ViewDataBinding {
  public final MaterialButton actionButton;

  public final TextView headlineView;

  public final TextView bodyView;

  public final AppCompatImageView iconView;

  public final MediaView mediaView;

  public final RatingBar ratingBar;

  public final NativeAdView nativeAdView;

  /**
   * Parameters come in slot order rather than field order, so a swapped pair of TextViews would
   * compile and bind the wrong views.
   */
  protected NativeAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton actionButton, TextView headlineView, TextView bodyView,
      AppCompatImageView iconView, MediaView mediaView, RatingBar ratingBar,
      NativeAdView nativeAdView, Space sponsoredSpacer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.headlineView = headlineView;
    this.bodyView = bodyView;
    this.iconView = iconView;
    this.mediaView = mediaView;
    this.ratingBar = ratingBar;
    this.nativeAdView = nativeAdView;
  }
}
