/*
 * Supplies the three main fragments to a ViewPager by position. Any position past 1 yields the
 * settings page.
 */
package phosphorus.appusage.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import phosphorus.appusage.limits.LimitsFragment
import phosphorus.appusage.screens.SettingsFragment
import phosphorus.appusage.statistics.StatisticsFragment

/**
 * The main screen's pages, in the order of the bottom navigation's items.
 */
class MainPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {
  override fun getCount() = 3

  /**
   * FragmentPagerAdapter calls this only when no fragment is already stored for the position, so
   * each page is created once per pager and then reused.
   */
  override fun getItem(position: Int): Fragment = when (position) {
    0 -> StatisticsFragment.newInstance()
    1 -> LimitsFragment.newInstance()
    else -> SettingsFragment.newInstance()
  }
}
