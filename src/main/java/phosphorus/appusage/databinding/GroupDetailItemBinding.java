/*
 * Declares the four views of one group detail row and inflates that layout. Both inflate overloads
 * end in inflateInternal with R.layout.adapter_group_detail_item. The app mapper returns a
 * GroupDetailItemBindingImpl for that layout when the root tag matches.
 */
package phosphorus.appusage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import phosphorus.app.usage.screen.time.R;

/**
 * Binding for one app row of the group detail list. The adapter fills the views itself.
 */
public abstract class GroupDetailItemBinding extends ViewDataBinding {
  public final TextView duration;

  public final ImageView iconView;

  public final TextView percentage;

  public final TextView title;

  /**
   * The subclass passes views already found in the layout, and they stay final.
   */
  protected GroupDetailItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView duration, ImageView iconView, TextView percentage, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.duration = duration;
    this.iconView = iconView;
    this.percentage = percentage;
    this.title = title;
  }

  /**
   * Uses the default binding component. With attachToParent true, the inflated root is added to
   * parent.
   */
  public static GroupDetailItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The default component comes from DataBindingUtil, so callers need not supply one.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the three-argument form, but with an explicit binding component.
   */
  @Deprecated
  public static GroupDetailItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object component) {
    // The result is typed as GroupDetailItemBinding. It is built by the mapper's case for this
    // layout.
    return ViewDataBinding.<GroupDetailItemBinding>inflateInternal(inflater, R.layout.adapter_group_detail_item, parent, attachToParent, component);
  }
}
