/*
 * Finds the row's icon, title, duration and percentage views by id and hands them to
 * GroupDetailItemBinding; the binding itself writes nothing. Construction ends with invalidateAll,
 * so one pass runs and clears the dirty flag.
 */
package phosphorus.appusage.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import phosphorus.app.usage.screen.time.R;

/**
 * This layout has no bound expressions. Its one dirty bit, 0x1, only marks a requested full
 * rebind.
 */
public class GroupDetailItemBindingImpl extends GroupDetailItemBinding  {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.icon, 1);
    sViewsWithIds.put(R.id.title, 2);
    sViewsWithIds.put(R.id.duration, 3);
    sViewsWithIds.put(R.id.percentage, 4);
  }
  // views
  private final LinearLayout mboundView0;
  private long mDirtyFlags = -1L;

  public GroupDetailItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 5 slots: the root at 0 plus the four ids mapped above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private GroupDetailItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The order follows the superclass parameters duration, icon, percentage and title, so the
    // slots go 3, 1, 4, 2. For example, R.id.icon is slot 1 and becomes iconView.
    super(bindingComponent, root, 0
      , (TextView) bindings[3]
      , (ImageView) bindings[1]
      , (TextView) bindings[4]
      , (TextView) bindings[2]
      );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the root's mapping tag before setRootTag links the root to this binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets only the rebind bit; at construction the flags start as -1, with every bit set.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True only between a rebind request and the next binding pass.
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
      // There are no expressions, so the pass only resets the flags.
      mDirtyFlags = 0;
    }
  }
}
