/*
 * Gives typed access to the daily total card: a rounded bar chart, the usage text, the root
 * ConstraintLayout, and two nested bindings for an unlock notification prompt and a native ad.
 * inflate builds adapter_statistics_total and returns its binding. The constructor sets each field
 * once.
 */
package phosphorus.appusage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.utils.chart.RoundedBarChart;

public abstract class AdapterStatisticsTotalBinding extends ViewDataBinding {
  public final RoundedBarChart chart;

  /**
   * Nested binding for the included native_ad layout; the ad's own views are reached through it.
   */
  public final NativeAdBinding nativeAd;

  /**
   * Filled from the included total_app_unlock_notification layout. The field name differs from the
   * constructor parameter.
   */
  public final NotificationPromptBinding notificationUnlock;

  public final ConstraintLayout root;

  public final TextView usage;

  protected AdapterStatisticsTotalBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RoundedBarChart chart, NativeAdBinding nativeAd,
      NotificationPromptBinding unlockNotification, ConstraintLayout root, TextView title,
      TextView usage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chart = chart;
    this.nativeAd = nativeAd;
    this.notificationUnlock = unlockNotification;
    this.root = root;
    this.usage = usage;
  }

  public static AdapterStatisticsTotalBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterStatisticsTotalBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object component) {
    // Casts the binding that inflateInternal returns for this layout to this type.
    return ViewDataBinding.<AdapterStatisticsTotalBinding>inflateInternal(inflater, R.layout.adapter_statistics_total, parent, attachToParent, component);
  }
}
