package phosphorus.appusage.databinding;

import android.view.View;
import android.widget.TextView;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.utils.chart.RoundedBarChart;

/**
 * Exposes the views of adapter_group_detail_graph and two variables, a label and an int duration.
 * The subclass maps each setter to a dirty bit.
 */
public abstract class GroupDetailGraphBinding extends androidx.databinding.ViewDataBinding {
    public final TextView labelView;
    public final TextView durationView;
    public final RoundedBarChart chart;
    public final NativeAdBinding nativeAd;
    // variables
    protected int mDuration;
    protected String mLabel;

    protected GroupDetailGraphBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView labelView
        , android.widget.TextView hourTextView
        , phosphorus.appusage.utils.chart.RoundedBarChart chart
        , phosphorus.appusage.databinding.NativeAdBinding nativeAd
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelView = labelView;
        // durationView holds the view passed as hourTextView.
        this.durationView = hourTextView;
        this.chart = chart;
        this.nativeAd = nativeAd;
    }
    /**
     * The subclass derives from this value both the duration text and whether the duration views
     * show. A value of 0 hides them.
     */
    public abstract void setDuration(int duration);
    public abstract void setLabel(String label);

    public static GroupDetailGraphBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static GroupDetailGraphBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (GroupDetailGraphBinding)inflateInternal(inflater, R.layout.adapter_group_detail_graph, root, attachToRoot, bindingComponent);
    }

}
