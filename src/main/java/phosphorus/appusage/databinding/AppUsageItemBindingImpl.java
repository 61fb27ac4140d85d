/*
 * Keeps the limit card's subtitle in step with one AppLimit variable. The setter stores the value,
 * marks a dirty bit and requests a rebind. The later binding pass reads and clears the bits under
 * the lock, then writes the subtitle text. Only the subtitle is bound; the card, title and button
 * are just exposed as views.
 */
package phosphorus.appusage.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.model.AppLimit;
import phosphorus.appusage.utils.TimeFormatter;

/**
 * Dirty bits: 0x1 appLimit, 0x2 full rebind. The subtitle shows the limit as a duration, or
 * R.string.no_limit when there is none.
 */
public class AppUsageItemBindingImpl extends AppUsageItemBinding  {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot 0 is the card and slot 1 the bound subtitle; the title and button are found by id.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.limit_title, 2);
    sViewsWithIds.put(R.id.limit_button, 3);
  }
  /**
   * All bits are set until the constructor calls invalidateAll, so hasPendingBindings is true from
   * the start.
   */
  private long mDirtyFlags = -1L;

  public AppUsageItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Uses 4 slots: the card, the subtitle, the title and the button.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private AppUsageItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 0 means no observable objects are watched, which is why onFieldChange
    // never reports a change.
    super(bindingComponent, root, 0
      , (MaterialButton) bindings[3]
      , (CardView) bindings[0]
      , (TextView) bindings[1]
      , (TextView) bindings[2]
      );
    // Clears the tags that mapBindings used to find these views; setRootTag then ties the root
    // view to this binding.
    this.limitCard.setTag(null);
    this.limitSubtitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces the -1 start value with only the full-rebind bit, which alone is enough for
      // executeBindings to set the subtitle.
      mDirtyFlags = 0x2L;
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
    // 10 is the id named appLimit in the app mapper's variable table. Any other id is reported as
    // not set.
    if (10 == variableId) {
      setAppLimit((AppLimit) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setAppLimit(AppLimit appLimit) {
    // The value is stored before the lock is taken; only the dirty bit is guarded.
    this.mAppLimit = appLimit;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Listeners on variable 10 are told before the rebind is requested.
    notifyPropertyChanged(10);
    super.requestRebind();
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
      // Copies and clears the flags under the lock, so a setter that runs during this pass sets a
      // fresh bit and gets another pass.
      mDirtyFlags = 0;
    }
    AppLimit appLimit = mAppLimit;
    String limitText = null;

    // A new value (0x1) or a full rebind (0x2) both refresh the text. For example, after
    // invalidateAll dirtyFlags is 0x2, and 0x2 & 0x3 is nonzero.
    if ((dirtyFlags & 0x3L) != 0) {
      // A null limit means no limit is stored.
      limitText = (appLimit == null)
          ? limitSubtitle.getResources().getString(R.string.no_limit)
          : TimeFormatter.formatDuration(appLimit.getLimitInMillisecond(), getRoot().getContext(), false);
      // With a null limit the text is R.string.no_limit. Otherwise it is TimeFormatter's duration
      // text for the limit in milliseconds, with the flag false.
      TextViewBindingAdapter.setText(this.limitSubtitle, limitText);
    }
  }
}
