/*
 * Holds the three text views of the download statistics layout for code that fills them in.
 */
package phosphorus.appusage.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * The data received by an app on mobile, on Wi-Fi and in total. It binds no values itself.
 */
public abstract class DownloadStatsBinding extends ViewDataBinding {
  public final TextView mobileValue;

  public final TextView totalValue;

  public final TextView wifiValue;

  /**
   * The fields are final and are set once from the views the subclass found.
   */
  protected DownloadStatsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView mobileValue, TextView totalValue, TextView wifiValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mobileValue = mobileValue;
    this.totalValue = totalValue;
    this.wifiValue = wifiValue;
  }
}
