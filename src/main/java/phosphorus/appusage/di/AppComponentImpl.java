/*
 * Implements the component by holding five lazily created, memoized providers built from one
 * AppModule and using them to fill each supported target through per-target static setter helpers.
 * An instance is obtained only through Builder, which must receive a non-null module before build.
 * Each public inject method forwards to a private counterpart that calls the target's setters in
 * turn, pulling values from the providers. The database, executors, usage stats manager, package
 * manager and billing view model are each created at most once per component and shared by all
 * targets, while a usage repository is newly built for every target that needs one.
 */
package phosphorus.appusage.di;

import android.app.usage.UsageStatsManager;
import android.content.pm.PackageManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import phosphorus.appusage.appdetail.AppDetailViewModel;
import phosphorus.appusage.appdetail.AppDetailViewModelInjector;
import phosphorus.appusage.editcategory.EditCategoryActivity;
import phosphorus.appusage.editcategory.EditCategoryInjector;
import phosphorus.appusage.limits.AppLimitViewModel;
import phosphorus.appusage.limits.AppLimitViewModelInjector;
import phosphorus.appusage.limits.LimitReminderActivity;
import phosphorus.appusage.limits.LimitReminderInjector;
import phosphorus.appusage.limits.edit.EditLimitActivity;
import phosphorus.appusage.limits.edit.EditLimitActivityInjector;
import phosphorus.appusage.main.MainActivity;
import phosphorus.appusage.storage.AppDatabase;
import phosphorus.appusage.storage.persist.PersistentDataJob;
import phosphorus.appusage.storage.usage.UsageStatsRepository;
import phosphorus.appusage.utils.ServiceInjector;

public final class AppComponentImpl implements AppComponent {
  /**
   * Fields like this one are assigned only in initialize and hold DoubleCheck wrappers; this one
   * yields the single BillingViewModel shared by the activities, fragment, bottom sheet and
   * settings screen.
   */
  private Provider<phosphorus.appusage.main.BillingViewModel> viewModelProvider;

  private Provider<AppDatabase> appDatabaseProvider;

  private Provider<UsageStatsManager> usageStatsManagerProvider;

  private Provider<PackageManager> packageManagerProvider;

  private Provider<AppExecutors> appExecutorsProvider;

  /**
   * Kept after initialize because provideUsageRepository needs it on every call, not only while
   * the providers are being set up.
   */
  private final AppModule module;

  /**
   * Private so the only way in is Builder.build, which has already rejected a missing module.
   */
  private AppComponentImpl(AppModule module) {
    this.module = module;

    // Only wraps factories; nothing is created until a provider's get is first called, which
    // normally happens inside an inject method.
    initialize(module);
  }

  private phosphorus.appusage.utils.notification.UsageNotifier injectUsageNotifier2(
      phosphorus.appusage.utils.notification.UsageNotifier instance) {
    // The first get on a provider creates its object and later gets return it, so whichever target
    // is injected first pays for creating the database and executors.
    phosphorus.appusage.utils.notification.NotificationStatsInjector.injectDatabase(instance, appDatabaseProvider.get());

    phosphorus.appusage.utils.notification.NotificationStatsInjector.injectExecutors(instance, appExecutorsProvider.get());

    // The repository passed here is a new object, though it wraps the same database and system
    // managers the other targets receive.
    phosphorus.appusage.utils.notification.NotificationStatsInjector.injectUsageRepository(instance, provideUsageRepository());

    // The returned reference is the object that was passed in; the public inject methods discard
    // it.
    return instance;
  }

  private PersistentDataJob injectPersistentDataJob2(PersistentDataJob instance) {
    // Only the repository is set here, yet building it still creates the shared database, usage
    // stats manager and package manager if no earlier injection did.
    phosphorus.appusage.storage.persist.PersistentDataJobBinder.setUsageRepository(instance, provideUsageRepository());

    return instance;
  }

