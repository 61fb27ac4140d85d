/*
 * Adapts AppModule.provideMainViewModel to a Provider of BillingViewModel, throwing
 * NullPointerException on a null result. Every get asks the module for another view model, so the
 * DoubleCheck wrapper in AppComponentImpl is what lets all screens share one.
 */
package phosphorus.appusage.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import phosphorus.appusage.main.BillingViewModel;

public final class MainViewModelFactory implements Provider<BillingViewModel> {
  private final AppModule module;

  public MainViewModelFactory(AppModule module) {
    this.module = module;
  }

  public static MainViewModelFactory create(AppModule module) {
    return new MainViewModelFactory(module);
  }

  public static BillingViewModel provideMainViewModel(AppModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideMainViewModel());
  }

  @Override
  public BillingViewModel get() {
    return provideMainViewModel(module);
  }
}
