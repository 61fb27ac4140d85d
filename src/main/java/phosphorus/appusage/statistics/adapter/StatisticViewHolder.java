/*
 * Binds one statistics summary card: an optional native ad, unlock and notification counts, total
 * usage time and a bar chart of the summary data set. The holder builds one marker view when it is
 * created and reattaches it to the chart on every bind. The bar colour is set on the summary's
 * data set before the chart helper receives it, so every bar uses the primary colour. Every value
 * shown comes from the UsageSummary passed to bind.
 */
package phosphorus.appusage.statistics.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.databinding.AdapterStatisticsTotalBinding;
import phosphorus.appusage.databinding.NativeAdBinding;
import phosphorus.appusage.statistics.UsageSummary;
import phosphorus.appusage.utils.NativeAdHelper;
import phosphorus.appusage.utils.NativeAdHelper.NativeAdLoader;
import phosphorus.appusage.utils.TimeFormatter;
import phosphorus.appusage.utils.chart.ChartAxisHelper;
import phosphorus.appusage.utils.chart.ValueMarkerView;

public final class StatisticViewHolder extends RecyclerView.ViewHolder {
    private final AdapterStatisticsTotalBinding binding;
    /**
     * One marker per holder, built from the chart's context and reused across binds.
     */
    private final ValueMarkerView chartMarker;

    public StatisticViewHolder(AdapterStatisticsTotalBinding adapterStatisticsTotalBinding) {
        super(adapterStatisticsTotalBinding.getRoot());
        this.binding = adapterStatisticsTotalBinding;
        this.chartMarker = new ValueMarkerView(adapterStatisticsTotalBinding.chart.getContext(), R.layout.chart_marker, false);
    }

    public final void bind(UsageSummary usageSummary, boolean showAd) {
        // Throws when the summary is null. The string only names the parameter in the exception
        // message.
        Intrinsics.checkParameterIsNotNull(usageSummary, "statisticListData");
        // With ads off, the ad root is set to GONE so it takes no space in the card.
        if (showAd) {
            NativeAdLoader nativeAdLoader = NativeAdHelper.loader;
            View rootView = this.binding.getRoot();
            Context context = rootView.getContext();
            NativeAdBinding nativeAdBinding = this.binding.nativeAd;
            nativeAdLoader.loadAd(context, nativeAdBinding);
        } else {
            FrameLayout frameLayout = this.binding.nativeAd.nativeAdView;
            frameLayout.setVisibility(View.GONE);
        }
        int notificationCount = usageSummary.getNotificationCount();
        int unlockCount = usageSummary.getUnlockCount();
        // When both values are zero the whole row is hidden (GONE); otherwise it is made VISIBLE
        // again, which a recycled holder needs.
        if (unlockCount == 0 && notificationCount == 0) {
            this.binding.notificationUnlock.getRoot().setVisibility(View.GONE);
        } else {
            this.binding.notificationUnlock.getRoot().setVisibility(View.VISIBLE);
            // The default locale decides the digit characters.
            this.binding.notificationUnlock.unlock.setText(String.format(Locale.getDefault(), "%d", unlockCount));
            this.binding.notificationUnlock.notification.setText(String.format(Locale.getDefault(), "%d", notificationCount));
        }
        // The total time is formatted from milliseconds through the same TimeFormatter the limit
        // screens use.
        this.binding.usage.setText(TimeFormatter.formatDuration(usageSummary.getTotalTime(), this.binding.getRoot().getContext(), false));
        int primaryColor = ContextCompat.getColor(this.binding.getRoot().getContext(), R.color.colorPrimary);
        BarDataSet summary = usageSummary.getSummary();
        this.binding.chart.setMarker(this.chartMarker);
        // This changes the data set object returned by the summary, so the colour stays on it
        // after this bind.
        summary.setColor(primaryColor);
        // Styling runs before setupChart, which receives the data, the range in millis and the
        // daily average.
        ChartAxisHelper.styleChart(this.binding.chart);
        ChartAxisHelper.setupChart(this.binding.chart, new BarData(summary), usageSummary.getRangeMillis(),
                usageSummary.getDailyAverage(), this.binding.getRoot().getContext(), false);
    }
}
