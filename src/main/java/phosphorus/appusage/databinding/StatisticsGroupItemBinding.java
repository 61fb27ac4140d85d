/*
 * Gives typed access to a statistics group card: its title, duration and apps text views, three
 * image views, the card itself and its inner background layout, plus an optional
 * StatisticsListener. The subclass assigns the listener through setStatisticsListener, and this
 * class only hands it back. Inflation always uses the adapter_statistics_group_item layout, and
 * the shorter overload supplies the default component.
 */
package phosphorus.appusage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import phosphorus.app.usage.screen.time.R;

public abstract class StatisticsGroupItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView apps;
    @NonNull
    public final CardView groupCard;
    @NonNull
    public final TextView duration;
    @NonNull
    public final AppCompatImageView image1;
    @NonNull
    public final AppCompatImageView image2;
    @NonNull
    public final AppCompatImageView image3;
    /**
     * In the concrete binding this is the inner ConstraintLayout (slot 1), not the binding's root
     * view; the top CardView is groupCard.
     */
    @NonNull
    public final ConstraintLayout bg;
    @NonNull
    public final TextView title;
    /**
     * Assigned by setStatisticsListener in the subclass; getStatisticsListener returns it as it
     * is.
     */
    protected phosphorus.appusage.statistics.adapter.StatisticsListener statisticsListener;

    /**
     * Parameters arrive in the subclass's slot order, with groupCard coming from slot 0, so
     * reordering them means updating those casts.
     */
    protected StatisticsGroupItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView apps, ConstraintLayout bg, TextView duration, AppCompatImageView image1, AppCompatImageView image2, AppCompatImageView image3, CardView groupCard, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.apps = apps;
        this.bg = bg;
        this.duration = duration;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.groupCard = groupCard;
        this.title = title;
    }

    @NonNull
    public static StatisticsGroupItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component and otherwise behaves like the four-argument
        // overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static StatisticsGroupItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The root and attachToRoot values pass straight through to the inflater, so a non-null
        // root with false applies that root's layout parameters without adding the view.
        return ViewDataBinding.<StatisticsGroupItemBinding>inflateInternal(inflater, R.layout.adapter_statistics_group_item, root, attachToRoot, component);
    }

    public abstract void setStatisticsListener(@Nullable phosphorus.appusage.statistics.adapter.StatisticsListener statisticsListener);

    @Nullable
    public phosphorus.appusage.statistics.adapter.StatisticsListener getStatisticsListener() {
        // Null until setStatisticsListener is called.
        return statisticsListener;
    }
}
