/*
 * Binds the daily total card. The card stores no variables and mainly keeps its two included
 * layouts in step. Rebinding, pending checks and invalidation each pass through to the
 * notification and ad bindings, so the card counts as pending while either child is. The chart,
 * title and usage views are only located here, and nothing in this class writes their contents.
 */
package phosphorus.appusage.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.utils.chart.RoundedBarChart;

public class AdapterStatisticsTotalBindingImpl extends AdapterStatisticsTotalBinding  {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    // Six slots: root 0, the two includes at 1 and 2, then title, usage and chart at 3 to 5. Both
    // includes are found inside the view at slot 0.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(
        0
        , new String[] {"total_app_unlock_notification", "native_ad"}
        , new int[] {1, 2}
        , new int[] {R.layout.total_app_unlock_notification, R.layout.native_ad});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title, 3);
    sViewsWithIds.put(R.id.usage, 4);
    sViewsWithIds.put(R.id.chart, 5);
  }
  private long mDirtyFlags = -1L;

  public AdapterStatisticsTotalBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private AdapterStatisticsTotalBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 2 is the local field count handed to the base class; onFieldChange still never reports a
    // change.
    super(bindingComponent, root, 2
      , (RoundedBarChart) bindings[5]
      , (NativeAdBinding) bindings[2]
      , (NotificationPromptBinding) bindings[1]
      , (ConstraintLayout) bindings[0]
      , (TextView) bindings[3]
      , (TextView) bindings[4]
      );
    // Links each child binding to this one as its container.
    this.setContainedBinding(nativeAd);
    this.setContainedBinding(notificationUnlock);
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Every id is reported as set and the value is dropped.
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
    // After its own flags are cleared, the children's pending bindings run, notification first.
    executeBindingsOn(notificationUnlock);
    executeBindingsOn(nativeAd);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Own flags are checked first, then each child; any one pending makes the card pending.
    if (notificationUnlock.hasPendingBindings()) {
        return true;
    }
    if (nativeAd.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    // 0x4 is the only bit this card uses; the children are invalidated too, so a full rebind
    // reaches their views.
    notificationUnlock.invalidateAll();
    nativeAd.invalidateAll();
    requestRebind();
  }
}
