/*
 * Wraps AppModule.provideUsageStatsManager as a Provider whose get calls the module every time and
 * throws NullPointerException on null. AppComponentImpl wraps it in DoubleCheck, so the manager is
 * looked up once, when the first target or repository that needs it is built.
 */
package phosphorus.appusage.di;

import android.app.usage.UsageStatsManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UsageStatsManagerFactory implements Provider<UsageStatsManager> {
  private final AppModule module;

  public UsageStatsManagerFactory(AppModule module) {
    this.module = module;
  }

  public static UsageStatsManagerFactory create(AppModule module) {
    return new UsageStatsManagerFactory(module);
  }

  public static UsageStatsManager provideUsageStatsManager(AppModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideUsageStatsManager());
  }

  @Override
  public UsageStatsManager get() {
    return provideUsageStatsManager(module);
  }
}
