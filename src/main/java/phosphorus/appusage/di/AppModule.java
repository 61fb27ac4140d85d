/*
 * Supplies the objects the component hands out, each derived from the Application given at
 * construction. Its methods are package-private and reached through the factory classes in this
 * package, and none of them caches its result.
 */
package phosphorus.appusage.di;

import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.pm.PackageManager;

import androidx.lifecycle.ViewModelProvider;

import phosphorus.appusage.main.BillingViewModel;
import phosphorus.appusage.storage.AppDatabase;
import phosphorus.appusage.storage.usage.UsageStatsRepository;
import phosphorus.appusage.utils.UsageUtils;

public class AppModule {
    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    AppDatabase provideAppDatabase() {
        return AppDatabase.getDatabase(application);
    }

    AppExecutors provideAppExecutors() {
        return new AppExecutors();
    }

    PackageManager providePackageManager() {
        return application.getPackageManager();
    }

    UsageStatsManager provideUsageStatsManager() {
        return UsageUtils.getUsageStatsManager(application);
    }

    /**
     * The view model is instantiated directly by the shared AndroidViewModelFactory and placed in
     * no ViewModelStore by this code, so it lives as long as whatever holds it.
     */
    BillingViewModel provideMainViewModel() {
        return ViewModelProvider.AndroidViewModelFactory.getInstance(application).create(BillingViewModel.class);
    }

    /**
     * The arguments are reordered: the repository constructor receives the package manager second
     * and the usage stats manager third.
     */
    UsageStatsRepository provideUsageRepository(AppDatabase appDatabase, UsageStatsManager usageStatsManager, PackageManager packageManager) {
        return new UsageStatsRepository(appDatabase, packageManager, usageStatsManager);
    }
}
