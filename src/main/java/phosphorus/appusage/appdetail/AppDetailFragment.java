/*
 * Shows one app's usage for the date range chosen in MainActivity: a bar chart, total time, launch
 * and notification counts, network traffic, a usage limit, an ignore switch and a category picker.
 * The package name arrives in the arguments set by newInstance. onCreateView reads it, wires the
 * views and calls refreshHeader, which builds the range from the activity's selected date and
 * observes the view model's usage LiveData; onUsageLoaded then renders its LOADING, SUCCESS or
 * ERROR state. Between onResume and onPause the fragment is registered with MainActivity as a date
 * listener, so each date or period change re-runs refreshHeader. Limit, ignore and category edits
 * go to AppDetailViewModel, and the views follow the stored values back through observed LiveData
 * rather than updating themselves directly.
 */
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

import androidx.core.content.ContextCompat;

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
import phosphorus.appusage.storage.Whitelist;
import phosphorus.appusage.utils.DateChecks;
import phosphorus.appusage.utils.NativeAdHelper;
import phosphorus.appusage.utils.NetworkUsageReader;
import phosphorus.appusage.utils.TimeFormatter;
import phosphorus.appusage.utils.UsageUtils;
import phosphorus.appusage.utils.chart.ChartAxisHelper;
import phosphorus.appusage.utils.chart.ValueMarkerView;
import phosphorus.appusage.utils.icon.GlideApp;
import timber.log.Timber;

/**
 * shows the graph for a specific app
 */
public class AppDetailFragment extends BaseBillingFragment implements SelectionListener {

    private AppDetailFragmentBinding binding; // view bindings
    private AppDetailViewModel viewModel; // view model
    /**
     * Stays null when the fragment has no arguments; loadAppUsage then skips loading.
     */
    private String packageName = null; // apps package name
    private String appLabel;

    /**
     * Built once in onCreateView and applied to the icon whenever the app is ignored.
     */
    private ColorMatrixColorFilter grayscaleFilter;
    /**
     * Null until the category LiveData first delivers. The spinner listener ignores selections
     * while it is null, so spinner events before the stored category is known are never written
     * back.
     */
    private AppCategory selectedCategory;


    /**
     * Show network usage or request permission to load it
     */
    private void showUsageOrRequestPermission(long[] range) {
        // Without the permission only the button is shown; the network figures load later from
        // onRequestPermissionsResult once access is granted.
        if (!hasPhoneStatePermission()) {
            binding.permissionButton.setVisibility(View.VISIBLE);
            binding.permissionButton.setOnClickListener(this::onRequestPermissionClick);
        } else {
            loadNetworkUsage(range);
        }
    }

    /**
     * Reset usage information to default
     */
    private void resetUsageViews() {
        // Used on ERROR so that figures from a previously loaded range are not left on screen.
        binding.setLaunchCount(0);
        binding.setNotificationCount(0);
        binding.setTotalUsage("0");
        binding.chart.clear();
        binding.chart.invalidate();
    }

