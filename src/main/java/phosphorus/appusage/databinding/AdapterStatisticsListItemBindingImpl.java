/*
 * Binds one statistics list row: it stores the usage item and click listener and turns a tap on
 * the row's root layout into a listener call. The setters only record a value and mark a dirty bit
 * (0x1 item, 0x2 listener). The root's click handler is attached during the first executeBindings
 * after invalidateAll sets 0x4. Because onItemClick reads the fields at tap time, a new item or
 * listener takes effect without touching any view.
 */
package phosphorus.appusage.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.clicks.PositionClickListener;
import phosphorus.appusage.statistics.AppUsageItem;
import phosphorus.appusage.statistics.adapter.StatisticsListener;

public class AdapterStatisticsListItemBindingImpl extends AdapterStatisticsListItemBinding implements PositionClickListener.ItemClickCallback {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps layout ids to slots in the array that mapBindings fills; slot 0 holds the root
   * RelativeLayout.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.icon, 1);
    sViewsWithIds.put(R.id.container, 2);
    sViewsWithIds.put(R.id.title, 3);
    sViewsWithIds.put(R.id.duration, 4);
    sViewsWithIds.put(R.id.progress, 5);
  }
  // views
  private final RelativeLayout mboundView0;
  /**
   * One handler, built with this binding as its ItemClickCallback and the id 1, is shared by the
   * root view.
   */
  private final View.OnClickListener mCallback2;
  /**
   * All bits are set until the constructor's invalidateAll replaces them with 0x4.
   */
  private long mDirtyFlags = -1L;

  public AdapterStatisticsListItemBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // Six slots: the root plus the five ids listed in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private AdapterStatisticsListItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
      , (LinearLayout) bindings[2]
      , (TextView) bindings[4]
      , (AppCompatImageView) bindings[1]
      , (ProgressBar) bindings[5]
      , (TextView) bindings[3]
      );
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // listeners
    mCallback2 = new PositionClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void setItem(AppUsageItem item) {
    // Only the field and its bit change; no view shows item data, so executeBindings ignores bit
    // 0x1.
    this.mItem = item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // 4 is the same id that setVariable routes to setItem.
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  public void setListener(StatisticsListener listener) {
    this.mClickListener = listener;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    // 7 matches the setListener branch of setVariable.
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  public final void onItemClick(int position, View view) {
    // localize instance fields to read
    AppUsageItem item = mItem;
    // Position and view are ignored: the listener gets the stored item, which may still be null,
    // and the icon view.
    StatisticsListener listener = mClickListener;

    // With no listener set, a tap does nothing.
    boolean hasListener = (listener != null);
    if (hasListener) {
      // listener callback
      listener.onItemClick(item, icon);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Ids other than 4 and 7 return false, so the caller learns this layout has no such variable.
    if (4 == variableId) {
      setItem((AppUsageItem) variable);
    }
    else if (7 == variableId) {
      setListener((StatisticsListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so a field change never triggers a rebind from here.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are read and cleared under the lock; a setter that runs afterwards marks its bit
      // again and requests another pass, so no change is lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    // Only the full-rebind bit matters here: after setItem alone the flags are 0x1 and this pass
    // changes no view.
    if ((dirtyFlags & 0x4L) != 0) {
      this.mboundView0.setOnClickListener(mCallback2);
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
      // Replaces any pending bits instead of OR-ing them in; 0x4 covers everything this binding
      // updates.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }
}
