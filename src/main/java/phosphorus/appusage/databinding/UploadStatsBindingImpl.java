/*
 * Concrete binding for a layout with a LinearLayout root and three text views, built the same way
 * as the other layout bindings. mapBindings gathers the views into a four-slot array. The private
 * constructor hands the text views to the base class and clears the root's tag. invalidateAll then
 * requests a rebind. With no variables, executeBindings only resets the dirty flag.
 */
package phosphorus.appusage.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import phosphorus.app.usage.screen.time.R;

/**
 * This layout has no bound expressions. Its one dirty bit, 0x1, only marks a requested full
 * rebind.
 */
public class UploadStatsBindingImpl extends UploadStatsBinding  {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots follow these puts: mobile 1, wifi 2, total 3, with the root at 0. That gives the array
    // size of 4 passed to mapBindings.
    sViewsWithIds.put(R.id.mobile_value, 1);
    sViewsWithIds.put(R.id.wifi_value, 2);
    sViewsWithIds.put(R.id.total_value, 3);
  }
  // views
  private final LinearLayout mboundView0;
  private long mDirtyFlags = -1L;

  public UploadStatsBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private UploadStatsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The base constructor takes mobile, total, wifi, so the slots are passed as 1, 3, 2. Passing
    // them in slot order would swap the views held by totalValue and wifiValue.
    super(bindingComponent, root, 0
      , (TextView) bindings[1]
      , (TextView) bindings[3]
      , (TextView) bindings[2]
      );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the root's tag, because setRootTag below marks the root view with the binding itself.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x1 is the only flag this binding uses; any nonzero value makes hasPendingBindings report
      // true.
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
      mDirtyFlags = 0;
    }
  }
}