    /**
     * Returns true if the read phone state is granted
     */
    private boolean hasPhoneStatePermission() {
        return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_DENIED;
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
        // A null resource is ignored and leaves the current views unchanged.
        if (data == null) return;


        // SUCCESS alone is not enough; a success without data falls through every branch and
        // changes nothing.
        if (data.status == ResourceStatus.SUCCESS && data.data != null) {
            UsageSummary summaryModel = data.data;
            // The same epoch array drives both the chart's axis and the network-stats query, so
            // the two always cover the same period.
            long[] rangeInMillis = DateRangeKt.getTimeRangeArray(range); // converting to epoch
            ChartAxisHelper.setupChart(binding.chart, new com.github.mikephil.charting.data.BarData(summaryModel.getSummary()),
                    rangeInMillis, summaryModel.getDailyAverage(), requireContext(), false);

            showUsageOrRequestPermission(rangeInMillis); // shows network usage or asks for the read phone state permission

            binding.setTotalUsage(TimeFormatter.formatDuration(summaryModel.getTotalTime(), requireContext(), true));
            // Index 0 is safe here because the view model posts SUCCESS only when the summary's
            // apps list is non-empty.
            binding.setLaunchCount(summaryModel.getApps().get(0).getLaunchCount());
            binding.setNotificationCount(summaryModel.getApps().get(0).getNotificationCount());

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
        ((MainActivity) requireActivity()).moveToPrevious();
    }

    /**
     * Moves to the next date
     */
    private void onNextClick(View v) {
        ((MainActivity) requireActivity()).moveToNext();
    }

    /**
     * Called when back arrow is clicked
     */
    private void onBackClick(View view) {
        requireActivity().onBackPressed();
    }


    /**
     * Animated the extra app info to visible
     */
    private void animateViewsIn() {
        // The back button fades in after 550 ms, the icon slides in after 250 ms and the name
        // starts at once, giving a staggered entrance.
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
        // The bound model is also read back by openLimitDialog, so it serves as the current limit;
        // it is null when no limit is stored.
        binding.setModel(limit);
    }

    /**
     * Updates the Ignore switch UI
     */
    private void updateIgnoredState(Whitelist ignoredApp) {

        // A null row means the package is not in the whitelist, so the icon is shown in full
        // color.
        if (ignoredApp == null) {
            binding.ignoreSwitch.setChecked(false);
            binding.appIcon.clearColorFilter();

        } else {
            // The switch's change listener is already registered, so a state change made here also
            // reaches onIgnoreToggled.
            binding.ignoreSwitch.setChecked(true);
            binding.appIcon.setColorFilter(grayscaleFilter);
        }
    }

    /**
     * Called when ignore switch is toggled
     */
    private void onIgnoreToggled(CompoundButton v, boolean ignore) {
        // Only the database is written here; the switch and icon are updated when
        // getIgnoredLiveData delivers the new row.
        if (ignore) {
            viewModel.addIgnored(packageName);
        } else {
            viewModel.removeIgnored(packageName);
        }
    }

    /**
     * Selects appropriate category for spinner selection
     */
    private void selectCategory(AppCategory category) {
        // Recording the category before moving the spinner makes the listener see pos matching
        // selectedCategory and skip a redundant save.
        selectedCategory = category;
        // The position is the ordinal because CategoryAdapter lists AppCategory.values() in
        // declaration order; false turns off the selection animation.
        binding.categorySpinner.setSelection(category.ordinal(), false);
    }

    /**
     * Loads and parses {@link NetworkStatsManager} information for this specific application's
     * network usage
     */
    private void loadNetworkUsage(long[] range) {
        binding.permissionButton.setVisibility(View.GONE);
        // A uid of -1 means the package could not be resolved, and the whole network section is
        // hidden instead.
        int uid = UsageUtils.getUid(requireContext(), packageName);
        if (uid != -1) {
            setUsageVisibility(View.VISIBLE);
            NetworkStatsManager stats = (NetworkStatsManager) requireContext().getSystemService(
                    Context.NETWORK_STATS_SERVICE);
            NetworkUsageReader reader = new NetworkUsageReader(stats, uid, range);
            // A failed read returns -1; it is shown and summed as 0 bytes.
            long mobileReceivedBytes = Math.max(0, reader.getMobileRxBytes(requireContext()));
            // Totals add the clamped values. For example, a failed mobile read (-1 becomes 0) plus
            // 2048 Wi-Fi bytes shows a total of 2048 bytes.
            long wifiReceivedBytes = Math.max(0, reader.getWifiRxBytes());
            binding.receivedUsage.mobileValue.setText(Formatter.formatShortFileSize(requireContext(), mobileReceivedBytes));
            binding.receivedUsage.wifiValue.setText(Formatter.formatShortFileSize(requireContext(), wifiReceivedBytes));
            binding.receivedUsage.totalValue.setText(Formatter.formatShortFileSize(requireContext(), mobileReceivedBytes + wifiReceivedBytes));

            // Sent traffic mirrors the received block above, with the same clamping of failed
            // reads to 0.
            long mobileSentBytes = Math.max(0, reader.getMobileTxBytes(requireContext()));
            long wifiSentBytes = Math.max(0, reader.getWifiTxBytes());
            binding.sentUsage.mobileValue.setText(Formatter.formatShortFileSize(requireContext(), mobileSentBytes));
            binding.sentUsage.wifiValue.setText(Formatter.formatShortFileSize(requireContext(), wifiSentBytes));
            binding.sentUsage.totalValue.setText(Formatter.formatShortFileSize(requireContext(), mobileSentBytes + wifiSentBytes));


        } else {
            setUsageVisibility(View.GONE);
        }
    }

    /**
     * Loads app usage
     */
    private void loadAppUsage(DateRange selectedDateRange) {
        // Both panels are hidden before the new request, and the progress bar appears once the
        // LOADING state arrives.
        binding.contentLayout.setVisibility(View.GONE);
        binding.errorView.setVisibility(View.GONE);
        // viewModel is null until onCreateView has created it.
        if (packageName != null && viewModel != null) {

            // Each call observes a fresh LiveData tied to the view lifecycle, so its observers are
            // dropped when the view is destroyed.
            viewModel.getUsageLiveData(selectedDateRange, packageName).observe(getViewLifecycleOwner(), (Resource<UsageSummary> summaryResource) -> onUsageLoaded(selectedDateRange, summaryResource));
        }
    }

    /**
     * Creates a new instance of this class
     */
    public static AppDetailFragment newInstance(String packageName) {
        AppDetailFragment fragment = new AppDetailFragment();
        Bundle args = new Bundle();
        // This key must match the one read back in onCreateView.
        args.putString("extra_app_package_name", packageName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Refresh the header
     */
    private void refreshHeader() {
        // The date comes from the activity's shared state rather than from onSelected's
        // parameters, so every caller renders the same date.
        org.joda.time.LocalDate selectedDate = ((MainActivity) requireActivity()).selectedDate;
        boolean isTodaySelected = DateChecks.instance.isToday(selectedDate);
        // disables next if next date is in the future
        if (isTodaySelected) {
            // Moving forward from today would reach a future date, so the button is disabled and
            // dimmed to 20% alpha.
            binding.dateHeader.forwardButton.setEnabled(false);
            binding.dateHeader.forwardButton.setAlpha(0.2f);
        } else {
            binding.dateHeader.forwardButton.setEnabled(true);
            binding.dateHeader.forwardButton.setAlpha(1f);
        }
        // constructs a date range of this day
        DateRange dateRange = ((MainActivity) requireActivity()).timeRangeDecorator.getRange(selectedDate);
        binding.dateHeader.selectedDate.setText(dateRange.getText());

        loadAppUsage(dateRange);
    }

    /**
     * Requests {@code android.permission.READ_PHONE_STATE} permission.
     */
    private void requestPhoneStatePermission() {
        // Request code 11 must match the check in onRequestPermissionsResult.
        requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 11);
    }

    /**
     * Sets the visibility of all views that show network usage information
     *
     * @param visibility either {@link View#GONE} or {@link View#VISIBLE}
     */
    private void setUsageVisibility(int visibility) {
        // Both cards share one visibility, so received and sent traffic are always shown or hidden
        // together.
        binding.receivedUsage.getRoot().setVisibility(visibility);
        binding.sentUsage.getRoot().setVisibility(visibility);
    }

    private void setupCategorySpinner() {
        // The adapter captures display names when it is built, so names renamed later appear only
        // after the spinner is recreated.
        CategoryAdapter adapter = new CategoryAdapter(requireContext());
        binding.categorySpinner.setAdapter(adapter);
        binding.categorySpinner.setSelection(Integer.MIN_VALUE, false);
        // The stored category loads on a background thread and arrives through selectCategory,
        // which fixes the spinner position.
        viewModel.getCategoryLiveData(packageName).observe(getViewLifecycleOwner(), this::selectCategory);
        binding.categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                if(selectedCategory != null && selectedCategory != adapter.getCategory(pos)) {
                    selectedCategory = adapter.getCategory(pos);
                    // The persisted value is the category id, not the spinner position, so the
                    // stored data does not depend on enum order.
                    viewModel.setCategory(packageName, selectedCategory.getCategoryId());
                    Timber.d("spinner selected pos  %d", pos);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }



    //region : configure lifecycle methods

    private void openLimitDialog() {
        // The limit comes from the last model bound by bindLimit; before any limit is stored it is
        // null, and a zero-length limit for this package is used instead.
        AppLimit currentLimit = binding.getModel();

        if (currentLimit == null)
            currentLimit = new AppLimit(packageName, 0);

        DurationPickerFragment durationPicker = DurationPickerFragment.newInstance(currentLimit.getLimitInMillisecond(), appLabel);
        // The anonymous listener needs an effectively final reference to the limit object.
        AppLimit finalCurrentLimit = currentLimit;
        durationPicker.setListener(new DurationPickerFragment.DurationListener() {

            @Override
            public void onDurationSet(int hour, int minute) {
                Timber.d("selected " + hour + " hr" + minute + " min");
                // For example, 1 h and 30 min give 3,600,000 + 1,800,000 = 5,400,000 ms.
                long limitInMillisecond = TimeUnit.HOURS.toMillis(hour) + TimeUnit.MINUTES.toMillis(minute);
                finalCurrentLimit.setLimitInMillisecond(limitInMillisecond);
                // The limit card refreshes when getLimitLiveData delivers the saved row, not from
                // this call.
                viewModel.saveLimit(finalCurrentLimit);
            }

            @Override
            public void onDurationCleared() {
                viewModel.clearLimit(packageName);
            }

        });
        durationPicker.show(getChildFragmentManager(), DurationPickerFragment.class.getName());

    }

    @Override
    public void onPause() {
        // Pairs with addDatePicker in onResume, so MainActivity stops notifying this fragment of
        // date changes while it is not resumed.
        super.onPause();
        ((MainActivity) requireActivity()).removeDatePicker(this);
    }

    @Override
    public void setAdsEnabled(boolean enabled) {
        if (enabled) {
            // When ads are disabled, the native ad view is hidden rather than loaded.
            NativeAdHelper.loadNativeAd(requireContext(), binding.nativeAd);
        } else {
            binding.nativeAd.nativeAdView.setVisibility(View.GONE);
        }

    }

    /**
     * Received permission state callback from android system and starts loading network information
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 11 is the one passed to requestPermissions in requestPhoneStatePermission.
        if (requestCode == 11) {
            // The permissions and grantResults arrays are parallel, so index i of one belongs to
            // index i of the other.
            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equals(Manifest.permission.READ_PHONE_STATE) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    // The range is read from the activity at this moment, not from the range the
                    // chart last showed.
                    loadNetworkUsage(((MainActivity) requireActivity()).getTimeRange());
                }
            }
        }
    }

    @Override
    public void onResume() {
        // Registration here, paired with removal in onPause, limits date callbacks to the resumed
        // period.
        super.onResume();
        ((MainActivity) requireActivity()).addDatePicker(this);
    }

    @Override
    public void onSelected(PeriodType type, org.joda.time.LocalDate date) {
        // The parameters are unused because refreshHeader reads the selected date straight from
        // MainActivity.
        refreshHeader();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Used as the shared-element enter transition, so the app icon animates in from the
        // previous screen.
        Transition shared =
                TransitionInflater.from(requireContext())
                        .inflateTransition(R.transition.shared_transition_app_icon);
        setSharedElementEnterTransition(shared);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // binding views
        binding = AppDetailFragmentBinding.inflate(inflater, container, false);

        // Zero saturation turns the icon gray, which updateIgnoredState applies while the app is
        // ignored.
        ColorMatrix grayScaleMatrix = new ColorMatrix();
        grayScaleMatrix.setSaturation(0f);
        grayscaleFilter = new ColorMatrixColorFilter(grayScaleMatrix);


        // creates the instance of the view model
        viewModel = new ViewModelProvider.AndroidViewModelFactory(requireActivity().getApplication()).create(AppDetailViewModel.class);

        // setup the chart
        ChartAxisHelper.styleChart(binding.chart);
        binding.chart.setMarker(new ValueMarkerView(requireContext(), R.layout.chart_marker, false));
        TimeRangeAdapter adapter = new TimeRangeAdapter(requireContext(), R.layout.spinner_item);
        binding.rangeSpinner.setAdapter(adapter);
        // The range spinner starts at the activity's current period, and its changes go to the
        // activity's own listener.
        binding.rangeSpinner.setSelection(((MainActivity) requireActivity()).period.ordinal(), false);
        binding.rangeSpinner.setOnItemSelectedListener(((MainActivity) requireActivity()).itemSelectedListener);
        binding.dateHeader.backButton.setOnClickListener(this::onPreviousClick);
        binding.dateHeader.forwardButton.setOnClickListener(this::onNextClick);

        Bundle args = getArguments();
        if (args != null) {
            // The key must match the one written in newInstance.
            packageName = args.getString("extra_app_package_name");
            // loading the app icon
            GlideApp.with(requireContext()).load(packageName).into(binding.appIcon);
            // The label is kept because openLimitDialog also passes it to the duration picker.
            appLabel = viewModel.getAppLabel(packageName);
            binding.appNameText.setText(appLabel); // sets the app label

            refreshHeader();
        }

        binding.backButton.setOnClickListener(this::onBackClick); // handling back button

        // Posting defers the animation until the view has been attached and laid out.
        binding.getRoot().post(this::animateViewsIn); // animating the extra app view

        // Shown only once loadNetworkUsage finds a uid.
        setUsageVisibility(View.GONE); // hides network usage view will be made visible when information is loaded
        binding.limitLayout.limitCard.setOnClickListener(this::onLimitCardClick); // click to change limit
        binding.limitLayout.limitButton.setOnClickListener(this::onLimitButtonClick);

        // These observers deliver only once the view lifecycle starts, by which time the ignore
        // switch listener below is registered.
        viewModel.getLimitLiveData(packageName).observe(getViewLifecycleOwner(), this::bindLimit); // observe and bind limit model
        viewModel.getIgnoredLiveData(packageName).observe(getViewLifecycleOwner(), this::updateIgnoredState);
        binding.ignoreSwitch.setOnCheckedChangeListener(this::onIgnoreToggled);

        // This runs after viewModel and packageName are set, because the spinner setup observes
        // the category for that package.
        setupCategorySpinner();

        return binding.getRoot();
    }

//endregion
}
