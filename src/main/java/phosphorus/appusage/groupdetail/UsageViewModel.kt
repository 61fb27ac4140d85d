/*
 * Exposes one category's usage summary as LiveData and gives the screens access to stored
 * categories and per-app limits. Its dependencies are field-injected from the application's
 * component when it is built, so every method can rely on them. Usage loading and limit writes run
 * on the disk executor. Reads of categories and limits hand back the DAO's own LiveData.
 */
package phosphorus.appusage.groupdetail

import android.app.Application
import android.app.usage.UsageStatsManager
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import phosphorus.appusage.appdetail.AppCategory
import phosphorus.appusage.di.AppExecutors
import phosphorus.appusage.main.MainApp
import phosphorus.appusage.model.AppLimit
import phosphorus.appusage.model.Resource
import phosphorus.appusage.statistics.UsageSummary
import phosphorus.appusage.statistics.range.DateRange
import phosphorus.appusage.storage.AppDatabase
import phosphorus.appusage.storage.PackageCategory
import phosphorus.appusage.storage.usage.UsageStatsRepository

class UsageViewModel(application: Application) : AndroidViewModel(application) {

    @Inject
    lateinit var usageStatsManager : UsageStatsManager
    @Inject
    lateinit var packageManager : PackageManager
    @Inject
    lateinit var appDatabase : AppDatabase
    @Inject
    lateinit var appExecutors : AppExecutors
    @Inject
    lateinit var usageRepository: UsageStatsRepository

    /**
     * Injection has to run in init, because touching any lateinit field before it is assigned
     * throws.
     */
    init {
        (application.applicationContext as MainApp).mainComponent.injectUsageViewModel(this)
    }

    /**
     * Loads usage data with PackageNames that are in given category.
     */
    fun loadUsageData(range: DateRange, category: AppCategory): LiveData<Resource<UsageSummary>> {
        val result = MutableLiveData<Resource<UsageSummary>>()
        // The loading state is set synchronously, so an observer attached to the returned LiveData
        // sees it before any result arrives; setting value this way requires the calling thread to
        // be the main thread.
        result.value = Resource.loading(null)

        // The repository query runs on the disk thread, so results go back through postValue and
        // not value.
        appExecutors.diskIO.execute {
            val usage = usageRepository.getUsageStats(
                    range = range,
                    category = category.categoryId,
                    includeChart = true
            )

            // A null or empty app list ends the work with an error holding null data, and the
            // summary is left uncolored.
            if (usage.apps.isNullOrEmpty()) {
                result.postValue(Resource.error("not found", null))
                return@execute
            }
            // The category's color resource is resolved into a color int here, before the success
            // value is posted.
            usage.summary.color = ContextCompat.getColor(getApplication(),
                    category.colorRes)
            result.postValue(Resource.success(usage))
        }
        return result
    }

    fun getAllPackageCategories(): LiveData<List<PackageCategory>> {
        return appDatabase.usageDao.observeCategories()
    }

    fun getAppLimit(packageName: String): LiveData<AppLimit> {
        return appDatabase.usageDao.observeLimit(packageName)
    }

    /**
     * The write is fire-and-forget and reports no result; observers of getAppLimit pick up the
     * change through the DAO.
     */
    fun saveAppLimit(appLimit: AppLimit) {
        appExecutors.diskIO.execute {
            appDatabase.usageDao.saveLimit(appLimit)
        }
    }

    fun removeAppLimit(packageName: String) {
        appExecutors.diskIO.execute {
            appDatabase.usageDao.deleteLimit(packageName)
        }
    }
}
