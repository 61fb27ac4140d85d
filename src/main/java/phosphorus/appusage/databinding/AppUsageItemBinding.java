/*
 * Declares the views of the limit card and its one bound variable, leaving the binding logic to
 * AppUsageItemBindingImpl.
 */
package phosphorus.appusage.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import phosphorus.appusage.model.AppLimit;

/**
 * The limit card of app_limit. setAppLimit shows the given limit, or "no limit" for null.
 */
public abstract class AppUsageItemBinding extends ViewDataBinding {
  public final MaterialButton limitButton;

  public final CardView limitCard;

  public final TextView limitSubtitle;

  public final TextView limitTitle;

  /**
   * Holds the last limit given to setAppLimit and is read by the binding pass; it may be null.
   */
  protected AppLimit mAppLimit;

  /**
   * The subclass passes the views it found in the inflated layout. The fields are final, so they
   * stay fixed for the life of the binding.
   */
  protected AppUsageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton limitButton, CardView limitCard, TextView limitSubtitle,
      TextView limitTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.limitButton = limitButton;
    this.limitCard = limitCard;
    this.limitSubtitle = limitSubtitle;
    this.limitTitle = limitTitle;
  }

  public abstract void setAppLimit(AppLimit appLimit);
}
