/*
 * Hosts a three-page ViewPager (stats, limits, settings) switched by a bottom navigation bar, plus
 * one floating button whose icon and action follow the page. It also owns the shared period
 * selection. setPeriod and the move methods update period, selectedDate and the PeriodStrategy,
 * then notify every registered SelectionListener, and getTimeRange turns the current choice into a
 * LongArray. Detail fragments open over the pager on the back stack. The total daily limit is
 * observed from AppUsageViewModel and edited through a duration picker.
 */
package phosphorus.appusage.main

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.util.EnumMap
import java.util.concurrent.TimeUnit
import org.joda.time.LocalDate
import phosphorus.app.usage.screen.time.R
import phosphorus.appusage.appdetail.AppDetailFragment
import phosphorus.appusage.databinding.MainActivityBinding
import phosphorus.appusage.groupdetail.GroupDetailFragment
import phosphorus.appusage.limits.DurationPickerFragment
import phosphorus.appusage.limits.edit.EditLimitActivity
import phosphorus.appusage.main.base.BaseBillingActivity
import phosphorus.appusage.model.AppLimit
import phosphorus.appusage.screens.PinFragment
import phosphorus.appusage.screens.SupportUsFragment
import phosphorus.appusage.statistics.AppUsageItem
import phosphorus.appusage.statistics.AppUsageViewModel
import phosphorus.appusage.statistics.range.DateRangeKt
import phosphorus.appusage.statistics.range.DayPeriodStrategy
import phosphorus.appusage.statistics.range.MonthPeriodStrategy
import phosphorus.appusage.statistics.range.PeriodStrategy
import phosphorus.appusage.statistics.range.PeriodType
import phosphorus.appusage.statistics.range.WeekPeriodStrategy
import phosphorus.appusage.utils.AppPrefs
import phosphorus.appusage.utils.TimeFormatter
import phosphorus.appusage.utils.UsageAccessUtils
import timber.log.Timber

class MainActivity : BaseBillingActivity() {
  private lateinit var binding: MainActivityBinding
  private lateinit var viewModel: AppUsageViewModel

  private var totalLimit: AppLimit? = null
  /**
   * Each listener receives period and date on every change until it calls removeDatePicker.
   */
  private val datePickers = ArrayList<SelectionListener>()

  @JvmField var period = PeriodType.DAILY
  @JvmField var selectedDate: LocalDate = LocalDate.now()
  lateinit var timeRangeDecorator: PeriodStrategy

