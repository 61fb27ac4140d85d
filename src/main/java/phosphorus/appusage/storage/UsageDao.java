/*
 * Data-access contract for app limits, whitelist entries, package categories and daily usage rows.
 * AppDatabase_Impl backs it with AppUsageDaoImpl. Many reads come in two forms: a plain getter
 * that returns the current rows once, and a LiveData variant for callers that keep observing the
 * same data.
 */
package phosphorus.appusage.storage;

import androidx.lifecycle.LiveData;

import java.util.List;

import phosphorus.appusage.storage.model.DailyUsage;

public interface UsageDao {

    List<phosphorus.appusage.model.AppLimit> getAllLimits();

    LiveData<List<phosphorus.appusage.model.AppLimit>> observeLimits();

    phosphorus.appusage.model.AppLimit getLimit(String packageName);

    /**
     * Limits are keyed by packageName. For category limits, the same field holds the category
     * name.
     */
    LiveData<phosphorus.appusage.model.AppLimit> observeLimit(String packageName);

    /**
     * Per-package overload. The no-argument observeWhitelist below watches the whole list.
     */
    LiveData<Whitelist> observeWhitelist(String packageName);

    LiveData<List<PackageCategory>> observeCategories();

    List<PackageCategory> getCategories();

    void setCategory(PackageCategory category);

    void deleteLimit(String packageName);

    void saveLimit(phosphorus.appusage.model.AppLimit limit);

    void addWhitelist(Whitelist item);

    List<Whitelist> getWhitelist();

    LiveData<List<Whitelist>> observeWhitelist();

    void removeWhitelist(String packageName);

    /**
     * date is DailyUsage's INTEGER primary key, so this matches at most one row.
     */
    DailyUsage getDailyUsage(Long date);

    void insertDailyUsage(DailyUsage dailyUsage);

    void setCategories(List<PackageCategory> categories);
}
