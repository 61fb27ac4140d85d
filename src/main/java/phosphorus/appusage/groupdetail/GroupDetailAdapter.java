/*
 * Feeds a group-detail screen as one list: a chart header at the top, one row per app in a usage
 * summary, and a bottom row for the group's limit and edit actions. The summary set through
 * setGroupData drives the row count and the content of the header and app rows. setBottomData
 * feeds only the bottom row, and setShowChart only the header's ad area. Each setter refreshes
 * just the rows it affects. Row clicks go to a GroupDetailListener that is read when the click
 * happens, so it can be set before or after binding.
 */
package phosphorus.appusage.groupdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.text.NumberFormat;
import java.util.Locale;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.databinding.GroupDetailBottomBinding;
import phosphorus.appusage.databinding.GroupDetailGraphBinding;
import phosphorus.appusage.databinding.GroupDetailItemBinding;
import phosphorus.appusage.databinding.NativeAdBinding;
import phosphorus.appusage.model.AppLimit;
import phosphorus.appusage.statistics.AppUsageItem;
import phosphorus.appusage.statistics.UsageSummary;
import phosphorus.appusage.utils.NativeAdHelper;
import phosphorus.appusage.utils.TimeFormatter;
import phosphorus.appusage.utils.chart.ChartAxisHelper;
import phosphorus.appusage.utils.chart.ValueMarkerView;
import phosphorus.appusage.utils.icon.GlideApp;

