/*
 * Holds the main screen's pager, bottom navigation and floating action button as final fields.
 */
package phosphorus.appusage.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import phosphorus.appusage.utils.NonSwipeableViewPager;

/**
 * Binding for activity_main: the page pager, the bottom navigation and the floating action
 * button. It binds no values itself.
 */
public abstract class MainActivityBinding extends ViewDataBinding {
  public final BottomNavigationView bottomNavigation;

  public final FloatingActionButton mainFab;

  public final NonSwipeableViewPager pager;

  /**
   * The parameters go navigation, button, pager, and the subclass must pass its slots in that
   * order.
   */
  protected MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomNavigationView bottomNavigation, FloatingActionButton mainFab,
      NonSwipeableViewPager pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNavigation = bottomNavigation;
    this.mainFab = mainFab;
    this.pager = pager;
  }
}
