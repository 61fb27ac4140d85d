/*
 * Holds the views of the app list screen: a back button, a title, a banner ad view, and a recycler
 * view inside a swipe-to-refresh layout. The constructor fills each field once, and no variables
 * are bound.
 */
package phosphorus.appusage.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdView;

public abstract class FragmentAppListBinding extends ViewDataBinding {
  public final AdView adView;

  public final AppCompatImageView backButton;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout swiperefresh;

  public final TextView title;

  protected FragmentAppListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, AppCompatImageView backButton, RecyclerView recyclerView,
      SwipeRefreshLayout swipeRefresh, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.backButton = backButton;
    this.recyclerView = recyclerView;
    // The swipeRefresh parameter is stored in the field swiperefresh.
    this.swiperefresh = swipeRefresh;
    this.title = title;
  }
}
