package phosphorus.appusage.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds a label, a count and a secondary count. Setting one refreshes only the views that depend
 * on it.
 */
public abstract class AppDetailBinding extends ViewDataBinding {
  public final TextView titleView;

  public final TextView countView;

  public final TextView secondaryView;

  protected String mLabel;

  protected int mCount;

  protected int mSecondaryCount;

  protected AppDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, TextView countView, TextView displayValue3, TextView secondaryView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.countView = countView;
    this.secondaryView = secondaryView;
  }

  public abstract void setLabel(String label);

  public abstract void setCount(int count);

  /**
   * A value of 0 hides the secondary view along with one more TextView.
   */
  public abstract void setSecondaryCount(int secondaryCount);
}
