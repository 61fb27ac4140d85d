/*
 * Adapts AppModule.provideAppDatabase to a Provider, throwing NullPointerException if the module
 * returns null. Each get asks the module again; the single shared instance comes from the
 * DoubleCheck wrapper that AppComponentImpl puts around this factory.
 */
package phosphorus.appusage.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import phosphorus.appusage.storage.AppDatabase;

public final class AppDatabaseFactory implements Provider<AppDatabase> {
  private final AppModule module;

  public AppDatabaseFactory(AppModule module) {
    this.module = module;
  }

  public static AppDatabaseFactory create(AppModule module) {
    return new AppDatabaseFactory(module);
  }

  public static AppDatabase provideAppDatabase(AppModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideAppDatabase());
  }

  @Override
  public AppDatabase get() {
    return provideAppDatabase(module);
  }
}
