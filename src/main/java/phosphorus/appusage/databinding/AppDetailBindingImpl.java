/*
 * Fills the app detail grid with a total usage string and formatted launch and notification
 * counts, and hides the notification row when that count is 0. Each setter stores a value, sets
 * its dirty bit and requests a rebind. executeBindings later takes and clears the bits and
 * refreshes only the views those bits select. Counts pass through TimeFormatter.formatNumber,
 * while the usage string is shown as given.
 */
package phosphorus.appusage.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.utils.TimeFormatter;

/**
 * Dirty bits: 0x1 total usage, 0x2 launch count, 0x4 notification count, 0x8 full rebind. Each
 * view refreshes when its own bit or 0x8 is set.
 */
public class AppDetailBindingImpl extends AppDetailBinding  {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the launch title is found by id; slots 1 to 4 are found through tags in the layout, and
    // slot 0 is the GridLayout root.
    sViewsWithIds.put(R.id.app_detail_launch_title, 5);
  }
  // views
  private final GridLayout mboundView0;
  /**
   * Hidden and shown together with notificationCountView.
   */
  private final TextView mboundView4;
  /**
   * Every bit is set until the constructor's invalidateAll replaces the value with 0x8.
   */
  private long mDirtyFlags = -1L;

  public AppDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private AppDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (TextView) bindings[1]
      , (TextView) bindings[3]
      , (TextView) bindings[5]
      , (TextView) bindings[2]
      );
    this.totalUsageView.setTag(null);
    this.launchCountView.setTag(null);
    this.notificationCountView.setTag(null);
    this.mboundView0 = (GridLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView4 = (TextView) bindings[4];
    this.mboundView4.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setTotalUsage(String totalUsage) {
    // Each setter ORs in only its own bit, so several calls before the next pass collapse into
    // one. For example, setTotalUsage then setLaunchCount leaves 0x3, and one pass refreshes those
    // two texts but not the notification views.
    this.mTotalUsage = totalUsage;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // 2, 5 and 8 are the ids that setVariable maps back to the three setters.
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public void setLaunchCount(int launchCount) {
    this.mLaunchCount = launchCount;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  public void setNotificationCount(int notificationCount) {
    this.mNotificationCount = notificationCount;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (2 == variableId) {
      setTotalUsage((String) variable);
    }
    else if (5 == variableId) {
      // The value is unboxed to int, so a null argument throws a NullPointerException here.
      setLaunchCount((int) variable);
    }
    else if (8 == variableId) {
      setNotificationCount((int) variable);
    }
    else {
      // Unknown ids return false and change nothing.
      variableSet = false;
    }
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
    long dirtyFlags = 0;
    // The bits are taken and cleared under the lock before the fields are read. A setter that runs
    // later sets its bit again, so its value is picked up by the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String totalUsage = mTotalUsage;
    int launchCount = mLaunchCount;
    int notificationCount = mNotificationCount;
    // These stay null unless their bits are set, and in that case the matching setText below is
    // skipped as well.
    java.lang.String launchCountFormation = null;
    java.lang.String notificationCountFormation = null;
    boolean notificationCountZero = false;

    // 0xa means launch count or full rebind. After setLaunchCount alone the flags are 0x2, so the
    // launch count text updates and the total usage is left alone.
    if ((dirtyFlags & 0xaL) != 0) {
      launchCountFormation = TimeFormatter.formatNumber(launchCount);
    }
    // 0xc means notification count or full rebind. For example, setNotificationCount(0) leaves
    // flags 0x4, so this block runs, the zero check is true, and both notification views become
    // GONE while the other two texts stay untouched.
    if ((dirtyFlags & 0xcL) != 0) {
      // 0 means there is no notification count to show.
      notificationCountZero = (notificationCount) == (0);
      notificationCountFormation = TimeFormatter.formatNumber(notificationCount);
    }
    if ((dirtyFlags & 0xcL) != 0) {
      if(notificationCountZero) {
            dirtyFlags |= 0x20L;
      }
      else {
            dirtyFlags |= 0x10L;
      }
    }

    // 0x9 means total usage or full rebind.
    if ((dirtyFlags & 0x9L) != 0) {
      // With invalidateAll the flags are 0x8, which falls inside 0x9, 0xa and 0xc, so all three
      // texts are written in one pass.
      TextViewBindingAdapter.setText(this.totalUsageView, totalUsage);
    }
    if ((dirtyFlags & 0xaL) != 0) {
      TextViewBindingAdapter.setText(this.launchCountView, launchCountFormation);
    }
    if ((dirtyFlags & 0xcL) != 0) {
      TextViewBindingAdapter.setText(this.notificationCountView, notificationCountFormation);
      // Both views share one visibility: GONE when notificationCount is 0, VISIBLE otherwise.
      this.notificationCountView.setVisibility(notificationCountZero ? android.view.View.GONE : android.view.View.VISIBLE);
      this.mboundView4.setVisibility(notificationCountZero ? android.view.View.GONE : android.view.View.VISIBLE);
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
      // Only 0x8 is set; the per-value bits are not needed because 0x8 selects every view.
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }
}
