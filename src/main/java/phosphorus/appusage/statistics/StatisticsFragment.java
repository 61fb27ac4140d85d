/*
 * Shows usage statistics for the date and period held by the host MainActivity, which every cast
 * here requires. onCreateView wires the spinner, the date navigator, swipe refresh and the
 * adapter, and observes package categories and the whitelist. Each of these events, a refresh or a
 * period selection, calls refreshUi. refreshUi updates the forward button and date label, then
 * calls loadStatistics, whose LiveData feeds handleResource. handleResource puts the UsageSummary
 * into the adapter on success and clears isLoading on any non-LOADING status. The fragment
 * registers as the activity's date picker listener in onResume and unregisters in onPause.
 */
package phosphorus.appusage.statistics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import org.joda.time.LocalDate;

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
import timber.log.Timber;

public class StatisticsFragment extends BaseBillingFragment implements StatisticsListener,
        SelectionListener {

    private final StatisticsAdapter adapter = new StatisticsAdapter(this);
    private AppUsageViewModel viewModel;
    private FragmentStatisticsBinding binding;
    /**
     * Set when a load starts and cleared by a non-LOADING result or a new view. Load requests
     * made in between are dropped, not queued.
     */
    private boolean isLoading = false;

    /**
     * LOADING and ERROR both hide the list with alpha 0 and a 200 pixel downward shift. SUCCESS
     * animates it back from that state.
     */
    private void handleResource(Resource resource) {
        if (resource == null)
            return;
        if (resource.status == ResourceStatus.SUCCESS) {
            // A SUCCESS resource must carry a UsageSummary, or this cast throws.
            adapter.setData((UsageSummary) resource.data);
            binding.recyclerView.animate().alpha(1).translationY(0).start();
        } else {
            binding.recyclerView.setAlpha(0L);
            binding.recyclerView.setTranslationY(200);
        }
        // The refresh spinner stays on while LOADING. Clearing isLoading here lets the next
        // loadStatistics call through.
        if (resource.status != ResourceStatus.LOADING) {
            binding.swipeRefresh.setRefreshing(false);
            isLoading = false;
        }
        if (resource.status == ResourceStatus.ERROR) {
            // Only ERROR shows the empty message. loadStatistics hides it again when the next load
            // starts.
            binding.noRecord.setVisibility(View.VISIBLE);
        }
    }

    private void onForwardClick(View v) {
        ((MainActivity) requireActivity()).moveToNext();
    }

    private void onBackClick(View v) {
        ((MainActivity) requireActivity()).moveToPrevious();
    }

    /**
     * savedInstanceState is the bundle captured in onCreateView and is only logged.
     */
    private void onRefresh(Bundle savedInstanceState) {
        Timber.d("on refresh %s", savedInstanceState);
        refreshUi();
    }

    /**
     * The category list is not read. Any emission just reloads the current range, and
     * onWhitelistLoaded works the same way.
     */
    private void onPackagesLoaded(Bundle savedInstanceState, List<?> categories) {
        Timber.d("allpackages %s", savedInstanceState);
        refreshUi();
    }

    private void onWhitelistLoaded(Bundle savedInstanceState, List<?> whitelist) {
        Timber.d("getAllWhitelistApps %s", savedInstanceState);
        refreshUi();
    }

    /**
     * Does nothing until onCreateView has created viewModel. Each accepted call observes a new
     * LiveData bound to the current view's lifecycle.
     */
    private void loadStatistics(final DateRange dateRange) {
        Timber.d("loadStatistics is called");
        if (viewModel != null) {
            // For example, categories and whitelist arriving back to back call refreshUi twice,
            // but only the first call starts a load.
            if (isLoading) {
                return;
            }
            Timber.d("loadStatistics is loading");
            isLoading = true;
            binding.swipeRefresh.setRefreshing(true);
            binding.noRecord.setVisibility(View.GONE);
            viewModel.loadUsageForDate(dateRange).observe(getViewLifecycleOwner(), v -> handleResource(v));
        }
    }

    public static StatisticsFragment newInstance() {
        StatisticsFragment fragment = new StatisticsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The forward button calls moveToNext. It is disabled and dimmed while the selected date is
     * today.
     */
    private void refreshUi() {
        // The date is read from the activity each time, so the label and range follow the
        // activity's current selection.
        LocalDate date = ((MainActivity) requireActivity()).selectedDate;
        if (DateChecks.instance.isToday(date)) {
            binding.dateNavigator.forwardButton.setEnabled(false);
            binding.dateNavigator.forwardButton.setAlpha(0.2F);
        } else {
            binding.dateNavigator.forwardButton.setEnabled(true);
            binding.dateNavigator.forwardButton.setAlpha(1.0F);
        }
        // The activity's timeRangeDecorator turns the single date into the range for the current
        // period.
        DateRange dateRange = ((MainActivity) requireActivity()).timeRangeDecorator.getRange(date);
        binding.dateNavigator.selectedDate.setText(dateRange.getText());
        // Runs last, so the label is updated even when the load is dropped because one is already
        // running.
        loadStatistics(dateRange);
    }

    /**
     * Undoes the addDatePicker call made in onResume, then calls super.
     */
    @Override
    public void onPause() {
        ((MainActivity) requireActivity()).removeDatePicker(this);
        super.onPause();
    }

    /**
     * When z is true the header goes compact, and the footer is hidden only if the advertised
     * package is installed. When z is false the footer is always hidden.
     */
    @Override
    public void setAdsEnabled(boolean z) {
        adapter.setCompact(z);
        if (z) {
            adapter.setFooterHidden(AppPrefs.isInstalled("phosphorus.magazine.breaking.news", requireContext()));
        } else {
            adapter.setFooterHidden(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) requireActivity()).addDatePicker(this);
    }

    @Override
    public void onGroupClick(AppGroup group) {
        ((MainActivity) requireActivity()).showGroupDetail(group.getAppCategory().name());
    }

    @Override
    public void onSelected(PeriodType period, LocalDate date) {
        // Assumes the spinner's positions follow PeriodType ordinal order. The date argument is
        // not used, because refreshUi reads the activity's selectedDate.
        binding.spinner.setSelection(period.ordinal());
        refreshUi();
    }

    @Override
    public void onItemClick(AppUsageItem item, ImageView imageView) {
        Timber.d("click :: %s", item.toString());
        ((MainActivity) requireActivity()).showStatsDetail(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        binding = FragmentStatisticsBinding.inflate(inflater, container, false);
        // A load that ran for an earlier view lost its observer with that view.
        isLoading = false;
        // Calling the factory's create directly builds a new AppUsageViewModel for every view
        // instead of reusing one from a ViewModelStore.
        viewModel = new ViewModelProvider.AndroidViewModelFactory(requireActivity().getApplication()).create(AppUsageViewModel.class);
        TimeRangeAdapter timeRangeAdapter = new TimeRangeAdapter(requireContext(),
                phosphorus.app.usage.screen.time.R.layout.spinner_item);
        binding.spinner.setAdapter(timeRangeAdapter);
        // Restores the activity's period without animation.
        binding.spinner.setSelection(((MainActivity) requireActivity()).period.ordinal(), false);
        binding.spinner.setOnItemSelectedListener(((MainActivity) requireActivity()).itemSelectedListener);
        LinearLayoutManager manager = new LinearLayoutManager(requireContext());
        binding.recyclerView.setLayoutManager(manager);
        binding.dateNavigator.backButton.setOnClickListener(this::onBackClick);
        binding.dateNavigator.forwardButton.setOnClickListener(this::onForwardClick);
        binding.recyclerView.setAdapter(this.adapter);
        // The lambda keeps the savedInstanceState from this call for later refreshes.
        binding.swipeRefresh.setOnRefreshListener(() -> onRefresh(savedInstanceState));
        // onCreateView starts no load itself. The first load comes from these observers or from
        // onSelected.
        viewModel.getAllPackageCategories().observe(getViewLifecycleOwner(),
                (packageCategories) -> onPackagesLoaded(savedInstanceState, packageCategories));
        viewModel.getWhitelistApps().observe(getViewLifecycleOwner(),
                whitelist -> onWhitelistLoaded(savedInstanceState, whitelist));
        return binding.getRoot();
    }

}
