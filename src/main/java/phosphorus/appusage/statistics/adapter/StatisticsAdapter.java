/*
 * Lays out the statistics list as one header row, then one row per category group, then one row
 * per app, then an optional footer. setData stores a UsageSummary and recomputes the longest app
 * time used to scale the bars. setCompact rebinds only the header, and setFooterHidden toggles the
 * footer. getItemCount and getItemViewType work out the layout from the group and app counts.
 * onBindViewHolder maps a position back to a list index by subtracting the header and group rows.
 * With no apps and no groups there are no rows at all, not even the header.
 */
package phosphorus.appusage.statistics.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import phosphorus.appusage.databinding.AdapterStatisticsListItemBinding;
import phosphorus.appusage.databinding.AdapterStatisticsTotalBinding;
import phosphorus.appusage.databinding.InstallAppAdsBinding;
import phosphorus.appusage.databinding.StatisticsGroupItemBinding;
import phosphorus.appusage.statistics.AppGroup;
import phosphorus.appusage.statistics.AppUsageItem;
import phosphorus.appusage.statistics.UsageSummary;

public final class StatisticsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The same listener goes into every app and group binding created here.
     */
    private final StatisticsListener listener;
    private UsageSummary data;
    private boolean compact;
    private boolean footerHidden;
    private int maxDuration = 0;

    public StatisticsAdapter(StatisticsListener listener) {
        this.listener = listener;
    }

    /**
     * For example, times 300, 1200 and 800 give 1200. Null data or a null app list gives 0.
     */
    private void computeMaxDuration() {
        maxDuration = 0;
        if (this.data != null && this.data.getApps() != null) {
            for (AppUsageItem item : this.data.getApps()) {
                if (item.getTime() > maxDuration) {
                    maxDuration = (int) item.getTime();
                }
            }
        }
    }

    public void setFooterHidden(boolean hidden) {
        // Notifies only on a real change, so repeated setAdsEnabled calls do not rebind the list.
        if (hidden != this.footerHidden) {
            this.footerHidden = hidden;
            notifyDataSetChanged();
        }
    }

    public final void setData(UsageSummary data) {
        this.data = data;
        computeMaxDuration();
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The footer and header are added only when there is content.
        int footerItemCount = this.footerHidden ? 0 : 1;
        UsageSummary summary = data;
        List<AppUsageItem> apps;
        // For example, 2 groups, 5 apps and a visible footer give 7 + 1 + 1 = 9 rows. Row 0 is the
        // header, rows 1 to 2 are groups, rows 3 to 7 are apps and row 8 is the footer.
        int valueDataSize = summary != null && (apps = summary.getApps()) != null ? apps.size() : 0;
        summary = this.data;
        if (summary != null) {
            List<AppGroup> groups = summary.getUsageStatsGroupList();
            valueDataSize +=
                    groups != null ? groups.size() : 0;
        }
        if (valueDataSize == 0) {
            return 0;
        } else {
            return valueDataSize + footerItemCount + 1;
        }
    }

    // View types: 2 = total header, 1 = category group, 3 = footer, 0 = single app.
    @Override
    public int getItemViewType(int position) {
        UsageSummary summary = data;
        int groupCount = 0;
        if (summary != null && summary.getUsageStatsGroupList() != null) {
            groupCount = summary.getUsageStatsGroupList().size();
        }
        if (position == 0) {
            return 2;
        } else if (groupCount > 0 && position < groupCount + 1) {
            return 1;
        } else if (!this.footerHidden && position == getItemCount() - 1) {
            return 3;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UsageSummary summary = this.data;
        if (summary != null) {
            if (holder instanceof StatisticViewHolder) {
                StatisticViewHolder statisticHolder = (StatisticViewHolder) holder;
                statisticHolder.bind(summary, this.compact);
            } else if (holder instanceof GroupViewHolder) {
                GroupViewHolder groupHolder = (GroupViewHolder) holder;
                // Subtracting 1 skips the header, so position 2 maps to group index 1.
                AppGroup group = summary.getUsageStatsGroupList().get(position - 1);
                groupHolder.bind(group);
            } else if (holder instanceof AppViewHolder) {
                List<AppUsageItem> itemList = summary.getApps();
                AppViewHolder appHolder = (AppViewHolder) holder;
                // With 2 groups, position 3 maps to app index 0.
                AppUsageItem item =
                        itemList.get(position - summary.getUsageStatsGroupList().size() - 1);
                appHolder.bind(item, this.maxDuration);
            } else if (holder instanceof FooterViewHolder) {
                // The footer has nothing to bind.
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0: {
                AdapterStatisticsListItemBinding binding =
                        AdapterStatisticsListItemBinding.inflate(inflater, parent, false);
                binding.setListener(this.listener);
                holder = new AppViewHolder(binding);
                break;
            }
            case 1: {
                StatisticsGroupItemBinding binding =
                        StatisticsGroupItemBinding.inflate(inflater, parent, false);
                binding.setStatisticsListener(this.listener);
                holder = new GroupViewHolder(binding);
                break;
            }
            case 2: {
                AdapterStatisticsTotalBinding binding =
                        AdapterStatisticsTotalBinding.inflate(inflater, parent, false);
                holder = new StatisticViewHolder(binding);
                break;
            }
            case 3: {
                InstallAppAdsBinding binding = InstallAppAdsBinding.inflate(inflater, parent, false);
                holder = new FooterViewHolder(binding);
                break;
            }
            // getItemViewType returns only 0 to 3, so this fallback, which builds a header, is not
            // reached by this adapter's own types.
            default: {
                AdapterStatisticsTotalBinding binding =
                        AdapterStatisticsTotalBinding.inflate(inflater, parent, false);
                holder = new StatisticViewHolder(binding);
            }
        }
        return holder;
    }

    /**
     * Only row 0 receives compact, so only the header is rebound.
     */
    public final void setCompact(boolean compact) {
        this.compact = compact;
        this.notifyItemChanged(0);
    }

}
