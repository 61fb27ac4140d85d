/*
 * A ViewModel that gives screens usage summaries, whitelist and category lists, and per-app
 * limits. Its three dependencies are injected from MainApp's component in init, so they are set
 * before any method can be called. Usage queries and limit writes run on the disk executor.
 * Whitelist, category and limit reads hand back the DAO's LiveData directly.
 */
package phosphorus.appusage.statistics

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import phosphorus.appusage.di.AppExecutors
import phosphorus.appusage.main.MainApp
import phosphorus.appusage.model.AppLimit
import phosphorus.appusage.model.Resource
import phosphorus.appusage.statistics.range.DateRange
import phosphorus.appusage.storage.AppDatabase
import phosphorus.appusage.storage.PackageCategory
import phosphorus.appusage.storage.Whitelist
import phosphorus.appusage.storage.usage.UsageStatsRepository
import javax.inject.Inject

class AppUsageViewModel(application: Application) : AndroidViewModel(application) {
    @Inject
    lateinit var usageRepository: UsageStatsRepository

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var appDatabase: AppDatabase

    fun getWhitelistApps(): LiveData<List<Whitelist>> = appDatabase.usageDao.observeWhitelist()

    fun getAllPackageCategories(): LiveData<List<PackageCategory>> = appDatabase.usageDao.observeCategories()

    /**
     * Returns a new LiveData right away in the loading state. setValue needs the caller's main
     * thread, while the worker thread uses postValue. A null or empty app list is reported as an
     * error "not found" rather than as an empty success.
     */
    fun loadUsageForDate(range: DateRange): LiveData<Resource<UsageSummary>> {
        val result = MutableLiveData<Resource<UsageSummary>>()
        result.setValue(Resource.loading(null))
        appExecutors.diskIO.execute {
            val summary = usageRepository.getUsageStats(range)
            if (summary.apps.isNullOrEmpty()){
                result.postValue(Resource.error("not found", null))
            }else{
                result.postValue(Resource.success(summary))
            }
        }
        return result
    }

    /**
     * Fire-and-forget on the disk thread; the caller gets no completion signal or error.
     */
    fun saveAppLimit(appLimit: AppLimit) {
        appExecutors.diskIO.execute {
            appDatabase.usageDao.saveLimit(appLimit)
        }
    }

    fun getAppLimit(packageName: String) : LiveData<AppLimit> {
        return appDatabase.usageDao.observeLimit(packageName)
    }

    fun removeAppLimit(packageName: String) {
        appExecutors.diskIO.execute {
            appDatabase.usageDao.deleteLimit(packageName)
        }
    }

    /**
     * Runs after construction, so the lateinit fields are filled before any public method uses
     * them.
     */
    init {
        (application.applicationContext as MainApp).mainComponent.injectAppUsageViewModel(this)
    }
}
