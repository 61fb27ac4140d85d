/*
 * Finds the nine identified views of the Lottie state screen, passes them to LottieStateBinding
 * and binds no values. The app mapper builds this class for activity_limit_reminder when its root
 * tag matches. One rebind is requested at construction, and its pass only clears the dirty flag.
 */
package phosphorus.appusage.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

import phosphorus.app.usage.screen.time.R;

/**
 * This layout has no bound expressions. Its one dirty bit, 0x1, only marks a requested full
 * rebind.
 */
public class LottieStateBindingImpl extends LottieStateBinding  {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.animation_view, 1);
    sViewsWithIds.put(R.id.content_container, 2);
    sViewsWithIds.put(R.id.status, 3);
    sViewsWithIds.put(R.id.title, 4);
    sViewsWithIds.put(R.id.subtitle, 5);
    sViewsWithIds.put(R.id.message, 6);
    sViewsWithIds.put(R.id.footer, 7);
    sViewsWithIds.put(R.id.primary_button, 8);
    sViewsWithIds.put(R.id.secondary_button, 9);
  }
  // views
  private final FrameLayout mboundView0;
  private long mDirtyFlags = -1L;

  public LottieStateBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 10 slots: the root at 0 plus the nine ids mapped above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private LottieStateBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are passed in the order of LottieStateBinding's constructor: animation_view 1,
    // content_container 2, title 4, primary_button 8, message 6, secondary_button 9, status 3,
    // footer 7, subtitle 5. Changing either this order or the id map casts the wrong view.
    super(bindingComponent, root, 0
      , (LottieAnimationView) bindings[1]
      , (LinearLayout) bindings[2]
      , (TextView) bindings[4]
      , (MaterialButton) bindings[8]
      , (TextView) bindings[6]
      , (MaterialButton) bindings[9]
      , (TextView) bindings[3]
      , (TextView) bindings[7]
      , (TextView) bindings[5]
      );
    this.mboundView0 = (FrameLayout) bindings[0];
    // Clears the root FrameLayout's mapping tag; setRootTag then links it to this binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // The rebind bit replaces the -1 start value.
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
      // With no bound views, the pass only resets the flags.
      mDirtyFlags = 0;
    }
  }
}
