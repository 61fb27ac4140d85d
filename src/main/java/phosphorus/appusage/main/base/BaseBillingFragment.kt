package phosphorus.appusage.main.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import phosphorus.appusage.main.BillingViewModel
import phosphorus.appusage.main.MainApp

abstract class BaseBillingFragment : Fragment() {

    lateinit var billingViewModel: BillingViewModel
    
    /**
     * Inject before super.t0 so billingViewModel is set before anything reads it.
     */
    override fun t0(savedInstanceState: Bundle?) {
        (requireActivity().application as MainApp).mainComponent.injectBillingFragment(this)
        super.t0(savedInstanceState)
    }
    
    override fun O0() {
        super.O0()
        billingViewModel.premiumStatus.observe(this, Observer {
            // A null premium status leaves ads disabled.
            setAdsEnabled(it == false)
        })
    }

    abstract fun setAdsEnabled(enabled: Boolean)    
}
