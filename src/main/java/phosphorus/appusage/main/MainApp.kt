/*
 * Process-wide application object. On start it creates the dependency graph, turns on debug
 * logging, applies the saved night mode and schedules the weekly report, in that order. It also
 * keeps ad state in memory: a cached rewarded ad, its load time, and a switch that hasAds reads.
 * None of this is persisted, so it resets when the process restarts.
 */
package phosphorus.appusage.main

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import androidx.work.Configuration
import com.google.android.gms.ads.rewarded.RewardedAd
import phosphorus.appusage.di.AppComponent
import phosphorus.appusage.di.AppComponentImpl
import phosphorus.appusage.di.AppModule
import phosphorus.appusage.storage.persist.WeeklyReportNotifier
import phosphorus.appusage.utils.AppPrefs
import timber.log.Timber

/**
 * Builds mainComponent before anything else, since every activity, service, worker and view model
 * injects itself from it when it is created. As a Configuration.Provider it lets WorkManager start
 * on first use where no start-up provider has run.
 */
open class MainApp : Application(), Configuration.Provider {
  /**
   * lateinit: reading it before onCreate has run throws UninitializedPropertyAccessException.
   */
  lateinit var mainComponent: AppComponent

  /** The last loaded rewarded ad and its load time, kept here so a later sheet can reuse it. */
  var interstitialAd: RewardedAd? = null
  var lastAdTime: Long = 0
  private var adsDisabled = false

  override fun onCreate() {
    super.onCreate()
    // The module receives this Application, so the graph can provide objects that need a context.
    mainComponent = AppComponentImpl.builder().setModule(AppModule(this)).build()
    Timber.plant(Timber.DebugTree())
    // AppPrefs.setDayNightMode applies a mode only when it is chosen, so the stored one is applied here.
    AppCompatDelegate.setDefaultNightMode(AppPrefs.getDayNightMode(this))
    WeeklyReportNotifier.scheduleWeeklyReport(this)
  }

  fun setAdsDisabled(disabled: Boolean) {
    adsDisabled = disabled
  }

  fun hasAds(): Boolean = !adsDisabled

  /**
   * A default configuration, so WorkManager uses its standard executor and worker factory.
   */
  override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()
}
