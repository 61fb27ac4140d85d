/*
 * Exposes typed references to the limit screen's container, list, pull-to-refresh layout, reminder
 * switch and the switch's frame, which a subclass supplies after mapping the inflated layout. Both
 * inflate overloads end in inflateInternal with the fragment_limit layout, and the shorter one
 * fills in the default binding component.
 */
package phosphorus.appusage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;

import phosphorus.app.usage.screen.time.R;

public abstract class LimitFragmentBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final FrameLayout frameContainer;
    @NonNull
    public final SwitchCompat limitReminderSwitch;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * The subclass passes views in a fixed positional order, and the switch's surrounding
     * FrameLayout arrives as switchLimitReminderContainer to be stored as frameContainer, so any
     * change to this parameter list must be mirrored in the subclass's casts.
     */
    protected LimitFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, LottieAnimationView animationView, LinearLayout container, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh, SwitchCompat limitReminderSwitch, FrameLayout switchLimitReminderContainer, RelativeLayout topBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.limitReminderSwitch = limitReminderSwitch;
        this.frameContainer = switchLimitReminderContainer;
    }

    @NonNull
    public static LimitFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form, so inflation is identical apart from where the
        // component comes from.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LimitFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LimitFragmentBinding>inflateInternal(inflater, R.layout.fragment_limit, root, attachToRoot, component);
    }
}
