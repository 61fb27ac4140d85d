/*
 * Locates the tabbed pager screen's views for TabbedPagerBinding. The layout binds no variables,
 * so the rebind cycle only sets and clears one dirty bit. Every child view is found by id, and the
 * RelativeLayout root fills slot 0.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import phosphorus.app.usage.screen.time.R;

public class TabbedPagerBindingImpl extends TabbedPagerBinding  {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 9 follow the ids in this order. The constructor casts each slot to its view type,
    // so moving an id means changing its cast too.
    sViewsWithIds.put(R.id.top_bar, 1);
    sViewsWithIds.put(R.id.back_button, 2);
    sViewsWithIds.put(R.id.title, 3);
    sViewsWithIds.put(R.id.divider, 4);
    sViewsWithIds.put(R.id.tab_layout, 5);
    sViewsWithIds.put(R.id.pager, 6);
    sViewsWithIds.put(R.id.edit_app_list, 7);
    sViewsWithIds.put(R.id.progress, 8);
    sViewsWithIds.put(R.id.adView, 9);
  }
  // views
  private final RelativeLayout mboundView0;
  private long mDirtyFlags = -1L;

  public TabbedPagerBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Ten slots: the root plus nine ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private TabbedPagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields: nothing observable is tracked, so onFieldChange never returns true.
    super(bindingComponent, root, 0
      , (AdView) bindings[9]
      , (AppCompatImageView) bindings[2]
      , (View) bindings[4]
      , (FloatingActionButton) bindings[7]
      , (ViewPager2) bindings[6]
      , (ProgressBar) bindings[8]
      , (TabLayout) bindings[5]
      , (TextView) bindings[3]
      , (LinearLayout) bindings[1]
      );
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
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
      // Nothing is drawn; clearing the bit makes hasPendingBindings false until the next
      // invalidateAll.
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
