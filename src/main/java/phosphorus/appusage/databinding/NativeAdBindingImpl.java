/*
 * Gives NativeAdBinding the native ad layout's views, found by id, and binds no values. The root
 * is itself the NativeAdView in slot 0. So it is passed to the superclass as a view field instead
 * of being kept in a private mboundView0. The app mapper builds this class for native_ad when the
 * root tag matches.
 */
package phosphorus.appusage.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RatingBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.button.MaterialButton;

import phosphorus.app.usage.screen.time.R;

/**
 * This layout has no bound expressions. Its one dirty bit, 0x1, only marks a requested full
 * rebind. Slot 0, the root, is the NativeAdView.
 */
public class NativeAdBindingImpl extends NativeAdBinding  {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ad_icon, 1);
    sViewsWithIds.put(R.id.ad_headline, 2);
    sViewsWithIds.put(R.id.ad_body, 3);
    sViewsWithIds.put(R.id.ad_rating, 4);
    sViewsWithIds.put(R.id.ad_media, 5);
    sViewsWithIds.put(R.id.ad_call_to_action, 6);
    sViewsWithIds.put(R.id.ad_sponsored_spacer, 7);
  }
  private long mDirtyFlags = -1L;

  public NativeAdBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Uses 8 slots: the root at 0 plus seven ids, from ad_icon at 1 to ad_sponsored_spacer at 7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private NativeAdBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The order follows NativeAdBinding's constructor: call to action 6, headline 2, body 3, icon
    // 1, media 5, rating 4, root 0, spacer 7. Each cast must fit the view found in that slot.
    super(bindingComponent, root, 0
      , (MaterialButton) bindings[6]
      , (TextView) bindings[2]
      , (TextView) bindings[3]
      , (AppCompatImageView) bindings[1]
      , (MediaView) bindings[5]
      , (RatingBar) bindings[4]
      , (NativeAdView) bindings[0]
      , (Space) bindings[7]
      );
    // nativeAdView is the superclass field filled from slot 0, so this clears the root's mapping
    // tag before setRootTag links the root to this binding.
    this.nativeAdView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Only the rebind bit is set; nothing reads it except hasPendingBindings and the pass that
      // clears it.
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
      // Clearing the flags is all this binding pass does.
      mDirtyFlags = 0;
    }
  }
}
