package phosphorus.appusage.statistics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.t;
import androidx.recyclerview.widget.LinearLayoutManager;

import j.a.a;

import java.util.List;

import phosphorus.appusage.databinding.FragmentStatisticsBinding;
import phosphorus.appusage.main.MainActivity;
import phosphorus.appusage.main.SelectionListener;
import phosphorus.appusage.main.TimeRangeAdapter;
import phosphorus.appusage.main.base.BaseBillingFragment;
import phosphorus.appusage.model.Resource;
import phosphorus.appusage.model.ResourceStatus;
import phosphorus.appusage.statistics.adapter.StatisticsAdapter;
import phosphorus.appusage.statistics.adapter.StatisticsListener;
import phosphorus.appusage.statistics.range.DateRange;
import phosphorus.appusage.statistics.range.PeriodType;
import phosphorus.appusage.utils.AppPrefs;
import phosphorus.appusage.utils.DateChecks;

/**
 * Lists app usage for the date and period held by the hosting MainActivity. It reloads when either
 * changes, when the user pulls to refresh, or when package or whitelist data arrives.
 */
public class StatisticsFragment extends BaseBillingFragment implements StatisticsListener,
        SelectionListener {

    private final StatisticsAdapter adapter = new StatisticsAdapter(this);
    private AppUsageViewModel viewModel;
    private FragmentStatisticsBinding binding;
    /**
     * Set when a load starts and cleared only by a non-LOADING result. Load requests made in
     * between are dropped, not queued.
     */
    private boolean isLoading = false;

    /**
     * Null results are ignored. LOADING and ERROR reset the list's alpha and offset, so the next
     * SUCCESS animates it in from below.
     */
    private void handleResource(Resource v) {
        if (v == null)
            return;
        if (v.status == ResourceStatus.SUCCESS) {
            adapter.setData((UsageSummary) v.data);
            binding.recyclerView.animate().alpha(1).translationY(0).start();
        } else {
            binding.recyclerView.setAlpha(0L);
            binding.recyclerView.setTranslationY(200);
        }
        // SUCCESS and ERROR both end a load. They stop the spinner and allow the next load.
        if (v.status != ResourceStatus.LOADING) {
            binding.swipeRefresh.setRefreshing(false);
            isLoading = false;
        }
        // noRecord is shown only on ERROR. It is hidden again when the next load starts.
        if (v.status == ResourceStatus.ERROR) {
            binding.noRecord.setVisibility(View.VISIBLE);
        }
    }

    private void onSettingsClick(View v) {
        ((MainActivity) s1()).moveToNext();
    }

    private void onHelpClick(View v) {
        ((MainActivity) s1()).moveToPrevious();
    }

    private void onRefresh(Bundle savedInstanceState) {
        a.a("on refresh %s", savedInstanceState);
        refreshUi();
    }

    /**
     * Package and whitelist data each trigger refreshUi, so one screen opening can request several
     * loads. The isLoading guard drops the ones made while a load is running.
     */
    private void onPackagesLoaded(Bundle savedInstanceState, List<?> categories) {
        a.a("allpackages %s", savedInstanceState);
        refreshUi();
    }

    private void onWhitelistLoaded(Bundle savedInstanceState, List<?> packageLists) {
        a.a("getAllWhitelistApps %s", savedInstanceState);
        refreshUi();
    }

    private void loadStatistics(final DateRange dateRange) {
        a.a("loadStatistics is called");
        if (viewModel != null) {
            // The range asked for here is lost if a load is already running. It is not loaded
            // later.
            if (isLoading) {
                return;
            }
            a.a("loadStatistics is loading");
            isLoading = true;
            binding.swipeRefresh.setRefreshing(true);
            binding.noRecord.setVisibility(View.GONE);
            viewModel.loadUsageForDate(dateRange).f(c0(), v -> handleResource(v));
        }
    }

    public static StatisticsFragment newInstance() {
        StatisticsFragment fragment = new StatisticsFragment();
        Bundle args = new Bundle();
        fragment.A1(args);
        return fragment;
    }

    /**
     * The help button calls moveToPrevious. It is disabled and dimmed while the selected date is
     * today.
     */
    private void refreshUi() {
        i.a.a.l date = ((MainActivity) s1()).selectedDate;
        if (DateChecks.instance.isToday(date)) {
            binding.dateNavigator.helpButton.setEnabled(false);
            binding.dateNavigator.helpButton.setAlpha(0.2F);
        } else {
            binding.dateNavigator.helpButton.setEnabled(true);
            binding.dateNavigator.helpButton.setAlpha(1.0F);
        }
        DateRange date1 = ((MainActivity) s1()).timeRangeDecorator.toDateRange(date);
        binding.dateNavigator.dateLabel.setText(date1.getLabel());
        loadStatistics(date1);
    }

    /**
     * Undoes the addDatePicker call made in O0, then calls super.
     */
    @Override
    public void J0() {
        ((MainActivity) s1()).removeDatePicker(this);
        super.J0();
    }

    /**
     * With z false the footer is always hidden. With z true it is hidden only when
     * AppPrefs.isInstalled reports that package.
     */
    @Override
    public void setAdsEnabled(boolean z) {
        adapter.setCompact(z);
        if (z) {
            adapter.setFooterHidden(AppPrefs.isInstalled("phosphorus.magazine.breaking.news", t1()));
        } else {
            adapter.setFooterHidden(true);
        }
    }

    @Override
    public void O0() {
        super.O0();
        ((MainActivity) s1()).addDatePicker(this);
    }

    @Override
    public void onGroupClick(AppGroup group) {
        ((MainActivity) s1()).showGroupDetail(group.getAppCategory().name());
    }

    @Override
    public void onSelected(PeriodType period, i.a.a.l date) {
        // Spinner positions are assumed to match PeriodType ordinals.
        binding.spinner.setSelection(period.ordinal());
        refreshUi();
    }

    @Override
    public void onItemClick(AppUsageItem item, ImageView imageView) {
        a.a("click :: %s", item.toString());
        ((MainActivity) s1()).showStatsDetail(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        binding = FragmentStatisticsBinding.inflate(inflater, container, false);
        viewModel = new t.a(s1().getApplication()).a(AppUsageViewModel.class);
        TimeRangeAdapter adapter1 = new TimeRangeAdapter(t1(),
                phosphorus.app.usage.screen.time.R.layout.spinner_item);
        binding.spinner.setAdapter(adapter1);
        // The selection is set before the listener below is attached.
        binding.spinner.setSelection(((MainActivity) s1()).period.ordinal(), false);
        binding.spinner.setOnItemSelectedListener(((MainActivity) s1()).itemSelectedListener);
        LinearLayoutManager manager = new LinearLayoutManager(t1());
        binding.recyclerView.setLayoutManager(manager);
        binding.dateNavigator.settingsButton.setOnClickListener(this::onSettingsClick);
        binding.dateNavigator.helpButton.setOnClickListener(this::onHelpClick);
        binding.recyclerView.setAdapter(this.adapter);
        binding.swipeRefresh.setOnRefreshListener(() -> onRefresh(savedInstanceState));
        viewModel.getAllPackageCategories().f(c0(),
                (packageCategories) -> onPackagesLoaded(savedInstanceState, packageCategories));
        viewModel.getWhitelistApps().f(c0(),
                packageLists -> onWhitelistLoaded(savedInstanceState, packageLists));
        return binding.getRoot();
    }

}
