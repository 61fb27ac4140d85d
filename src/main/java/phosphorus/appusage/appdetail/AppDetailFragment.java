package phosphorus.appusage.appdetail;

import android.Manifest;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.text.format.Formatter;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import androidx.lifecycle.ViewModelProvider;

import c.h.d.a;

import java.util.concurrent.TimeUnit;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.databinding.AppDetailFragmentBinding;
import phosphorus.appusage.main.MainActivity;
import phosphorus.appusage.main.SelectionListener;
import phosphorus.appusage.main.TimeRangeAdapter;
import phosphorus.appusage.main.base.BaseBillingFragment;
import phosphorus.appusage.model.AppLimit;
import phosphorus.appusage.model.Resource;
import phosphorus.appusage.model.ResourceStatus;
import phosphorus.appusage.limits.DurationPickerFragment;
import phosphorus.appusage.statistics.UsageSummary;
import phosphorus.appusage.statistics.range.DateRange;
import phosphorus.appusage.statistics.range.DateRangeKt;
import phosphorus.appusage.statistics.range.PeriodType;
import phosphorus.appusage.storage.IgnoredApp;
import phosphorus.appusage.utils.DateChecks;
import phosphorus.appusage.utils.NativeAdHelper;
import phosphorus.appusage.utils.NetworkUsageReader;
import phosphorus.appusage.utils.TimeFormatter;
import phosphorus.appusage.utils.UsageUtils;
import phosphorus.appusage.utils.chart.ChartAxisHelper;
import phosphorus.appusage.utils.chart.ValueMarkerView;
import phosphorus.appusage.utils.icon.GlideApp;

/**
 * shows the graph for a specific app
 */
public class AppDetailFragment extends BaseBillingFragment implements SelectionListener {

    private AppDetailFragmentBinding binding; // view bindings
    private AppDetailViewModel viewModel; // view model
    private String packageName = null; // apps package name
    private String appLabel;

    /**
     * Built once in x0 and applied to the icon whenever the app is ignored.
     */
    private ColorMatrixColorFilter grayscaleFilter;
    /**
     * Stays null until the stored category arrives. The spinner listener writes nothing while it
     * is null.
     */
    private AppCategory selectedCategory;


    /**
     * Show network usage or request permission to load it
     */
    private void showUsageOrRequestPermission(long[] range) {
        if (!hasPhoneStatePermission()) {
            binding.permissionButton.setVisibility(View.VISIBLE);
            binding.permissionButton.setOnClickListener(this::onRequestPermissionClick);
        } else {
            loadUsageStats(range);
        }
    }

    /**
     * Reset usage information to default
     */
    private void resetUsageViews() {
        binding.setCount(0);
        binding.setSortOrder(0);
        binding.setAppName("0");
        binding.chart.g();
        binding.chart.invalidate();
    }

