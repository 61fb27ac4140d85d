/*
 * Exposes the application's PackageManager as a Provider by calling
 * AppModule.providePackageManager on each get, throwing NullPointerException if the module returns
 * null. AppComponentImpl memoizes this provider, so every target receives the first instance
 * obtained.
 */
package phosphorus.appusage.di;

import android.content.pm.PackageManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PackageManagerFactory implements Provider<PackageManager> {
  private final AppModule module;

  public PackageManagerFactory(AppModule module) {
    this.module = module;
  }

  public static PackageManagerFactory create(AppModule module) {
    return new PackageManagerFactory(module);
  }

  public static PackageManager providePackageManager(AppModule module) {
    return Preconditions.checkNotNullFromProvides(module.providePackageManager());
  }

  @Override
  public PackageManager get() {
    return providePackageManager(module);
  }
}
