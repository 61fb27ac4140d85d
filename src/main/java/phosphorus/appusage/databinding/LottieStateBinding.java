/*
 * Holds the views of a state screen built around a Lottie animation: title, subtitle, message and
 * footer texts, plus a primary and a secondary button. The constructor is the only place these
 * fields are set.
 */
package phosphorus.appusage.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

public abstract class LottieStateBinding extends ViewDataBinding {
  public final TextView titleView;

  public final MaterialButton primaryButton;

  public final TextView messageView;

  public final MaterialButton secondaryButton;

  public final TextView footerView;

  public final TextView subtitleView;

  /**
   * Views are passed by position in layout order, which differs from the field order. Swapping two
   * TextView arguments would still compile and wire the wrong views.
   */
  protected LottieStateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView animationView, LinearLayout contentContainer, TextView titleView,
      MaterialButton primaryButton, TextView messageView, MaterialButton secondaryButton,
      TextView statusView, TextView footerView, TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.primaryButton = primaryButton;
    this.messageView = messageView;
    this.secondaryButton = secondaryButton;
    this.footerView = footerView;
    this.subtitleView = subtitleView;
  }
}
