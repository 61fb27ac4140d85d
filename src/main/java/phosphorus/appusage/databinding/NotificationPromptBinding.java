/*
 * Holds the two text views of a data-bound layout as public final fields. The implementation
 * subclass looks the views up and passes them to the constructor, and callers then set the text of
 * each view directly.
 */
package phosphorus.appusage.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * The unlock and notification counts of the usage total header. It binds no values itself.
 */
public abstract class NotificationPromptBinding extends ViewDataBinding {
  public final TextView notification;

  public final TextView unlock;

  /**
   * _localFieldCount is the number of observable fields the binding tracks; the implementation
   * passes 0.
   */
  protected NotificationPromptBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView notification, TextView unlock) {
    super(_bindingComponent, _root, _localFieldCount);
    this.notification = notification;
    this.unlock = unlock;
  }
}
