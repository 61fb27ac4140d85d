/*
 * Exposes the web view of the third party screen. inflate builds fragment_third_party and returns
 * its binding.
 */
package phosphorus.appusage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import phosphorus.app.usage.screen.time.R;

public abstract class FragmentThirdPartyBinding extends ViewDataBinding {
  public final WebView webView;

  protected FragmentThirdPartyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
  }

  public static FragmentThirdPartyBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentThirdPartyBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object component) {
    // Casts the binding that inflateInternal returns for this layout to this type.
    return ViewDataBinding.<FragmentThirdPartyBinding>inflateInternal(inflater, R.layout.fragment_third_party, parent, attachToParent, component);
  }
}
