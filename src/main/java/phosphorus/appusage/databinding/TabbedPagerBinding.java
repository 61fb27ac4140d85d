/*
 * Holds the views of a tabbed pager screen: a back button and title, a divider, a tab layout over
 * a ViewPager2, a floating button for editing the app list, a progress bar and a banner ad view.
 * The constructor sets each field once, and no variables are bound.
 */
package phosphorus.appusage.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public abstract class TabbedPagerBinding extends ViewDataBinding {
  public final AdView adView;

  public final AppCompatImageView backButton;

  public final View divider;

  public final FloatingActionButton editAppList;

  /**
   * A ViewPager2 gets its pages from a RecyclerView adapter.
   */
  public final ViewPager2 pager;

  public final ProgressBar progress;

  public final TabLayout tabLayout;

  public final TextView title;

  protected TabbedPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, AppCompatImageView backButton, View divider,
      FloatingActionButton editAppList, ViewPager2 pager, ProgressBar progress,
      TabLayout tabLayout, TextView title, LinearLayout topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.backButton = backButton;
    this.divider = divider;
    this.editAppList = editAppList;
    this.pager = pager;
    this.progress = progress;
    this.tabLayout = tabLayout;
    this.title = title;
  }
}