  /**
   * setAppExecutors receives the shared AppExecutors instance, the same one other targets get as
   * executors.
   */
  private phosphorus.appusage.statistics.AppUsageViewModel injectAppUsageViewModel2(
      phosphorus.appusage.statistics.AppUsageViewModel instance) {
    // This repository is distinct from the ones built for other targets, so state kept inside one
    // repository is not seen by another.
    phosphorus.appusage.statistics.StatisticsViewModelBinder.setStatsRepository(instance, provideUsageRepository());

    phosphorus.appusage.statistics.StatisticsViewModelBinder.setAppExecutors(instance, appExecutorsProvider.get());

    phosphorus.appusage.statistics.StatisticsViewModelBinder.setDatabase(instance, appDatabaseProvider.get());

    return instance;
  }

  private phosphorus.appusage.utils.MyAccessibilityService injectAccessibilityService2(
      phosphorus.appusage.utils.MyAccessibilityService instance) {
    ServiceInjector.setDatabase(instance, appDatabaseProvider.get());

    ServiceInjector.setExecutors(instance, appExecutorsProvider.get());

    // The accessibility service gets the system usage stats manager directly and no repository.
    ServiceInjector.setUsageStats(instance, usageStatsManagerProvider.get());

    return instance;
  }

  private phosphorus.appusage.groupdetail.UsageViewModel injectUsageViewModel2(
      phosphorus.appusage.groupdetail.UsageViewModel instance) {
    // Five dependencies are set in sequence; because the providers are memoized, reordering these
    // calls changes only which call first triggers creation, not which instances arrive.
    phosphorus.appusage.groupdetail.GroupDetailInjector.injectAppExecutors(instance, appExecutorsProvider.get());

    phosphorus.appusage.groupdetail.GroupDetailInjector.injectUsageStatsManager(instance, usageStatsManagerProvider.get());

    phosphorus.appusage.groupdetail.GroupDetailInjector.injectPackageManager(instance, packageManagerProvider.get());

    phosphorus.appusage.groupdetail.GroupDetailInjector.injectDatabase(instance, appDatabaseProvider.get());

    phosphorus.appusage.groupdetail.GroupDetailInjector.injectUsageRepository(instance, provideUsageRepository());

    return instance;
  }

  private MainActivity injectMainActivity2(MainActivity instance) {
    // MainActivity, BaseBillingActivity, EditCategoryActivity and EditLimitActivity all receive
    // the view model through this same PickerBinder call, so they share one BillingViewModel
    // instance.
    phosphorus.appusage.main.base.PickerBinder.setPickerScreen(instance, viewModelProvider.get());

    return instance;
  }

  private phosphorus.appusage.main.base.BaseBillingFragment injectMainItem2(
      phosphorus.appusage.main.base.BaseBillingFragment instance) {
    // The fragment gets the same BillingViewModel object as the activities rather than one scoped
    // to itself.
    phosphorus.appusage.main.base.ChartBinder.setChartScreen(instance, viewModelProvider.get());

    return instance;
  }

  private phosphorus.appusage.main.base.BaseBillingBottomSheet injectMainFragmentItem2(
      phosphorus.appusage.main.base.BaseBillingBottomSheet instance) {
    phosphorus.appusage.main.base.ListBinder.setListScreen(instance, viewModelProvider.get());

    return instance;
  }

  private phosphorus.appusage.screens.SettingsFragment injectSyncTask2(
      phosphorus.appusage.screens.SettingsFragment instance) {
    // Sets the shared BillingViewModel on the settings fragment.
    phosphorus.appusage.screens.PinInjector.injectMainActivity(instance, viewModelProvider.get());

    return instance;
  }

  private phosphorus.appusage.main.base.BaseBillingActivity injectMainHelper2(
      phosphorus.appusage.main.base.BaseBillingActivity instance) {
    phosphorus.appusage.main.base.PickerBinder.setPickerScreen(instance, viewModelProvider.get());

    return instance;
  }

  private AppDetailViewModel injectAppDetailViewModel2(AppDetailViewModel instance) {
    // AppDetailViewModel receives the same five dependencies as UsageViewModel, including its own
    // new repository.
    AppDetailViewModelInjector.setExecutor(instance, appExecutorsProvider.get());

    AppDetailViewModelInjector.setUsageStatsManager(instance, usageStatsManagerProvider.get());

    AppDetailViewModelInjector.setPackageManager(instance, packageManagerProvider.get());

    AppDetailViewModelInjector.setDatabase(instance, appDatabaseProvider.get());

    AppDetailViewModelInjector.setUsageRepository(instance, provideUsageRepository());

    return instance;
  }

