/*
 * Holds the PIN screen's content layout, digit container, progress bar and title, plus the input
 * listener that a concrete subclass stores through setPinInputListener. Inflation always targets
 * the fragment_pin layout with no parent and no attachment, so callers add the root view
 * themselves.
 */
package phosphorus.appusage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.screens.PinInputListener;

/**
 * Binding for fragment_pin; pinInputListener is handed to the concrete binding through
 * setPinInputListener.
 */
public abstract class PinFragmentBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout content;
    @NonNull
    public final LinearLayout pinDigitContainer1;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final TextView title;
    protected PinInputListener mPinInputListener;

    /**
     * The subclass passes views positionally: container, pinContainer, progressBar and pinText
     * become content, pinDigitContainer1, progress and title respectively.
     */
    protected PinFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout container, LinearLayout pinContainer, ProgressBar progressBar, TextView pinText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = container;
        this.pinDigitContainer1 = pinContainer;
        this.progress = progressBar;
        this.title = pinText;
    }

    @NonNull
    public static PinFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the two-argument form, with the default binding component supplied.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PinFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Because the parent is null and attach is false, no parent layout parameters are applied
        // to the root at inflation time.
        return ViewDataBinding.<PinFragmentBinding>inflateInternal(inflater, R.layout.fragment_pin, null, false, component);
    }

    public abstract void setPinInputListener(@Nullable PinInputListener pinInputListener);
}
