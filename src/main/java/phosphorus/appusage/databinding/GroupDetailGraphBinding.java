package phosphorus.appusage.databinding;

import android.view.View;
import android.widget.TextView;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.utils.chart.RoundedBarChart;

/**
 * Exposes the views of adapter_group_detail_graph and two variables, the formatted total usage and
 * the notification count. The subclass maps each setter to a dirty bit.
 */
public abstract class GroupDetailGraphBinding extends androidx.databinding.ViewDataBinding {
    public final TextView totalUsageView;
    public final TextView notificationCountView;
    public final RoundedBarChart chart;
    public final NativeAdBinding nativeAd;
    // variables
    protected int mNotificationCount;
    protected String mTotalUsage;

    protected GroupDetailGraphBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView totalUsageView
        , android.widget.TextView notificationCountView
        , phosphorus.appusage.utils.chart.RoundedBarChart chart
        , phosphorus.appusage.databinding.NativeAdBinding nativeAd
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.totalUsageView = totalUsageView;
        this.notificationCountView = notificationCountView;
        this.chart = chart;
        this.nativeAd = nativeAd;
    }
    /**
     * The subclass derives from this value both the notification count text and whether the
     * notification views show. A value of 0 hides them.
     */
    public abstract void setNotificationCount(int notificationCount);
    public abstract void setTotalUsage(String totalUsage);

    public static GroupDetailGraphBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static GroupDetailGraphBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (GroupDetailGraphBinding)inflateInternal(inflater, R.layout.adapter_group_detail_graph, root, attachToRoot, bindingComponent);
    }

}
