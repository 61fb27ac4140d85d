/*
 * Binds the statistics screen, which stores no variables of its own. Its only work is keeping the
 * included date navigator in step. Rebinding, pending checks and invalidation all pass through to
 * that child, so the screen reports pending bindings while the child has any.
 */
package phosphorus.appusage.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import phosphorus.app.usage.screen.time.R;

public class FragmentStatisticsBindingImpl extends FragmentStatisticsBinding  {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    // Eight slots: root 0, a FrameLayout at 1, no_record at 2, the include at 3, then top bar,
    // spinner, refresh layout and list at 4 to 7. The include is found inside the view at slot 0.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    sIncludes.setIncludes(
        0
        , new String[] {"date_navigator"}
        , new int[] {3}
        , new int[] {R.layout.date_navigator});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.no_record, 2);
    sViewsWithIds.put(R.id.top_bar, 4);
    sViewsWithIds.put(R.id.spinner, 5);
    sViewsWithIds.put(R.id.swiperefresh, 6);
    sViewsWithIds.put(R.id.recycler_view, 7);
  }
  // views
  private final LinearLayout mboundView0;
  /**
   * Found through its layout tag rather than an id; it is held here only so that its tag can be
   * cleared.
   */
  private final FrameLayout mboundView1;
  private long mDirtyFlags = -1L;

  public FragmentStatisticsBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private FragmentStatisticsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 1 is the local field count for the base class; onFieldChange still never reports a change.
    super(bindingComponent, root, 1
      , (ImageButtonRowBinding) bindings[3]
      , (View) bindings[2]
      , (RecyclerView) bindings[7]
      , (Spinner) bindings[5]
      , (SwipeRefreshLayout) bindings[6]
      , (RelativeLayout) bindings[4]
      );
    // Makes this binding the container of the date navigator binding.
    this.setContainedBinding(dateNavigator);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (FrameLayout) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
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
      mDirtyFlags = 0;
    }
    // Runs only after this binding's own flags are cleared.
    executeBindingsOn(dateNavigator);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // The screen stays pending while the date navigator has work left, even when its own flags are
    // 0.
    if (dateNavigator.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    // 0x2 is this binding's full-rebind bit; invalidating the child as well makes the next pass
    // redraw it.
    dateNavigator.invalidateAll();
    requestRebind();
  }
}