public final class GroupDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set by setShowChart; decides whether the header loads a native ad or hides the ad area.
     */
    private boolean showChart;
    private UsageSummary groupData;
    /**
     * Limit shown by the bottom row; it stays null until setBottomData runs.
     */
    private AppLimit bottomData;
    private GroupDetailListener listener;

    public final GroupDetailListener getListener() {
        return listener;
    }

    public final void setShowChart(boolean shouldShow) {
        showChart = shouldShow;
        // Only the header at position 0 reads this flag, so only that row is rebound.
        notifyItemChanged(0);
    }

    public final void setBottomData(AppLimit limit) {
        bottomData = limit;
        // With no summary the adapter has no rows, so there is nothing to notify; otherwise the
        // bottom row is always the last one.
        if (getItemCount() > 0) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public final void setGroupData(UsageSummary data) {
        groupData = data;
        // The app count can change, which moves the bottom row and shifts every position, so the
        // whole list is rebound.
        notifyDataSetChanged();
    }

    public final void setListener(GroupDetailListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null summary, a null app list or an empty app list gives no rows at all, not even the
        // header; three apps give five rows: header at 0, apps at 1 to 3, bottom at 4.
        UsageSummary data = groupData;
        // chart header and bottom row around the app rows
        return data != null && data.getApps() != null && !data.getApps().isEmpty() ? data.getApps().size() + 2 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // 0 = chart header, 1 = app row, 2 = bottom row
        int viewType = 1;
        if (position == 0) {
            viewType = 0;
        } else if (position == getItemCount() - 1) {
            viewType = 2;
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class, fixed in onCreateViewHolder from the view type, picks the bind
        // method; the header and app rows take the whole summary, the bottom row only the limit.
        if (holder instanceof ChartHolder) {
            ((ChartHolder) holder).bindChart(groupData);
        } else if (holder instanceof AppItemHolder) {
            ((AppItemHolder) holder).bindAppItem(groupData);
        } else if (holder instanceof BottomHolder) {
            ((BottomHolder) holder).bindBottom(bottomData);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 0) {
            GroupDetailGraphBinding binding = GroupDetailGraphBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            return new ChartHolder(binding);
        }
        if (viewType == 1) {
            GroupDetailItemBinding binding = GroupDetailItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            return new AppItemHolder(binding);
        }
        // Any view type other than 0 or 1 falls through to the bottom row.
        GroupDetailBottomBinding binding = GroupDetailBottomBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new BottomHolder(binding);
    }

    public final class ChartHolder extends RecyclerView.ViewHolder {
        private final GroupDetailGraphBinding binding;

        public ChartHolder(GroupDetailGraphBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Chart styling and the value marker are set once per holder, not on every bind.
            ChartAxisHelper.styleChart(binding.chart);
            binding.chart.setMarker(new ValueMarkerView(binding.chart.getContext(), R.layout.chart_marker, false));
        }

        public final void bindChart(UsageSummary data) {
            // A null summary leaves the header's views as they were.
            if (data != null) {
                if (GroupDetailAdapter.isShowChart(GroupDetailAdapter.this)) {
                    NativeAdHelper.NativeAdLoader loader = NativeAdHelper.loader;
                    View view = binding.getRoot();
                    Context context = view.getContext();
                    NativeAdBinding nativeAd = binding.nativeAd;
                    // The ad load runs on every bind of the header while the flag is on, including
                    // the rebind from setShowChart.
                    loader.loadAd(context, nativeAd);
                } else {
                    FrameLayout frameLayout = binding.nativeAd.nativeAdView;
                    // The ad area is hidden when the chart flag is off.
                    frameLayout.setVisibility(View.GONE);
                }
                com.github.mikephil.charting.data.BarData chartData = new com.github.mikephil.charting.data.BarData(data.getSummary());
                long[] rangeMillis = data.getRangeMillis();
                long dailyAverage = data.getDailyAverage();
                // Bar data is built from the summary's series and handed to ChartAxisHelper
                // together with the summary's time range and daily average.
                ChartAxisHelper.setupChart(binding.chart, chartData, rangeMillis, dailyAverage, binding.getRoot().getContext(), false);
                long totalTime = data.getTotalTime();
                // Total time is formatted with the final flag true, while app rows pass false, so
                // the two durations may be formatted differently.
                binding.setTotalUsage(TimeFormatter.formatDuration(totalTime, binding.getRoot().getContext(), true));
                binding.setNotificationCount(data.getNotificationCount());
            }
        }
    }

    public final class AppItemHolder extends RecyclerView.ViewHolder {
        private final GroupDetailItemBinding binding;

        public AppItemHolder(GroupDetailItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final void bindAppItem(UsageSummary data) {
            // A null summary leaves the row as it was; otherwise the row's own adapter position
            // picks its app, so position 1 shows apps[0] and position 3 shows apps[2].
            if (data != null) {
                // row 0 is the chart header
                final AppUsageItem appUsageItem = data.getApps().get(getAdapterPosition() - 1);
                // The percentage compares the app's time with the whole summary's total.
                long totalTime = data.getTotalTime();
                long time = appUsageItem.getTime();
                // Float division, so time 30 over totalTime 120 gives 0.25, shown as a locale
                // percent such as 25%. A zero divisor gives Infinity or NaN, not an exception.
                binding.percentage.setText(NumberFormat.getPercentInstance().format((float) time / ((float) totalTime)));
                binding.title.setText(appUsageItem.getAppName());
                GlideApp.with(binding.getRoot().getContext()).load(appUsageItem.getPackageName()).into(binding.iconView);
                String durationString = TimeFormatter.formatDuration(time, binding.title.getContext(), false);
                int notificationCount = appUsageItem.getNotificationCount();
                // Without notifications the row shows only the duration; with a count of 3 it
                // shows the duration, a comma, then "3 🔔".
                if (notificationCount == 0) {
                    binding.duration.setText(durationString);
                } else {
                    binding.duration.setText(String.format(Locale.getDefault(), "%s, %d %s", durationString, notificationCount, "🔔"));
                }
                // A new click listener replaces the old one on every bind, so a recycled row
                // reports the app it currently shows.
                binding.getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // The listener is fetched at click time, and a null listener makes the
                        // click do nothing.
                        GroupDetailListener groupListener = GroupDetailAdapter.this.getListener();
                        if (groupListener != null) {
                            groupListener.onAppItemClick(appUsageItem);
                        }
                    }
                });
            }
        }
    }

    public final class BottomHolder extends RecyclerView.ViewHolder {
        private final GroupDetailBottomBinding binding;

        public BottomHolder(GroupDetailBottomBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final void bindBottom(AppLimit bottomData) {
            // The model is set even while the limit is still null.
            binding.setModel(bottomData);
            // All four click handlers are reassigned on each bind and, like the app rows, read the
            // listener only when clicked, ignoring clicks while it is null.
            binding.editAppList.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    GroupDetailListener groupListener = GroupDetailAdapter.this.getListener();
                    if (groupListener != null) {
                        groupListener.onEditAppList();
                    }
                }
            });
            // Both the limit title and the limit subtitle open the limit picker (onEditLimit).
            binding.appLimit.limitTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    GroupDetailListener groupListener = GroupDetailAdapter.this.getListener();
                    if (groupListener != null) {
                        groupListener.onEditLimit();
                    }
                }
            });
            binding.appLimit.limitSubtitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    GroupDetailListener groupListener = GroupDetailAdapter.this.getListener();
                    if (groupListener != null) {
                        groupListener.onEditLimit();
                    }
                }
            });
            binding.editCategories.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    GroupDetailListener groupListener = GroupDetailAdapter.this.getListener();
                    if (groupListener != null) {
                        groupListener.onEditCategories();
                    }
                }
            });
        }
    }

    /**
     * Static accessor through which the chart holder reads the outer adapter's showChart flag.
     */
    public static final boolean isShowChart(GroupDetailAdapter $this) {
        return $this.showChart;
    }

    /**
     * Receives the tapped app from app rows and the three edit actions from the bottom row.
     */
    public interface GroupDetailListener {
        void onAppItemClick(AppUsageItem appUsageItem);

        void onEditAppList();

        void onEditCategories();

        void onEditLimit();
    }
}
