/*
 * Gives typed access to the statistics screen: a date navigator binding, a no-record view, a
 * spinner, and a recycler view inside a swipe-to-refresh layout. inflate builds
 * fragment_statistics and returns its binding. The constructor sets each field once.
 */
package phosphorus.appusage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import phosphorus.app.usage.screen.time.R;

public abstract class FragmentStatisticsBinding extends ViewDataBinding {
  /**
   * Nested binding for the included date_navigator layout; its views are reached through it.
   */
  public final ImageButtonRowBinding dateNavigator;

  /**
   * Typed as a plain View, so only View methods such as setVisibility apply without a cast.
   */
  public final View noRecord;

  public final RecyclerView recyclerView;

  public final Spinner spinner;

  public final SwipeRefreshLayout swipeRefresh;

  protected FragmentStatisticsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButtonRowBinding dateNavigator, View noRecord, RecyclerView recyclerView,
      Spinner spinner, SwipeRefreshLayout swipeRefresh, RelativeLayout topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateNavigator = dateNavigator;
    this.noRecord = noRecord;
    this.recyclerView = recyclerView;
    this.spinner = spinner;
    this.swipeRefresh = swipeRefresh;
  }

  public static FragmentStatisticsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStatisticsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object component) {
    // Casts the binding that inflateInternal returns for this layout to this type.
    return ViewDataBinding.<FragmentStatisticsBinding>inflateInternal(inflater, R.layout.fragment_statistics, parent, attachToParent, component);
  }
}
