/*
 * Wraps AppModule.provideAppExecutors as a Provider, throwing NullPointerException on a null
 * result. Each get builds a new AppExecutors with new threads, so sharing relies entirely on the
 * DoubleCheck wrapper in AppComponentImpl.
 */
package phosphorus.appusage.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppExecutorsFactory implements Provider<AppExecutors> {
  private final AppModule module;

  public AppExecutorsFactory(AppModule module) {
    this.module = module;
  }

  public static AppExecutorsFactory create(AppModule module) {
    return new AppExecutorsFactory(module);
  }

  public static AppExecutors provideAppExecutors(AppModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideAppExecutors());
  }

  @Override
  public AppExecutors get() {
    return provideAppExecutors(module);
  }
}
