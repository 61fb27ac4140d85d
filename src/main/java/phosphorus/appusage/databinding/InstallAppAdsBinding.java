/*
 * Gives the install-app ad row a typed binding and inflates its layout,
 * adapter_statistics_install_app_ads. The three-argument inflate passes the default binding
 * component from DataBindingUtil to the four-argument form, which hands the layout id to
 * ViewDataBinding.inflateInternal.
 */
package phosphorus.appusage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import phosphorus.app.usage.screen.time.R;

public abstract class InstallAppAdsBinding extends ViewDataBinding {

    /**
     * A subclass must pass the views in the order icon, install, title, because they are matched
     * by position and not by name.
     */
    protected InstallAppAdsBinding(Object bindable, View root, int localFieldCount
        , AppCompatImageView icon
        , MaterialButton install
        , TextView title
    ) {
        super(bindable, root, localFieldCount);
    }

    public static InstallAppAdsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static InstallAppAdsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindable) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.adapter_statistics_install_app_ads, root, attachToRoot, bindable);
    }

}
