/*
 * Supplies AppDetailFragment with one app's usage, limit, ignore state and category, backed by the
 * app database, PackageManager and a usage repository. The constructor asks MainApp's component to
 * fill the package-private fields, for which AppDetailViewModelInjector holds setters. Every write
 * and one-shot load is queued on the disk IO executor. Usage and category are returned as new
 * MutableLiveData filled by postValue from that thread, while limit and ignore state come straight
 * from DAO LiveData and so reflect later writes automatically.
 */
package phosphorus.appusage.appdetail;

import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.palette.graphics.Palette;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.di.AppExecutors;
import phosphorus.appusage.main.MainApp;
import phosphorus.appusage.model.AppLimit;
import phosphorus.appusage.model.Resource;
import phosphorus.appusage.statistics.UsageSummary;
import phosphorus.appusage.statistics.range.DateRange;
import phosphorus.appusage.storage.AppDatabase;
import phosphorus.appusage.storage.PackageCategory;
import phosphorus.appusage.storage.Whitelist;
import phosphorus.appusage.storage.usage.UsageStatsRepository;
import phosphorus.appusage.utils.UsageUtils;

/**
 * Provides data to {@link AppDetailFragment}
 */
public class AppDetailViewModel extends AndroidViewModel {


    //region: field
    AppExecutors executor;
    AppDatabase database;
    UsageStatsManager usageStatsManager;
    PackageManager packageManager;
    UsageStatsRepository usageRepository;
    //endregion

    public AppDetailViewModel(Application application) {
        super(application);

        ((MainApp)application.getApplicationContext())
                .getMainComponent()
                .injectAppDetailViewModel(this);
    }

    private int loadAppColor(String packageName) {
        // This metal color is the fallback when the icon cannot be read or yields no dominant
        // swatch.
        int resultColor = androidx.core.content.ContextCompat.getColor(getApplication().getApplicationContext(), R.color.metal);
        try {

            ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, 0);
            BitmapDrawable bitmapDrawable =
                    ((BitmapDrawable) appInfo.loadIcon(packageManager));
            Palette.Builder paletteBuilder = Palette.from(bitmapDrawable.getBitmap());
            // At most 16 colors are quantized from the icon before the most common one is chosen.
            paletteBuilder.maximumColorCount(16);
            Palette palette = paletteBuilder.generate();
            resultColor = palette.getDominantColor(resultColor); // parse application appropriate color


        } catch (Exception e) {
            //ignore
        }
        return resultColor;
    }

    private void insertIgnored(String packageName) {
        database.getUsageDao()
                .addWhitelist(new Whitelist(packageName));
    }

    private void loadCategory(String packageName, MutableLiveData<AppCategory> liveData) {

        try {

            ApplicationInfo info = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            // The category id is worked out from the package info together with the categories
            // stored in the database.
            int categoryId = UsageUtils.getCategoryId(info, database.getUsageDao().getCategories());
            // fromId can post null for an id with no constant. When the package is missing,
            // nothing is posted and observers never fire.
            liveData.postValue(AppCategory.fromId(categoryId));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void loadUsage(DateRange range, String packageName, MutableLiveData<Resource<UsageSummary>> liveData) {
        // This runs on the disk thread, hence postValue rather than setValue below.
        UsageSummary summary = usageRepository.getUsageStats(range, packageName, null, true);
        // An empty apps list is reported as ERROR, which is what lets the fragment read
        // apps.get(0) on SUCCESS.
        if (summary.getApps().isEmpty()) {
            liveData.postValue(Resource.error("not found", null));
        } else {
            int color = loadAppColor(packageName);
            // The bar data is tinted with the icon's dominant color before being posted.
            summary.getSummary().setColor(color);
            liveData.postValue(Resource.success(summary));

        }

    }

    //endregion

    //region: UI methods
    public String getAppLabel(String packageName) {
        return UsageUtils.getAppLabel(packageName, packageManager);
    }

    //endregion

    //region: database and api and live data

    private void deleteLimit(String packageName) {
        database.getUsageDao().deleteLimit(packageName);
    }

    private void deleteIgnored(String packageName) {
        database.getUsageDao()
                .removeWhitelist(packageName);
    }

    private void insertCategory(String packageName, int categoryId) {
        database.getUsageDao().setCategory(new PackageCategory(packageName, categoryId));
    }

    private void insertLimit(AppLimit limit) {
        database.getUsageDao().saveLimit(limit);
    }

    void clearLimit(String packageName){
        // Writes return at once, and observers of the DAO LiveData see the change after the queued
        // task runs.
        executor.getDiskIO().execute(()->deleteLimit(packageName));
    }

    void removeIgnored(String packageName) {
        executor.getDiskIO()
                .execute(() -> deleteIgnored(packageName));
    }

    void setCategory(String packageName, int categoryId) {

        executor.getDiskIO().execute(()-> insertCategory(packageName, categoryId));

    }

    LiveData<AppCategory> getCategoryLiveData(String packageName) {
        // Each call creates a new LiveData and performs one lookup; it does not track later
        // category changes.
        MutableLiveData<AppCategory> categoryLiveData = new MutableLiveData<>();
        executor.getDiskIO().execute(() -> loadCategory(packageName, categoryLiveData));
        return categoryLiveData;
    }

    LiveData<AppLimit> getLimitLiveData(String packageName) {
        return database.getUsageDao().observeLimit( packageName);
    }

    LiveData<Whitelist> getIgnoredLiveData(String packageName) {
        return database.getUsageDao()
                .observeWhitelist(packageName);
    }

    public LiveData<Resource<UsageSummary>> getUsageLiveData(DateRange range, String packageName) {
        MutableLiveData<Resource<UsageSummary>> liveData = new MutableLiveData<>();
        // setValue is synchronous, so this must be called on the main thread, and observers see
        // LOADING before the result.
        liveData.setValue(Resource.loading(null));
        executor.getDiskIO().execute(() -> loadUsage(range, packageName, liveData));
        return liveData;
    }

    public void saveLimit(AppLimit limit) {
        executor.getDiskIO().execute(()->insertLimit(limit));
    }

    void addIgnored(String packageName) {
        executor.getDiskIO().execute(()->insertIgnored(packageName));
    }


//endregion

}
