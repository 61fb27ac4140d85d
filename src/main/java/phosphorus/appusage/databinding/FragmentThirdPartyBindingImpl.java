/*
 * Locates the third party screen's title and web view for FragmentThirdPartyBinding. No variables
 * are bound, so the rebind cycle only sets and clears one dirty bit.
 */
package phosphorus.appusage.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import phosphorus.app.usage.screen.time.R;

public class FragmentThirdPartyBindingImpl extends FragmentThirdPartyBinding  {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The title is slot 1 and the web view slot 2, matching the casts in the constructor; the
    // RelativeLayout root is slot 0.
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.web_view, 2);
  }
  // views
  private final RelativeLayout mboundView0;
  private long mDirtyFlags = -1L;

  public FragmentThirdPartyBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Three slots: the root plus two ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private FragmentThirdPartyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (TextView) bindings[1]
      , (WebView) bindings[2]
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
      // 0x1 is the only bit; executeBindings clears it without touching any view.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }
}