    /**
     * Returns true if the read phone state is granted
     */
    private boolean hasPhoneStatePermission() {
        // Any result other than PERMISSION_DENIED counts as granted.
        return a.a(t1(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_DENIED;
    }

    /**
     * Called when permission button is clicked
     */
    private void onRequestPermissionClick(View view) {
        requestPhoneStatePermission();
    }

    /**
     * Called when app usage information is loaded
     */
    private void onUsageLoaded(DateRange range, Resource<UsageSummary> data) {
        // A null resource leaves the views as they are.
        if (data == null) return;


        if (data.status == ResourceStatus.SUCCESS && data.data != null) {
            UsageSummary summaryModel = data.data;
            // The same millisecond range drives both the chart axis and the network query below.
            long[] rangeInMillis = DateRangeKt.toMillis(range); // converting to epoch
            ChartAxisHelper.setupChart(binding.chart, new d.b.a.a.e.a(summaryModel.getSummary()),
                    rangeInMillis, summaryModel.getEndTime(), t1(), false);

            showUsageOrRequestPermission(rangeInMillis); // shows network usage or asks for the read phone state permission

            binding.setAppName(TimeFormatter.formatDuration(summaryModel.getStartTime(), t1(), true));
            // Index 0 always exists here, because loadUsage posts success only when getApps() is
            // non-empty.
            binding.setCount(summaryModel.getApps().get(0).getRank());
            binding.setSortOrder(summaryModel.getApps().get(0).getPosition());

            binding.chart.invalidate();
            binding.progressBar.setVisibility(View.GONE);
            binding.contentLayout.setVisibility(View.VISIBLE);

        } else if (data.status == ResourceStatus.LOADING) {
            binding.contentLayout.setVisibility(View.GONE);
            binding.progressBar.setVisibility(View.VISIBLE);
        } else if (data.status == ResourceStatus.ERROR) {
            resetUsageViews();
            binding.progressBar.setVisibility(View.GONE);
            binding.contentLayout.setVisibility(View.GONE);
            binding.errorView.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Moves to the previous date
     */
    private void onPreviousClick(View v) {
        ((MainActivity) s1()).selectPreviousDate();
    }

    /**
     * Moves to the next date
     */
    private void onNextClick(View v) {
        ((MainActivity) s1()).selectNextDate();
    }

    /**
     * Called when back arrow is clicked
     */
    private void onBackClick(View view) {
        s1().onBackPressed();
    }


    /**
     * Animated the extra app info to visible
     */
    private void animateViewsIn() {
        // A 550 ms delay starts the fade once the icon finishes: 250 ms delay + 300 ms duration =
        // 550 ms.
        binding.backButton.animate()
                .alpha(1f)
                .setStartDelay(550);

        binding.appNameText.animate()
                .alpha(1f)
                .translationX(0f)
                .setDuration(300);

        binding.appIcon
                .animate()
                .alpha(1f)
                .translationX(0f)
                .setStartDelay(250)
                .setDuration(300);

    }

    /**
     * Called to open/create limit
     */
    private void onLimitCardClick(View v) {
        openLimitDialog();
    }

    /**
     * Called to open/create limit
     */
    private void onLimitButtonClick(View v) {
        openLimitDialog();
    }


    /**
     * Updates the limit UI
     */
    private void bindLimit(AppLimit limit) {
        binding.setModel(limit);
    }

    /**
     * Updates the Ignore switch UI
     */
    private void updateIgnoredState(IgnoredApp ignoredApp) {

        // No row means not ignored. Changing the checked state also calls onIgnoreToggled, which
        // writes the same state back through the view model.
        if (ignoredApp == null) {
            binding.ignoreSwitch.setChecked(false);
            binding.appIcon.clearColorFilter();

        } else {
            binding.ignoreSwitch.setChecked(true);
            binding.appIcon.setColorFilter(grayscaleFilter);
        }
    }

    /**
     * Called when ignore switch is toggled
     */
    private void onIgnoreToggled(CompoundButton v, boolean ignore) {
        AppDetailViewModel vm = viewModel;
        if (ignore) {
            vm.addIgnored(packageName);
        } else {
            vm.removeIgnored(packageName);
        }
    }

    /**
     * Selects appropriate category for spinner selection
     */
    private void selectCategory(AppCategory category) {
        // Record the category before moving the spinner. The listener then sees no change and
        // skips saving it again.
        selectedCategory = category;
        // Ordinal works as position only because CategoryAdapter lists values() in declaration
        // order.
        binding.categorySpinner.setSelection(category.ordinal(), false);
    }

    /**
     * Loads and parses {@link NetworkStatsManager} information for this specific application's
     * network usage
     */
    private void loadUsageStats(long[] range) {
        // The permission is held by now, so the request button is no longer needed.
        binding.permissionButton.setVisibility(View.GONE);
        int uid = UsageUtils.getUid(t1(), packageName);
        // A uid of -1 means no uid was found for the package, so the network section stays hidden.
        if (uid != -1) {
            setUsageVisibility(View.VISIBLE);
            NetworkStatsManager stats = (NetworkStatsManager) t1().getSystemService(
                    Context.NETWORK_STATS_SERVICE);
            NetworkUsageReader reader = new NetworkUsageReader(stats, uid, range);
            long mobileReceivedBytes = reader.getMobileRxBytes(t1());
            long wifiReceivedBytes = reader.getWifiRxBytes();
            binding.receivedUsage.mobileValue.setText(Formatter.formatShortFileSize(t1(), mobileReceivedBytes));
            binding.receivedUsage.wifiValue.setText(Formatter.formatShortFileSize(t1(), wifiReceivedBytes));
            // Total is mobile plus Wi-Fi, e.g. 2 MB + 3 MB shows as 5 MB.
            binding.receivedUsage.totalValue.setText(Formatter.formatShortFileSize(t1(), mobileReceivedBytes + wifiReceivedBytes));

            long mobileSentBytes = reader.getMobileTxBytes(t1());
            long wifiSentBytes = reader.getWifiTxBytes();
            binding.sentUsage.mobileValue.setText(Formatter.formatShortFileSize(t1(), mobileSentBytes));
            binding.sentUsage.wifiValue.setText(Formatter.formatShortFileSize(t1(), wifiSentBytes));
            binding.sentUsage.totalValue.setText(Formatter.formatShortFileSize(t1(), mobileSentBytes + wifiSentBytes));


        } else {
            setUsageVisibility(View.GONE);
        }
    }

    /**
     * Loads app usage
     */
    private void loadAppUsage(DateRange selectedDateRange) {
        // Content and error stay hidden until onUsageLoaded reports the new result.
        binding.contentLayout.setVisibility(View.GONE);
        binding.errorView.setVisibility(View.GONE);
        // packageName is null when no arguments were passed, and then nothing is loaded.
        if (packageName != null && viewModel != null) {

            viewModel.getUsageLiveData(selectedDateRange, packageName).observe(c0(), (Resource<UsageSummary> summaryResource) -> onUsageLoaded(selectedDateRange, summaryResource));
        }
    }

    /**
     * Creates a new instance of this class
     */
    public static AppDetailFragment newInstance(String packageName) {
        AppDetailFragment fragment = new AppDetailFragment();
        Bundle args = new Bundle();
        // This key must match the one read back in x0.
        args.putString("extra_app_package_name", packageName);
        fragment.A1(args);
        return fragment;
    }

    /**
     * Refresh the header
     */
    private void refreshHeader() {
        i.a.a.l today = ((MainActivity) s1()).selectedDate;
        boolean isTodaySelected = DateChecks.instance.isToday(today);
        // disables next if next date is in the future
        if (isTodaySelected) {
            // Today is the latest selectable day, so moving forward is blocked and the button is
            // dimmed.
            binding.dateHeader.nextButton.setEnabled(false);
            binding.dateHeader.nextButton.setAlpha(0.2f);
        } else {
            binding.dateHeader.nextButton.setEnabled(true);
            binding.dateHeader.nextButton.setAlpha(1f);
        }
        // constructs a date range of this day
        DateRange dateRange = ((MainActivity) s1()).rangeCalculator.rangeFor(today);
        binding.dateHeader.dateText.setText(dateRange.getLabel());

        // Every header refresh also reloads usage for the new range.
        loadAppUsage(dateRange);
    }

    /**
     * Requests {@code android.permission.READ_PHONE_STATE} permission.
     */
    private void requestPhoneStatePermission() {
        // Request code 11 must match the check in N0.
        r1(new String[]{Manifest.permission.READ_PHONE_STATE}, 11);
    }

    /**
     * Sets the visibility of all views that show network usage information
     *
     * @param visibility either {@link View#GONE} or {@link View#VISIBLE}
     */
    private void setUsageVisibility(int visibility) {
        binding.receivedUsage.q().setVisibility(visibility);
        binding.sentUsage.q().setVisibility(visibility);
    }

    private void setupCategorySpinner() {
        CategoryAdapter adapter = new CategoryAdapter(t1());
        binding.categorySpinner.setAdapter(adapter);
        binding.categorySpinner.setSelection(Integer.MIN_VALUE, false);
        // The stored category arrives later from a background load.
        viewModel.getCategoryLiveData(packageName).observe(c0(), this::selectCategory);
        binding.categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                // The null check stops the spinner's initial selection callback from overwriting
                // the stored category before it loads. The equality check skips the programmatic
                // selection made by selectCategory.
                if(selectedCategory != null && selectedCategory != adapter.getCategory(pos)) {
                    selectedCategory = adapter.getCategory(pos);
                    viewModel.setCategory(packageName, selectedCategory.getCategoryId());
                    j.a.a.a("spinner selected pos  %d", pos);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }



    //region : configure lifecycle methods

    private void openLimitDialog() {
        AppLimit currentLimit = binding.getModel();

        // With no saved limit the picker opens at 0 ms.
        if (currentLimit == null)
            currentLimit = new AppLimit(packageName, 0);

        DurationPickerFragment durationPicker = DurationPickerFragment.newInstance(currentLimit.getLimitInMillisecond(), appLabel);
        // An effectively final copy, so the anonymous listener can capture it.
        AppLimit finalCurrentLimit = currentLimit;
        durationPicker.setListener(new DurationPickerFragment.DurationListener() {

            @Override
            public void onDurationSet(int hour, int minute) {
                j.a.a.a("selected " + hour + " hr" + minute + " min");
                // Example: 1 h 30 min gives 3,600,000 + 1,800,000 = 5,400,000 ms.
                long limitInMillisecond = TimeUnit.HOURS.toMillis(hour) + TimeUnit.MINUTES.toMillis(minute);
                finalCurrentLimit.setLimitInMillisecond(limitInMillisecond);
                viewModel.saveLimit(finalCurrentLimit);
            }

            @Override
            public void onDurationCleared() {
                // Clearing deletes the limit by package name, whatever the picker showed.
                viewModel.clearLimit(packageName);
            }

        });
        durationPicker.V1(F(), DurationPickerFragment.class.getName());

    }

    @Override
    public void J0() {
        super.J0();
        ((MainActivity) s1()).addSelectionListener(this);
    }

    @Override
    public void setAdsEnabled(boolean enabled) {
        if (enabled) {
            NativeAdHelper.loadNativeAd(t1(), binding.nativeAd);
        } else {
            binding.nativeAd.adContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Received permission state callback from android system and starts loading network information
     */
    @Override
    public void N0(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 11) {
            // Grant results line up by index with the permissions array.
            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equals(Manifest.permission.READ_PHONE_STATE) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    // Reloads network usage for the range currently selected in the activity.
                    loadUsageStats(((MainActivity) s1()).getSelectedRange());
                }
            }
        }
    }

    @Override
    public void O0() {
        super.O0();
        ((MainActivity) s1()).removeSelectionListener(this);
    }

    @Override
    public void onSelected(PeriodType type, i.a.a.l date) {
        refreshHeader();
    }

    @Override
    public void t0(Bundle savedInstanceState) {
        super.t0(savedInstanceState);
        Transition shared =
                TransitionInflater.from(t1())
                        .inflateTransition(R.transition.shared_transition_app_icon);
        G1(shared);

    }

    @Override
    public View x0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // binding views
        binding = AppDetailFragmentBinding.inflate(inflater, container, false);

        ColorMatrix grayScaleMatrix = new ColorMatrix();
        // Saturation 0 turns the icon grayscale.
        grayScaleMatrix.setSaturation(0f);
        grayscaleFilter = new ColorMatrixColorFilter(grayScaleMatrix);


        // creates the instance of the view model
        viewModel = new ViewModelProvider.AndroidViewModelFactory(s1().getApplication()).create(AppDetailViewModel.class);

        // setup the chart
        ChartAxisHelper.styleChart(binding.chart);
        binding.chart.setMarker(new ValueMarkerView(t1(), R.layout.chart_marker, false));
        TimeRangeAdapter adapter = new TimeRangeAdapter(t1(), R.layout.spinner_item);
        binding.rangeSpinner.setAdapter(adapter);
        // Assumes the adapter's positions follow PeriodType declaration order.
        binding.rangeSpinner.setSelection(((MainActivity) s1()).selectedPeriod.ordinal(), false);
        binding.rangeSpinner.setOnItemSelectedListener(((MainActivity) s1()).periodSelectedListener);
        binding.dateHeader.previousButton.setOnClickListener(this::onPreviousClick);
        binding.dateHeader.nextButton.setOnClickListener(this::onNextClick);

        Bundle args = E();
        if (args != null) {
            // Must be set before refreshHeader, because loadAppUsage does nothing while
            // packageName is null.
            packageName = args.getString("extra_app_package_name");
            // loading the app icon
            GlideApp.with(t1()).r(packageName).t0(binding.appIcon);
            appLabel = viewModel.getAppLabel(packageName);
            binding.appNameText.setText(appLabel); // sets the app label

            refreshHeader();
        }

        binding.backButton.setOnClickListener(this::onBackClick); // handling back button

        // Posted so the animation starts after the view is attached.
        binding.q().post(this::animateViewsIn); // animating the extra app view

        // Shown only once loadUsageStats finds a uid.
        setUsageVisibility(View.GONE); // hides network usage view will be made visible when information is loaded
        binding.limitLayout.limitCard.setOnClickListener(this::onLimitCardClick); // click to change limit
        binding.limitLayout.limitButton.setOnClickListener(this::onLimitButtonClick);

        // Runs even when arguments were missing, and then queries with a null package name.
        viewModel.getLimitLiveData(packageName).observe(c0(), this::bindLimit); // observe and bind limit model
        viewModel.getIgnoredLiveData(packageName).observe(c0(), this::updateIgnoredState);
        binding.ignoreSwitch.setOnCheckedChangeListener(this::onIgnoreToggled);

        // Needs viewModel and packageName to be set, so it must stay after their assignment.
        setupCategorySpinner();

        return binding.q();
    }

//endregion
}
