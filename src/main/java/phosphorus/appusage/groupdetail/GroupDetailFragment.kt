/*
 * Shows one app category's usage for the date range chosen in the hosting MainActivity, together
 * with the category's time limit, and lets the user edit that limit, the category's app list and
 * the categories. The category comes from the "category" argument that newInstance sets.
 * onViewCreated ties the spinner and date navigator to the activity and observes the package
 * categories and the category limit. A change to package categories, a date selection passed back
 * through addDatePicker, or a pull-to-refresh each run updateDateNavigator, which sets the
 * navigator and calls loadStatistics. loadStatistics lets only one load run at a time through
 * statsLoading and puts its result into the GroupDetailAdapter field.
 */
package phosphorus.appusage.groupdetail

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import org.joda.time.LocalDate
import java.util.concurrent.TimeUnit
import phosphorus.app.usage.screen.time.R
import phosphorus.appusage.appdetail.AppCategory
import phosphorus.appusage.databinding.GroupDetailFragmentBinding
import phosphorus.appusage.editcategory.EditCategoryActivity
import phosphorus.appusage.editcategory.dialogs.AppSelectionDialog
import phosphorus.appusage.limits.DurationPickerFragment
import phosphorus.appusage.main.MainActivity
import phosphorus.appusage.main.SelectionListener
import phosphorus.appusage.main.TimeRangeAdapter
import phosphorus.appusage.main.base.BaseBillingFragment
import phosphorus.appusage.model.AppLimit
import phosphorus.appusage.model.Resource
import phosphorus.appusage.model.ResourceStatus
import phosphorus.appusage.statistics.AppUsageItem
import phosphorus.appusage.statistics.UsageSummary
import phosphorus.appusage.statistics.range.DateRange
import phosphorus.appusage.statistics.range.PeriodType
import phosphorus.appusage.storage.PackageCategory
import phosphorus.appusage.utils.DateChecks
import timber.log.Timber

class GroupDetailFragment : BaseBillingFragment(), SelectionListener, GroupDetailAdapter.GroupDetailListener {
    private val adapter = GroupDetailAdapter()
    private lateinit var category: AppCategory
    private lateinit var viewModel: UsageViewModel
    private lateinit var binding: GroupDetailFragmentBinding
    /**
     * True from the start of a load until its observer sees a non-LOADING result; while it is set,
     * loadStatistics returns early, so a request made during a load is dropped rather than queued.
     */
    private var statsLoading = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = GroupDetailFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The factory's create builds a fresh UsageViewModel each time the view is created; it is
        // not taken from a ViewModelStore.
        viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
            .create(UsageViewModel::class.java)
        adapter.listener = this
        // This local TimeRangeAdapter shadows the GroupDetailAdapter field, which is why the code
        // below refers to the field as this.adapter.
        val adapter = TimeRangeAdapter(requireContext(), R.layout.spinner_item)
        binding.groupSpinner.adapter = adapter
        // The spinner position is taken to be the PeriodType ordinal of the activity's period;
        // false selects it without animation.
        binding.groupSpinner.setSelection((requireActivity() as MainActivity).period.ordinal, false)
        binding.groupSpinner.onItemSelectedListener = (requireActivity() as MainActivity).itemSelectedListener
        binding.dateNavigator.backButton.setOnClickListener { v: View? ->
            (requireActivity() as MainActivity).moveToPrevious()
        }
        binding.dateNavigator.forwardButton.setOnClickListener { v: View? ->
            (requireActivity() as MainActivity).moveToNext()
        }
        // newInstance must have set this argument, because without it category is never assigned
        // and the getAppLimit call below throws; valueOf also throws for a name that is not in
        // AppCategory.
        val categoryValue = arguments?.getString("category")
        if (categoryValue != null) {
            category = AppCategory.valueOf(categoryValue)
            binding.title.text = category.getDisplayName(context)
        }
        binding.backButton.setOnClickListener { requireActivity().onBackPressed() }
        // The entrance animation is posted to run after the current pass: the title fades in and
        // slides to x 0 after 300 ms, and the back button fades in after 400 ms.
        binding.root.post {
            binding.backButton.animate().setStartDelay(400).alpha(1f)
            binding.title.animate().setStartDelay(300).alpha(1f).translationX(0f)
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = this.adapter
        // The list itself is ignored and only used as a trigger. Its first emission starts the
        // first load, and any later change to it reloads the statistics.
        viewModel.getAllPackageCategories().observe(viewLifecycleOwner, Observer<List<PackageCategory>> { packageCategories: List<PackageCategory>? -> updateDateNavigator() })
        viewModel.getAppLimit(category.name)
            .observe(viewLifecycleOwner, { appLimit: AppLimit? ->
                categoryLimit = appLimit
                // categoryLimit keeps the last observed limit, which is null when none is stored;
                // onEditLimit reads it.
                this.adapter.setBottomData(categoryLimit)
            })
        binding.swiperefresh.setOnRefreshListener {
            Timber.d("on refresh")
            updateDateNavigator()
        }
    }

    override fun setAdsEnabled(enabled: Boolean) {
        adapter.setShowChart(enabled)
    }

    override fun onEditCategories() {
        val intent = Intent(requireContext(), EditCategoryActivity::class.java)
        startActivity(intent)
    }

    /**
     * The arguments are not used because updateDateNavigator reads the date and range back from
     * the activity.
     */
    override fun onSelected(rangeType: PeriodType, currentDate: LocalDate) {
        updateDateNavigator()
    }

