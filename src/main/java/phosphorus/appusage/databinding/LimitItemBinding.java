/*
 * Declares the view handles for one row of the limits list, along with the two values a row binds:
 * the LimitItem shown and the listener that receives the row's actions. The concrete subclass
 * implements setLimit and setPresenter to store these values and schedule a rebind. Inflation goes
 * through inflateInternal with the adapter_limit_item layout, and the shorter overload supplies
 * the default component.
 */
package phosphorus.appusage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.limits.LimitItem;

public abstract class LimitItemBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView action;
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final TextView appTitle;
    @NonNull
    public final TextView remaining;
    @NonNull
    public final TextView today;
    @NonNull
    public final TextView remainingTitle;
    @NonNull
    public final TextView limitTime;
    /**
     * Written by the subclass setters; the subclass reads both fields when it computes texts and
     * when it handles clicks, so the values current at click time are the ones used.
     */
    protected LimitItem limit;
    protected phosphorus.appusage.limits.LimitAdapter.OnLimitActionListener presenter;

    /**
     * Arguments follow the subclass's slot order rather than the order in which the fields are
     * declared, so reordering them requires matching the casts there.
     */
    protected LimitItemBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView icon, TextView remainingTitle, TextView remaining, TextView limitTitle, TextView limitTime, AppCompatImageView action, TextView appTitle, LinearLayout titleContainer, TextView todayTitle, TextView today) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.remainingTitle = remainingTitle;
        this.remaining = remaining;
        this.limitTime = limitTime;
        this.action = action;
        this.appTitle = appTitle;
        this.today = today;
    }

    @NonNull
    public static LimitItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component and otherwise behaves like the four-argument
        // overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LimitItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LimitItemBinding>inflateInternal(inflater, R.layout.adapter_limit_item, root, attachToRoot, component);
    }

    public abstract void setLimit(@Nullable LimitItem limit);

    public abstract void setPresenter(@Nullable phosphorus.appusage.limits.LimitAdapter.OnLimitActionListener presenter);
}
