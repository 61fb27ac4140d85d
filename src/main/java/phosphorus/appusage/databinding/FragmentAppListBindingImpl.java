/*
 * Locates the app list screen's views for FragmentAppListBinding and keeps the rebind state that
 * the base class expects. The layout binds no variables, so executeBindings only clears the dirty
 * flag. The five named views are found by id, and the LinearLayout root sits in slot 0.
 */
package phosphorus.appusage.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdView;

import phosphorus.app.usage.screen.time.R;

public class FragmentAppListBindingImpl extends FragmentAppListBinding  {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 5 must match the casts in the private constructor; moving an id to another slot
    // means changing its cast as well.
    sViewsWithIds.put(R.id.back_button, 1);
    sViewsWithIds.put(R.id.title, 2);
    sViewsWithIds.put(R.id.adView, 3);
    sViewsWithIds.put(R.id.swiperefresh, 4);
    sViewsWithIds.put(R.id.recycler_view, 5);
  }
  // views
  private final LinearLayout mboundView0;
  private long mDirtyFlags = -1L;

  public FragmentAppListBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Six slots: the root plus five ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private FragmentAppListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (AdView) bindings[3]
      , (AppCompatImageView) bindings[1]
      , (RecyclerView) bindings[5]
      , (SwipeRefreshLayout) bindings[4]
      , (TextView) bindings[2]
      );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    // Every id is reported as set and the value is dropped.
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
      // Nothing is drawn; clearing the flag makes hasPendingBindings return false.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x1 is the only bit in use.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }
}