    private fun updateDateNavigator() {
        val activity = requireActivity() as MainActivity
        val currentDate = activity.selectedDate
        // No moving forward past today
        if (DateChecks.instance.isToday(currentDate)) {
            binding.dateNavigator.forwardButton.isEnabled = false
            binding.dateNavigator.forwardButton.alpha = 0.2f
        } else {
            binding.dateNavigator.forwardButton.isEnabled = true
            binding.dateNavigator.forwardButton.alpha = 1f
        }
        val dateRangeDecorator = activity.timeRangeDecorator
        // The range depends on the activity's current period decorator, for example a day or a
        // week containing currentDate.
        val dateRange = dateRangeDecorator.getRange(currentDate)
        binding.dateNavigator.selectedDate.text = dateRange.text
        loadStatistics(dateRange)
    }

    private fun loadStatistics(dateRange: DateRange) {
        Timber.d("loadstatistics")
        // These run before the guard, so even a dropped request hides noRecord and resets the
        // title.
        binding.noRecord.visibility = View.GONE
        binding.title.text = category.getDisplayName(binding.title.context)
        if (statsLoading) {
            return
        }
        statsLoading = true
        val refreshLayout = binding.swiperefresh
        refreshLayout.isRefreshing = true
        // The list slides down by the dimension and fades out over 200 ms. Only a SUCCESS with
        // data brings it back, so on ERROR it stays hidden behind noRecord.
        val animator = binding.recyclerView.animate().translationY(resources.getDimensionPixelSize(R.dimen.animation_translation_y).toFloat()).alpha(0f)
        animator.duration = 200
        // Every load that is not dropped adds one more observer, and each one is tied to the
        // view's lifecycle.
        viewModel.loadUsageData(dateRange, category).observe(viewLifecycleOwner, Observer<Resource<UsageSummary>> { summaryResource: Resource<UsageSummary>? ->
            if (summaryResource != null) {
                if (summaryResource.status == ResourceStatus.SUCCESS) {
                    val summary = summaryResource.data
                    // A SUCCESS with null data leaves the list faded out and noRecord hidden.
                    if (summary != null) {
                        this.adapter.setGroupData(summary)
                        binding.recyclerView.animate().translationY(0f).alpha(1f)
                    }
                } else if (summaryResource.status == ResourceStatus.ERROR) {
                    binding.noRecord.visibility = View.VISIBLE
                }
                // The guard clears on SUCCESS or ERROR, or with the view, so a resource that stays
                // LOADING blocks every later load of this view.
                if (summaryResource.status != ResourceStatus.LOADING) {
                    refreshLayout.isRefreshing = false
                    statsLoading = false
                }
            }
        })
    }

    override fun onStart() {
        super.onStart()
        (requireActivity() as MainActivity).addDatePicker(this)
    }

    override fun onStop() {
        super.onStop()
        (requireActivity() as MainActivity).removeDatePicker(this)
    }

    override fun onAppItemClick(item: AppUsageItem) {
        (requireActivity() as MainActivity).showStatsDetail(item)
    }

    private var categoryLimit: AppLimit? = null

    override fun onEditLimit() {
        if (categoryLimit == null) {
            // With no stored limit the picker opens at 0 ms; this new AppLimit is only saved if
            // the user sets a duration.
            categoryLimit = AppLimit(category, 0L)
        }
        val appLimit = categoryLimit
        val limitInMillisecond: Long = appLimit!!.limitInMillisecond
        val durationPickerFragment = DurationPickerFragment.newInstance(limitInMillisecond, category.getDisplayName(context))
        durationPickerFragment.listener = object : DurationPickerFragment.DurationListener {
            override fun onDurationSet(hr: Int, min: Int) {
                Timber.d("selected " + hr + " hr" + min + " min")
                // For example, 1 hr and 30 min gives 3,600,000 + 1,800,000 = 5,400,000 ms.
                val millis = (TimeUnit.HOURS.toMillis(hr.toLong())
                        + TimeUnit.MINUTES.toMillis(min.toLong()))
                // This changes the same object that categoryLimit refers to before it is saved.
                appLimit.limitInMillisecond = millis
                viewModel.saveAppLimit(appLimit)
            }

            override fun onDurationCleared() {
                viewModel.removeAppLimit(category.name)
            }
        }
        durationPickerFragment.show(parentFragmentManager, DurationPickerFragment::class.java.name)
    }

    override fun onEditAppList() {
        // The dialog receives the category id, and the tag "multi_select" identifies it in the
        // fragment manager.
        val appSelectionDialog = AppSelectionDialog.newInstance(category.getCategoryId())
        appSelectionDialog.show(parentFragmentManager, "multi_select")
    }

    override fun onDestroyView() {
        // The fragment can outlive its view, so the adapter stops calling back into it once the
        // view is gone.
        adapter.listener = null
        // A running load's observer goes with the view, so the next view may load again.
        statsLoading = false
        super.onDestroyView()
    }

    companion object {
        /**
         * appCategory must be an AppCategory constant name, because onViewCreated turns it back
         * into an enum with valueOf.
         */
        fun newInstance(appCategory: String): GroupDetailFragment {
            val fragment = GroupDetailFragment()
            val arguments = Bundle()
            arguments.putString("category", appCategory)
            fragment.arguments = arguments
            return fragment
        }
    }
}
