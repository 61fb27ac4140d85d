package phosphorus.appusage.main.base

import android.os.Bundle
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import phosphorus.appusage.main.BillingViewModel
import phosphorus.appusage.main.MainApp

abstract class BaseBillingBottomSheet : BottomSheetDialogFragment() {
    
    lateinit var billingViewModel: BillingViewModel
    
    /**
     * Injection precedes super.onCreate so billingViewModel is already set for any code reached from it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (requireActivity().application as MainApp).mainComponent.injectMainFragmentItem(this)
        super.onCreate(savedInstanceState)
    }
    
    override fun onResume() {
        super.onResume()
        // The last resume's observer is dropped, so each change reaches setAdsEnabled once.
        billingViewModel.premiumStatus.removeObservers(this)
        billingViewModel.premiumStatus.observe(this, Observer {
            // Ads are enabled only for an explicit false; null counts as premium.
            setAdsEnabled(it == false)
        })
    }

    abstract fun setAdsEnabled(enabled: Boolean) 
}
