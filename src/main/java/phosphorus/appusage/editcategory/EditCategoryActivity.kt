/*
 * Shows one pager page and tab per app category, with each page listing the installed apps
 * assigned to that category. A database observer reloads the app list whenever category
 * assignments change: apps are loaded and grouped by category id on the disk executor, then handed
 * to the pager adapter on the main thread. A progress bar stands in for the pager during each
 * reload. The edit button opens a selection dialog for the current page's category and is hidden
 * on the NONE page. That rule is reapplied on every page change and after every reload.
 */
package phosphorus.appusage.editcategory

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import javax.inject.Inject
import phosphorus.app.usage.screen.time.R
import phosphorus.appusage.appdetail.AppCategory
import phosphorus.appusage.databinding.TabbedPagerBinding
import phosphorus.appusage.di.AppExecutors
import phosphorus.appusage.editcategory.dialogs.AppSelectionDialog
import phosphorus.appusage.main.MainApp
import phosphorus.appusage.main.base.BaseBillingActivity
import phosphorus.appusage.model.AppItem
import phosphorus.appusage.model.AppItemLoader
import phosphorus.appusage.storage.AppDatabase
import phosphorus.appusage.storage.PackageCategory
import phosphorus.appusage.utils.AppPrefs
import phosphorus.appusage.utils.icon.GlideApp

class EditCategoryActivity : BaseBillingActivity() {
  private lateinit var categoryAdapter: CategoryPagerAdapter

  private lateinit var binding: TabbedPagerBinding

  @Inject
  lateinit var appExecutors: AppExecutors

  @Inject
  lateinit var appDatabase: AppDatabase

  /**
   * Enum declaration order fixes the index used for pager pages, tabs and category lookups, so all
   * three must stay in step.
   */
  private val categories = AppCategory.values().toList()

  private val pageChangeListener: ViewPager2.OnPageChangeCallback =
    object : ViewPager2.OnPageChangeCallback() {
      override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        updateFabVisibility(position)
      }
    }

  override fun setAdsEnabled(enabled: Boolean) {
    // The banner loads only when the caller enables ads and the stored preferences allow them;
    // otherwise the ad view is removed from layout.
    if (!enabled || !AppPrefs.shouldShowAds(this)) {
      binding.adView.visibility = View.GONE
    } else {
      loadBannerAd(binding.adView)
    }
  }

  override fun onPause() {
    // The page callback is active only between onResume and onPause, so page changes while paused
    // do not update the button.
    binding.pager.unregisterOnPageChangeCallback(pageChangeListener)
    super.onPause()
  }

  override fun onResume() {
    super.onResume()
    binding.pager.registerOnPageChangeCallback(pageChangeListener)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    (application as MainApp).mainComponent.injectEditCategoryActivity(this)
    super.onCreate(savedInstanceState)
    binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_category)

    //initiate the animation
    binding.root.post {
      binding.backButton.animate()
        .alpha(1f)
        .setStartDelay(180L)
      binding.title.animate()
        .alpha(1f)
        .translationX(0f)
        .setDuration(200L)
    }

    binding.backButton.setOnClickListener { finish() }
    val glide = GlideApp.with(this)
    categoryAdapter = CategoryPagerAdapter(glide, categories)
    setupTabs()
    binding.editAppList.setOnClickListener {
      showMultiSelectDialog()
    }
    appDatabase.usageDao
      .observeCategories()
      .observe(
        this, Observer { packageCategories: List<PackageCategory> ->
          // Refresh the tab title.
          val currentTabPosition = binding.tabLayout.selectedTabPosition
          val tab = binding.tabLayout.getTabAt(currentTabPosition)
          // With mediator auto refresh off, only the selected tab's title is rebuilt here; other
          // tabs keep the titles set at attach time.
          tab?.text = categories[currentTabPosition].getDisplayName(applicationContext)
          populateApps(packageCategories)
        }
      )
  }

  private fun showMultiSelectDialog() {
    val appCategory = categories[binding.pager.currentItem]
    val appSelectionDialog = AppSelectionDialog.newInstance(appCategory.categoryId)
    appSelectionDialog.show(supportFragmentManager, "multi_select")
  }

  private fun updateFabVisibility(position: Int) {
    binding.editAppList.visibility = if (categories[position] == AppCategory.NONE) {
      View.GONE
    } else {
      View.VISIBLE
    }
  }

  private fun setupTabs() {
    binding.pager.adapter = categoryAdapter
    // Auto refresh is off, so tab titles are not rebuilt on adapter changes; the category
    // observer resets the selected tab's title itself.
    TabLayoutMediator(
      binding.tabLayout, binding.pager, false
    ) { tab: TabLayout.Tab, position: Int ->
      tab.text = categories[position].getDisplayName(applicationContext)
    }.attach()
  }

  private fun populateApps(packageCategories: List<PackageCategory>) {
    // Hiding the pager while loading keeps stale pages out of view until setData runs.
    binding.progress.visibility = View.VISIBLE
    binding.pager.visibility = View.GONE
    appExecutors.diskIO.execute {
      val list = AppItemLoader.loadAppItems(packageManager, packageCategories)
      // Group the loaded apps by category id.
      val map: MutableMap<Int, MutableList<AppItem>> = LinkedHashMap()
      for (item in list) {
        val categoryId = item.categoryId
        var apps = map[categoryId]
        if (apps == null) {
          apps = ArrayList<AppItem>()
          map[categoryId] = apps
        }
        apps.add(item)
      }
      // Adapter and views are touched only on the main thread, after grouping finishes off it.
      appExecutors.mainThread.execute {
        try {
          categoryAdapter.setData(map)
          binding.progress.visibility = View.GONE
          binding.pager.visibility = View.VISIBLE
          // The page may have changed during loading, so visibility is recomputed from the pager's
          // current item.
          updateFabVisibility(binding.pager.currentItem)
        } catch (e: Exception) {
          // Ignored.
        }
      }
    }
  }
}
