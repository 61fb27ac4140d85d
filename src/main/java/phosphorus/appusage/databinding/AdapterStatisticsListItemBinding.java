/*
 * Gives typed access to the views of one statistics list row (an icon, a title, a duration text
 * and a progress bar) plus the item and click listener the row is bound to. inflate builds the
 * adapter_statistics_list_item layout and returns its binding.
 * AdapterStatisticsListItemBindingImpl implements setItem and setListener and forwards row taps to
 * the listener.
 */
package phosphorus.appusage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.statistics.AppUsageItem;
import phosphorus.appusage.statistics.adapter.StatisticsListener;

public abstract class AdapterStatisticsListItemBinding extends ViewDataBinding {
  public final TextView duration;

  public final AppCompatImageView icon;

  public final ProgressBar progress;

  public final TextView title;

  /**
   * Null until setItem is called; a row tap hands whatever value is here at that moment to the
   * listener.
   */
  protected AppUsageItem mItem;

  protected StatisticsListener mClickListener;

  protected AdapterStatisticsListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout container, TextView duration,
      AppCompatImageView icon, ProgressBar progress, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.duration = duration;
    this.icon = icon;
    this.progress = progress;
    this.title = title;
  }

  public abstract void setItem(AppUsageItem item);

  public abstract void setListener(StatisticsListener clickListener);

  /**
   * Delegates to the component overload with DataBindingUtil's default component.
   */
  public static AdapterStatisticsListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterStatisticsListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object component) {
    // Inflates the row layout and casts the binding that inflateInternal returns for it to this
    // type.
    return ViewDataBinding.<AdapterStatisticsListItemBinding>inflateInternal(inflater, R.layout.adapter_statistics_list_item, parent, attachToParent, component);
  }
}