  /**
   * setPeriod uses the position as an index into PeriodType.values() and into its 0–2 strategy
   * cases, so the order of the choices must match both.
   */
  @JvmField var itemSelectedListener = object : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
      setPeriod(position)
    }

    override fun onNothingSelected(adapterView: AdapterView<*>?) {}
  }

  // Swaps the floating button's icon and action to match the selected page
  private val pageCallback = object : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
      super.onPageSelected(position)
      when (position) {
        0 -> {
          showActionIcon(R.drawable.ic_hourglass)
          binding.mainFab.setOnClickListener { showLimitDialog() }
        }
        1 -> {
          showActionIcon(R.drawable.ic_plus)
          binding.mainFab.setOnClickListener { EditLimitActivity.start(this@MainActivity) }
        }
        2 -> {
          showActionIcon(R.drawable.ic_like)
          binding.mainFab.setOnClickListener {
            SupportUsFragment().show(supportFragmentManager, "Support")
          }
        }
      }
    }
  }

  /**
   * Returning true keeps the tapped item shown as selected. Passing false switches pages without
   * the scroll animation.
   */
  private val navigationListener = BottomNavigationView.OnNavigationItemSelectedListener { item ->
    when (item.itemId) {
      R.id.menu_stats -> binding.pager.setCurrentItem(0, false)
      R.id.menu_limits -> binding.pager.setCurrentItem(1, false)
      R.id.menu_settings -> binding.pager.setCurrentItem(2, false)
      else -> {}
    }
    true
  }

  fun addDatePicker(datePickerInterface: SelectionListener) {
    datePickers.add(datePickerInterface)
  }

  /**
   * Asks the current strategy for the range that holds selectedDate, so timeRangeDecorator must
   * already be set, which onCreate does.
   */
  fun getTimeRange(): LongArray {
    val range = timeRangeDecorator.getRange(selectedDate)
    return DateRangeKt.getTimeRangeArray(range)
  }

  fun moveToNext() {
    selectedDate = timeRangeDecorator.nextRange(selectedDate)
    notifyDatePickers()
  }

  fun moveToPrevious() {
    selectedDate = timeRangeDecorator.previousRange(selectedDate)
    notifyDatePickers()
  }

  fun removeDatePicker(datePickerInterface: SelectionListener) {
    datePickers.remove(datePickerInterface)
  }

  private fun notifyDatePickers() {
    // Listeners must not add or remove pickers inside onSelected, because the list is being
    // iterated.
    for (listener in datePickers) listener.onSelected(period, selectedDate)
  }

  fun showAppDetail(packageName: String) {
    val myFragment = AppDetailFragment.newInstance(packageName)
    showFragment(myFragment)
  }

  fun showStatsDetail(item: AppUsageItem) {
    showAppDetail(item.packageName)
  }

  fun showGroupDetail(name: String) {
    val myFragment = GroupDetailFragment.newInstance(name)
    showFragment(myFragment)
  }

  override fun onBackPressed() {
    // Return to the stats tab before leaving the app
    if (supportFragmentManager.findFragmentById(R.id.main_activity_container) == null) {
      if (binding.bottomNavigation.getSelectedItemId() != R.id.menu_stats) {
        // Selecting stats fires navigationListener, which moves the pager to page 0; the return
        // consumes the Back press.
        binding.bottomNavigation.setSelectedItemId(R.id.menu_stats)
        return
      }
    }
    super.onBackPressed()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    (application as MainApp).mainComponent.injectMainActivity(this)
    timeRangeDecorator = DayPeriodStrategy(this)
    TimeFormatter.labelCache = EnumMap(TimeFormatter.TimeLabel::class.java)
    binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
    // Calling the factory's create directly builds a new instance on each onCreate instead of
    // taking one from the activity's ViewModelStore.
    viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(application).create(AppUsageViewModel::class.java)
    viewModel.getAppLimit("total").observe(this, object : Observer<AppLimit> {
      override fun onChanged(t: AppLimit?) {
        totalLimit = t
      }
    })

    binding.pager.addOnPageChangeListener(pageCallback)
    binding.pager.adapter = MainPagerAdapter(supportFragmentManager)
    binding.bottomNavigation.setOnNavigationItemSelectedListener(navigationListener)
    AppPrefs.incrementLaunchForAds(this)
    if (AppPrefs.getPin(this) != null && AppPrefs.isAskPinDigitox(this)) {
      val pinFragment = PinFragment.newInstance(1)
      pinFragment.show(supportFragmentManager, "PinFragment")
    }

    // Page 0 gets its icon and action here, because pageCallback reacts only to page changes.
    if (savedInstanceState == null) {
      binding.mainFab.setImageResource(R.drawable.ic_hourglass)
      binding.mainFab.setOnClickListener { showLimitDialog() }
      timeRangeDecorator = DayPeriodStrategy(this)
    }
  }

  /**
   * Without a loaded limit, a new "total" limit of 0 is used. Otherwise the observed object itself
   * is changed before saving. For example, 1 h 30 min becomes 3,600,000 + 1,800,000 = 5,400,000
   * ms.
   */
  private fun showLimitDialog() {
    val appLimit = totalLimit ?: AppLimit("total", 0L)
    val current = appLimit.limitInMillisecond
    val durationPicker = DurationPickerFragment.newInstance(current, getString(R.string.total_daily_usage))
    durationPicker.listener = object : DurationPickerFragment.DurationListener {
      override fun onDurationSet(hours: Int, minutes: Int) {
        Timber.d("selected $hours hr$minutes min")
        appLimit.limitInMillisecond = TimeUnit.HOURS.toMillis(hours.toLong()) + TimeUnit.MINUTES.toMillis(minutes.toLong())
        viewModel.saveAppLimit(appLimit)
      }

      override fun onDurationCleared() {
        viewModel.removeAppLimit("total")
      }
    }
    durationPicker.show(supportFragmentManager, DurationPickerFragment::class.java.name)
  }

  private fun showActionIcon(iconRes: Int) {
    // rotation(0) is absolute after a relative half turn, so the button always ends upright at
    // full size with the new icon.
    binding.mainFab.animate().rotationBy(180.0f).scaleX(0.1f).scaleY(0.1f).withEndAction {
      binding.mainFab.setImageResource(iconRes)
      binding.mainFab.animate().rotation(0.0f).scaleX(1.0f).scaleY(1.0f).start()
    }.start()
  }

  public override fun setAdsEnabled(enabled: Boolean) {
  }

  override fun onResume() {
    super.onResume()
    UsageAccessUtils.checkUsageAccess(this, supportFragmentManager)
    intent?.let {
      // Runs on every resume, reselecting the tab from the launching intent, or stats by default.
      binding.bottomNavigation.setSelectedItemId(it.getIntExtra(EXTRA_MENU_ID, R.id.menu_stats))
    }
  }

  /**
   * The back-stack entry lets Back remove the fragment. commitAllowingStateLoss commits even after
   * state is saved, and such a commit may not be restored.
   */
  private fun showFragment(fragment: Fragment) {
    supportFragmentManager.beginTransaction().apply {
      setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out)
      add(R.id.main_activity_container, fragment, "AppDetailFragment")
      addToBackStack(null)
        .commitAllowingStateLoss()
    }
  }

  /**
   * Resets to today and picks the strategy: 0 day, 1 week, 2 month. Other positions keep the
   * current strategy.
   */
  private fun setPeriod(position: Int) {
    selectedDate = LocalDate.now()
    period = PeriodType.values()[position]
    when (position) {
      0 -> timeRangeDecorator = DayPeriodStrategy(this)
      1 -> timeRangeDecorator = WeekPeriodStrategy(this)
      2 -> timeRangeDecorator = MonthPeriodStrategy(this)
    }
    notifyDatePickers()
  }

  companion object {
    /**
     * Intent extra holding the bottom-navigation item id that onResume selects.
     */
    const val EXTRA_MENU_ID = "extra_menu_id"
  }
}