  private phosphorus.appusage.editcategory.dialogs.AppCategoryListDialog injectAppCategoryListDialog2(
      phosphorus.appusage.editcategory.dialogs.AppCategoryListDialog instance) {
    // Both dialogs get the shared executors and database through separate helper classes but with
    // identical values.
    phosphorus.appusage.editcategory.dialogs.ScreenFieldInjector.injectAppExecutors(instance, appExecutorsProvider.get());

    phosphorus.appusage.editcategory.dialogs.ScreenFieldInjector.injectDatabase(instance, appDatabaseProvider.get());

    return instance;
  }

  private phosphorus.appusage.editcategory.dialogs.AppSelectionDialog injectAppSelectionDialog2(
      phosphorus.appusage.editcategory.dialogs.AppSelectionDialog instance) {
    phosphorus.appusage.editcategory.dialogs.ViewFieldInjector.injectAppExecutors(instance, appExecutorsProvider.get());

    phosphorus.appusage.editcategory.dialogs.ViewFieldInjector.injectDatabase(instance, appDatabaseProvider.get());

    return instance;
  }

  private EditCategoryActivity injectEditCategoryActivity2(EditCategoryActivity instance) {
    // Besides its category-specific fields, this activity also gets the shared BillingViewModel
    // through PickerBinder.
    phosphorus.appusage.main.base.PickerBinder.setPickerScreen(instance, viewModelProvider.get());

    EditCategoryInjector.injectAppExecutors(instance, appExecutorsProvider.get());

    EditCategoryInjector.injectDatabase(instance, appDatabaseProvider.get());

    return instance;
  }

  private AppLimitViewModel injectAppLimitViewModel2(AppLimitViewModel instance) {
    // AppLimitViewModel gets the four shared objects but no usage repository.
    AppLimitViewModelInjector.injectExecutors(instance, appExecutorsProvider.get());

    AppLimitViewModelInjector.injectUsageStatsManager(instance, usageStatsManagerProvider.get());

    AppLimitViewModelInjector.injectPackageManager(instance, packageManagerProvider.get());

    AppLimitViewModelInjector.injectDatabase(instance, appDatabaseProvider.get());

    return instance;
  }

  private EditLimitActivity injectEditLimitActivity2(EditLimitActivity instance) {
    phosphorus.appusage.main.base.PickerBinder.setPickerScreen(instance, viewModelProvider.get());

    EditLimitActivityInjector.injectDatabase(instance, appDatabaseProvider.get());

    EditLimitActivityInjector.injectExecutors(instance, appExecutorsProvider.get());

    return instance;
  }

  private LimitReminderActivity injectLimitReminderActivity2(LimitReminderActivity instance) {
    // The reminder screen receives only the shared executors and database.
    LimitReminderInjector.injectExecutors(instance, appExecutorsProvider.get());

    LimitReminderInjector.injectDatabase(instance, appDatabaseProvider.get());

    return instance;
  }

