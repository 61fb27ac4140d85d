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
 * Dirty bits: 0x1 label, 0x2 count, 0x4 secondary count, 0x8 full rebind. Each view refreshes when
 * its own bit or 0x8 is set.
 */
public class AppDetailBindingImpl extends AppDetailBinding  {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the launch title is found by id. Slots 1 to 4 are the views with bound expressions.
    sViewsWithIds.put(R.id.app_detail_launch_title, 5);
  }
  // views
  private final GridLayout mboundView0;
  private final TextView mboundView4;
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
    this.titleView.setTag(null);
    this.countView.setTag(null);
    this.secondaryView.setTag(null);
    this.mboundView0 = (GridLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView4 = (TextView) bindings[4];
    this.mboundView4.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setLabel(String label) {
    this.mLabel = label;
    synchronized(this) {
      // The lock keeps this update atomic with the read-and-clear in executeBindings.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public void setCount(int count) {
    this.mCount = count;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  public void setSecondaryCount(int secondaryCount) {
    this.mSecondaryCount = secondaryCount;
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
      setLabel((String) variable);
    }
    else if (5 == variableId) {
      setCount((int) variable);
    }
    else if (8 == variableId) {
      setSecondaryCount((int) variable);
    }
    else {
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
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Read and clear under one lock, so a setter racing this pass is kept for the next one.
      mDirtyFlags = 0;
    }
    java.lang.String label = mLabel;
    int count = mCount;
    int secondaryCount = mSecondaryCount;
    java.lang.String countFormation = null;
    java.lang.String secondaryCountFormation = null;
    boolean boolSecondaryCountJavaLangIntegerValue = false;

    // 0xa means count or full rebind. After setCount alone the flags are 0x2, so the count text
    // updates and the label is left alone.
    if ((dirtyFlags & 0xaL) != 0) {
      countFormation = TimeFormatter.formatNumber(count);
    }
    if ((dirtyFlags & 0xcL) != 0) {
      // 0 means there is no secondary value to show.
      boolSecondaryCountJavaLangIntegerValue = (secondaryCount) == (0);
      secondaryCountFormation = TimeFormatter.formatNumber(secondaryCount);
    }
    if ((dirtyFlags & 0xcL) != 0) {
      if(boolSecondaryCountJavaLangIntegerValue) {
            dirtyFlags |= 0x20L;
      }
      else {
            dirtyFlags |= 0x10L;
      }
    }

    // 0x9 means label or full rebind.
    if ((dirtyFlags & 0x9L) != 0) {
      TextViewBindingAdapter.setText(this.titleView, label);
    }
    if ((dirtyFlags & 0xaL) != 0) {
      TextViewBindingAdapter.setText(this.countView, countFormation);
    }
    if ((dirtyFlags & 0xcL) != 0) {
      TextViewBindingAdapter.setText(this.secondaryView, secondaryCountFormation);
      // Both views share one visibility: GONE when secondaryCount is 0, VISIBLE otherwise.
      this.secondaryView.setVisibility(boolSecondaryCountJavaLangIntegerValue ? android.view.View.GONE : android.view.View.VISIBLE);
      this.mboundView4.setVisibility(boolSecondaryCountJavaLangIntegerValue ? android.view.View.GONE : android.view.View.VISIBLE);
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
      // 0x8 matches every mask in executeBindings, so all three views refresh.
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }
}
