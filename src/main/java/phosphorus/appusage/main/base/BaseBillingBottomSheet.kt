package phosphorus.appusage.main.base

import android.os.Bundle
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import phosphorus.appusage.main.BillingViewModel
import phosphorus.appusage.main.MainApp

abstract class BaseBillingBottomSheet : BottomSheetDialogFragment() {
    
    lateinit var billingViewModel: BillingViewModel
    
    /**
     * Injection precedes super.t0 so billingViewModel is already set for any code reached from it.
     */
    override fun t0(savedInstanceState: Bundle?) {
        (requireActivity().application as MainApp).mainComponent.injectBillingBottomSheet(this)
        super.t0(savedInstanceState)
    }
    
    override fun O0() {
        super.O0()
        billingViewModel.premiumStatus.observe(this, Observer {
            // Ads are enabled only for an explicit false; null counts as premium.
            setAdsEnabled(it == false)
        })
    }

    abstract fun setAdsEnabled(enabled: Boolean) 
}