  /**
   * Returns a fresh Builder holding no module; setModule must be called before build or build
   * throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  private UsageStatsRepository provideUsageRepository() {
    // Not memoized: each call asks the module for a new UsageStatsRepository from the shared
    // database, usage stats manager and package manager, and Preconditions throws
    // NullPointerException if the module returns null.
    return UsageRepositoryFactory.provideUsageRepository(module, appDatabaseProvider.get(), usageStatsManagerProvider.get(), packageManagerProvider.get());
  }

  private void initialize(AppModule module) {
    // DoubleCheck makes the first get create the object and later gets, from any thread, return
    // that same object; without it each get would call the module again, so for example every
    // target would receive a new AppExecutors with its own new threads.
    this.viewModelProvider = DoubleCheck.provider(MainViewModelFactory.create(module));

    this.appDatabaseProvider = DoubleCheck.provider(AppDatabaseFactory.create(module));

    this.usageStatsManagerProvider = DoubleCheck.provider(UsageStatsManagerFactory.create(module));

    this.packageManagerProvider = DoubleCheck.provider(PackageManagerFactory.create(module));

    // None of these providers reads another, so the order of these assignments does not affect the
    // result.
    this.appExecutorsProvider = DoubleCheck.provider(AppExecutorsFactory.create(module));
  }

  @Override
  public void injectUsageNotifier(
      phosphorus.appusage.utils.notification.UsageNotifier usageNotifier) {
    // Each public inject method only forwards to its private counterpart and ignores the returned
    // instance.
    injectUsageNotifier2(usageNotifier);
  }

  @Override
  public void injectPersistentDataJob(PersistentDataJob target) {
    injectPersistentDataJob2(target);
  }

  @Override
  public void injectAppUsageViewModel(
      phosphorus.appusage.statistics.AppUsageViewModel appUsageViewModel) {
    injectAppUsageViewModel2(appUsageViewModel);
  }

  @Override
  public void injectAccessibilityService(
      phosphorus.appusage.utils.MyAccessibilityService myAccessibilityService) {
    injectAccessibilityService2(myAccessibilityService);
  }

  @Override
  public void injectUsageViewModel(phosphorus.appusage.groupdetail.UsageViewModel usageViewModel) {
    injectUsageViewModel2(usageViewModel);
  }

  @Override
  public void injectMainActivity(MainActivity mainActivity) {
    injectMainActivity2(mainActivity);
  }

  @Override
  public void injectMainItem(
      phosphorus.appusage.main.base.BaseBillingFragment baseBillingFragment) {
    injectMainItem2(baseBillingFragment);
  }

  @Override
  public void injectMainFragmentItem(
      phosphorus.appusage.main.base.BaseBillingBottomSheet baseBillingBottomSheet) {
    injectMainFragmentItem2(baseBillingBottomSheet);
  }

  @Override
  public void injectSyncTask(
      phosphorus.appusage.screens.SettingsFragment settingsFragment) {
    injectSyncTask2(settingsFragment);
  }

  @Override
  public void injectMainHelper(
      phosphorus.appusage.main.base.BaseBillingActivity baseBillingActivity) {
    injectMainHelper2(baseBillingActivity);
  }

  @Override
  public void injectAppDetailViewModel(AppDetailViewModel appDetailViewModel) {
    injectAppDetailViewModel2(appDetailViewModel);
  }

  @Override
  public void injectAppCategoryListDialog(
      phosphorus.appusage.editcategory.dialogs.AppCategoryListDialog appCategoryListDialog) {
    injectAppCategoryListDialog2(appCategoryListDialog);
  }

  @Override
  public void injectAppSelectionDialog(
      phosphorus.appusage.editcategory.dialogs.AppSelectionDialog appSelectionDialog) {
    injectAppSelectionDialog2(appSelectionDialog);
  }

  @Override
  public void injectEditCategoryActivity(EditCategoryActivity editCategoryActivity) {
    injectEditCategoryActivity2(editCategoryActivity);
  }

  @Override
  public void injectAppLimitViewModel(AppLimitViewModel appLimitViewModel) {
    injectAppLimitViewModel2(appLimitViewModel);
  }

  @Override
  public void injectEditLimitActivity(EditLimitActivity editLimitActivity) {
    injectEditLimitActivity2(editLimitActivity);
  }

  @Override
  public void injectLimitReminderActivity(LimitReminderActivity limitReminderActivity) {
    injectLimitReminderActivity2(limitReminderActivity);
  }

  /**
   * Collects the one required AppModule before a component can be built.
   */
  public static final class Builder {
    private AppModule module;

    private Builder() {
    }

    public AppComponent build() {
      // Throws IllegalStateException when setModule was never called.
      Preconditions.checkBuilderRequirement(module, AppModule.class);
      return new AppComponentImpl(module);
    }

    public Builder setModule(AppModule module) {
      // A null module fails here with NullPointerException rather than later at build; calling
      // setModule again replaces the earlier module.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
