/*
 * View model for the limits screen. Its dependency fields are filled by the main component's
 * injectAppLimitViewModel call in the constructor, so they are set once construction returns. The
 * one-shot usage read and all writes run on the disk executor. The observe methods return Room
 * LiveData that re-queries when its table changes, so a saved or removed limit reaches getLimits
 * observers without a manual refresh.
 */
package phosphorus.appusage.limits;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.pm.PackageManager;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import phosphorus.appusage.di.AppExecutors;
import phosphorus.appusage.main.MainApp;
import phosphorus.appusage.model.AppLimit;
import phosphorus.appusage.model.Resource;
import phosphorus.appusage.storage.AppDatabase;
import phosphorus.appusage.storage.UsageDao;
import phosphorus.appusage.storage.Whitelist;
import phosphorus.appusage.utils.TimeFormatter;
import phosphorus.appusage.utils.UsageUtils;

/**
 * Provides the limit rows with today's usage to {@link LimitsFragment}, and saves and removes
 * limits.
 */
public class AppLimitViewModel extends AndroidViewModel {
    AppExecutors executors;
    UsageStatsManager usageStatsManager;
    PackageManager packageManager;
    AppDatabase database;

    /**
     * The application must be the MainApp instance whose onCreate built mainComponent; the cast
     * fails for any other Application.
     */
    public AppLimitViewModel(Application application) {
        super(application);
        ((MainApp) application).getMainComponent().injectAppLimitViewModel(this);
    }

    /**
     * Runs on the disk executor. Ignored apps are left out of the "total" row.
     */
    private void loadUsage(MutableLiveData<Resource<List<LimitItem>>> liveData) {
        UsageDao dao = database.getUsageDao();
        // range[0] and range[1] are the start and end of today, passed to queryEvents as epoch
        // milliseconds.
        long[] range = TimeFormatter.getTodayRange();
        UsageEvents events = usageStatsManager.queryEvents(range[0], range[1]);
        // postValue rather than setValue, because this runs on the disk thread. The rows are built
        // from the stored limits, the raw events, the ignored apps and the categories.
        liveData.postValue(Resource.success(UsageUtils.buildAppUsageRows(
                getApplication(), dao.getAllLimits(), events, dao.getWhitelist(), dao.getCategories())));
    }

    /**
     * A fresh LiveData per call. Its value arrives only after the background load finishes.
     */
    public LiveData<Resource<List<LimitItem>>> getLimitItems() {
        MutableLiveData<Resource<List<LimitItem>>> liveData = new MutableLiveData<>();
        // Each call starts a new query and returns a new LiveData, so an observer that wants a
        // refresh must call again and observe the new object.
        executors.getDiskIO().execute(() -> loadUsage(liveData));
        return liveData;
    }

    // The ignored apps, whose rows are greyed.
    public LiveData<List<Whitelist>> getIgnoredApps() {
        // Room re-runs this query whenever the Whitelist table changes, so the greyed rows follow
        // additions and removals.
        return database.getUsageDao().observeWhitelist();
    }

    public LiveData<List<AppLimit>> getLimits() {
        return database.getUsageDao().observeLimits();
    }

    public void removeLimit(String packageName) {
        // The delete happens later on the disk thread. Observers of getLimits see it when the
        // AppLimit table invalidates.
        executors.getDiskIO().execute(() -> database.getUsageDao().deleteLimit(packageName));
    }

    public void saveLimit(AppLimit appLimit) {
        // Saving for a package that already has a limit replaces that row, because the insert uses
        // INSERT OR REPLACE.
        executors.getDiskIO().execute(() -> database.getUsageDao().saveLimit(appLimit));
    }
}
