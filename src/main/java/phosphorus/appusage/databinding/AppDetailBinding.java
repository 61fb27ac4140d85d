package phosphorus.appusage.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the formatted total usage, the launch count and the notification count. Setting one
 * refreshes only the views that depend on it.
 */
public abstract class AppDetailBinding extends ViewDataBinding {
  public final TextView totalUsageView;

  public final TextView launchCountView;

  public final TextView notificationCountView;

  protected String mTotalUsage;

  protected int mLaunchCount;

  protected int mNotificationCount;

  protected AppDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView totalUsageView, TextView launchCountView, TextView appDetailLaunchTitle,
      TextView notificationCountView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.totalUsageView = totalUsageView;
    this.launchCountView = launchCountView;
    this.notificationCountView = notificationCountView;
  }

  public abstract void setTotalUsage(String totalUsage);

  public abstract void setLaunchCount(int launchCount);

  /**
   * A value of 0 hides notificationCountView along with the notifications label.
   */
  public abstract void setNotificationCount(int notificationCount);
}
