/*
 * Shows every app category and launchable app with its usage limit, and lets the user set or clear
 * those limits. loadApps reads installed apps and stored limits on the disk executor, builds the
 * list with categories first, then hands it to the adapter on the main thread. Tapping an item
 * opens a duration picker. The picker's callbacks write to or delete from the database on the disk
 * executor, update that item's limit in place, then refresh only that row on the main thread.
 */
package phosphorus.appusage.limits.edit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import phosphorus.app.usage.screen.time.R
import phosphorus.appusage.appdetail.AppCategory
import phosphorus.appusage.databinding.FragmentAppListBinding
import phosphorus.appusage.di.AppExecutors
import phosphorus.appusage.limits.DurationPickerFragment
import phosphorus.appusage.main.MainApp
import phosphorus.appusage.main.base.BaseBillingActivity
import phosphorus.appusage.model.AppLimit
import phosphorus.appusage.storage.AppDatabase
import phosphorus.appusage.utils.AppPrefs
import phosphorus.appusage.utils.UsageUtils
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber

class EditLimitActivity : BaseBillingActivity(), EditLimitAdapter.OnItemClickListener {
    private lateinit var binding: FragmentAppListBinding
    private lateinit var adapter: EditLimitAdapter

    @Inject
    lateinit var appDatabase: AppDatabase

    @Inject
    lateinit var appExecutors: AppExecutors

    override fun onCreate(savedInstanceState: Bundle?) {
        (application as MainApp).mainComponent.injectEditLimitActivity(this)

        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_limit)
        adapter = EditLimitAdapter(emptyList(), this)

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        // Posting to the root view delays the entrance animations until the view has been attached
        // and laid out.
        binding.root.post {
            binding.backButton.animate().alpha(1f).startDelay = 180
            binding.title.animate().alpha(1f).translationX(0f).duration = 200
        }

        binding.backButton.setOnClickListener { finish() }
        binding.swiperefresh.setOnRefreshListener {
            Timber.d("on refresh")
            loadApps()
        }

        loadApps()
    }

    /**
     * The banner loads only when ads are enabled and the stored preference allows them; otherwise
     * the ad view takes no space.
     */
    override fun setAdsEnabled(adsEnabled: Boolean) {
        if (adsEnabled && AppPrefs.shouldShowAds(this)) {
            loadBannerAd(binding.adView)
        } else {
            binding.adView.visibility = View.GONE
        }
    }

    /**
     * Called on create and on every swipe to refresh. It shows the spinner and fades the list out
     * while the rows are rebuilt from scratch.
     */
    fun loadApps() {
        binding.swiperefresh.isRefreshing = true

        binding.recyclerView.animate()
            .translationY(resources.getDimensionPixelSize(R.dimen.animation_translation_y).toFloat())
            .alpha(0f).duration = 200

        // Package manager and database queries run on the disk executor; only the finished list
        // reaches the UI thread.
        appExecutors.diskIO.execute {
            val launchableApps = UsageUtils.getLaunchableApps(packageManager)
            val limits = appDatabase.usageDao.getAllLimits()
            val items = mutableListOf<AppLimitItem>()

            // Categories come first, then the installed apps
            val categoryItems = AppCategory.values().map { category ->
                AppLimitItem(
                    category.getDisplayName(applicationContext),
                    category.name,
                    limits.find { category.name == it.packageName }?.limitInMillisecond,
                    null
                )
            }.filter { it.packageName != AppCategory.NONE.name }
                .sortedWith(LimitDescComparator())

            items.addAll(categoryItems)

            val appList = launchableApps.map { ai ->
                AppLimitItem(
                    UsageUtils.getDisplayName(ai.packageName, this),
                    ai.packageName,
                    limits.find { ai.packageName == it.packageName }?.limitInMillisecond,
                    ai
                )
            }.toList().sortedWith(LimitDescComparator())

            items.addAll(appList)

            // The adapter gets the whole new list at once, and the spinner stops only after the
            // items are in place.
            appExecutors.mainThread.execute {
                adapter.setItems(items)
                adapter.notifyDataSetChanged()
                binding.swiperefresh.isRefreshing = false
                binding.recyclerView.animate().translationY(0f).alpha(1f)
            }
        }
    }

    override fun onItemClick(item: AppLimitItem, position: Int) {
        // The picker opens on the current limit, or on zero when the item has no limit.
        val fragment = DurationPickerFragment.newInstance(item.limit ?: 0, item.name)
        fragment.listener = object : DurationPickerFragment.DurationListener {
            override fun onDurationSet(hr: Int, min: Int) {
                Timber.d("selected $hr hr$min min")

                // For example, 1 hr 30 min gives 3,600,000 + 1,800,000 = 5,400,000 ms.
                val totalDurationInMillis = TimeUnit.HOURS.toMillis(hr.toLong()) +
                        TimeUnit.MINUTES.toMillis(min.toLong())

                appExecutors.diskIO.execute {
                    // Items without app info are categories
                    val appLimit =
                        if (item.appInfo == null)
                            // packageName holds the category's enum name here, so valueOf maps it
                            // back to the same constant.
                            AppLimit(AppCategory.valueOf(item.packageName), totalDurationInMillis)
                        else AppLimit(item.packageName, totalDurationInMillis)

                    appDatabase.usageDao.saveLimit(appLimit)
                    // The item is updated in place, so the row shows the new limit without
                    // reloading the whole list.
                    item.limit = totalDurationInMillis

                    appExecutors.mainThread.execute {
                        adapter.notifyItemChanged(position)
                    }
                }
            }

            override fun onDurationCleared() {
                appExecutors.diskIO.execute {
                    // The delete uses packageName, which for a category item is the category's
                    // enum name.
                    appDatabase.usageDao.deleteLimit(item.packageName)
                    item.limit = null

                    appExecutors.mainThread.execute {
                        adapter.notifyItemChanged(position)
                    }
                }
            }
        }

        fragment.show(supportFragmentManager, DurationPickerFragment::class.java.name)
    }

    // Orders items by limit, highest first; items without a limit go last
    class LimitDescComparator<T> : Comparator<T> {
        /**
         * The arguments are swapped, which gives descending order, and compareValues puts null
         * before any number, so items with no limit go last. For example, a=60000, b=null gives
         * compareValues(null, 60000) = -1, so a comes first. Equal limits return 0, and the sort
         * keeps their original order.
         */
        override fun compare(a: T, b: T): Int = compareValues(
            (b as AppLimitItem).limit,
            (a as AppLimitItem).limit
        )
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(
                Intent(context, EditLimitActivity::class.java)
            )
        }
    }
}
