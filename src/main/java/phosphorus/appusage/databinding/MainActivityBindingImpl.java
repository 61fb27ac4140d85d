/*
 * Finds the main screen's pager, button and bottom navigation by id and gives them to
 * MainActivityBinding; no values are bound. The app mapper builds this class for activity_main
 * when the root tag is layout/activity_main_0.
 */
package phosphorus.appusage.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.utils.NonSwipeableViewPager;

/**
 * This layout has no bound expressions. Its one dirty bit, 0x1, only marks a requested full
 * rebind.
 */
public class MainActivityBindingImpl extends MainActivityBinding  {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.pager, 1);
    sViewsWithIds.put(R.id.main_fab, 2);
    sViewsWithIds.put(R.id.bottom_navigation, 3);
  }
  // views
  private final RelativeLayout mboundView0;
  private long mDirtyFlags = -1L;

  public MainActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Uses 4 slots: the root RelativeLayout at 0, then pager at 1, main_fab at 2 and
    // bottom_navigation at 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private MainActivityBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The reversed slot order 3, 2, 1 matches the superclass parameters navigation, button, pager.
    super(bindingComponent, root, 0
      , (BottomNavigationView) bindings[3]
      , (FloatingActionButton) bindings[2]
      , (NonSwipeableViewPager) bindings[1]
      );
    this.mboundView0 = (RelativeLayout) bindings[0];
    // Clears the root's mapping tag; setRootTag then links the root view to this binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Requests the single binding pass, which only clears the flag.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There are no expressions to evaluate; hasPendingBindings turns false after this.
      mDirtyFlags = 0;
    }
  }
}
