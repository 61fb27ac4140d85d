package phosphorus.appusage.main.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import phosphorus.appusage.main.BillingViewModel
import phosphorus.appusage.main.MainApp

abstract class BaseBillingFragment : Fragment() {

    lateinit var billingViewModel: BillingViewModel
    
    /**
     * Inject before super.onCreate so billingViewModel is set before anything reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (requireActivity().application as MainApp).mainComponent.injectMainItem(this)
        super.onCreate(savedInstanceState)
    }
    
    override fun onResume() {
        super.onResume()
        // The last resume's observer is dropped, so each change reaches setAdsEnabled once.
        billingViewModel.premiumStatus.removeObservers(this)
        billingViewModel.premiumStatus.observe(this, Observer {
            // A null premium status leaves ads disabled.
            setAdsEnabled(it == false)
        })
    }

    abstract fun setAdsEnabled(enabled: Boolean)    
}
