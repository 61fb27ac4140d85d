/*
 * Base class for activities that show or hide ads from the premium status held in
 * billingViewModel. onCreate asks MainApp's component to inject this activity before the
 * framework's onCreate runs. Each onResume subscribes to premiumStatus and passes every update to
 * the subclass's setAdsEnabled. loadBannerAd makes a banner visible and requests an ad for it.
 */
package phosphorus.appusage.main.base

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import phosphorus.appusage.main.BillingViewModel
import phosphorus.appusage.main.MainApp

abstract class BaseBillingActivity : AppCompatActivity() {
    
    lateinit var billingViewModel: BillingViewModel
    
    override fun onCreate(savedInstanceState: Bundle?) {
        (application as MainApp).mainComponent.injectMainHelper(this)
        super.onCreate(savedInstanceState)
    }
    
    override fun onResume() {
        super.onResume()
        // The last resume's observer is dropped, so each change reaches setAdsEnabled once.
        billingViewModel.premiumStatus.removeObservers(this)
        billingViewModel.premiumStatus.observe(this, Observer {
            // Ads are enabled only when the status is exactly false; both true and null turn them
            // off.
            setAdsEnabled(it == false)
        })
    }
    
    fun loadBannerAd(adView: AdView) {
        adView.visibility = View.VISIBLE
        adView.adListener = object : AdListener() {
            // When the ad is clicked, ads are switched off app-wide through MainApp.
            override fun onAdClicked() {
                super.onAdClicked()
                (application as MainApp).setAdsDisabled(true)
            }
        }
        adView.loadAd(AdRequest.Builder().build())
    }
    
    /**
     * Subclasses show or hide their own ad views here, once for each premiumStatus update while
     * the activity is active.
     */
    abstract fun setAdsEnabled(enabled: Boolean)    
}
