/*
 * Tracks whether the in-app item "premium" is owned and starts its purchase through Google Play
 * Billing. Construction opens the connection. onBillingSetupFinished then reads known purchases
 * and fetches the item's details, which launchPurchaseFlow needs before it can start. Setup
 * results and later purchase updates both go through handlePurchaseResult, which acknowledges
 * purchases and publishes premiumStatus.
 */
package phosphorus.appusage.main

import android.app.Activity
import android.app.Application
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.acknowledgePurchase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class BillingViewModel(application: Application) : AndroidViewModel(application), PurchasesUpdatedListener, BillingClientStateListener {
  private val billingClient: BillingClient
  /**
   * Gets false on failed setup or when no purchased "premium" entry is found. It holds no value
   * before that.
   */
  val premiumStatus = MutableLiveData<Boolean>()
  /**
   * Stays null until the details query returns a "premium" entry.
   */
  private var skuDetails: SkuDetails? = null
  /**
   * Reconnect budget: starting at 3, retryConnection calls startConnection three more times, then
   * does nothing until a successful setup resets it.
   */
  private var retryCount = 3
  private val coroutineScope = CoroutineScope(Dispatchers.IO)

  init {
    val builder = BillingClient.newBuilder(application)
    builder.setListener(this)
    builder.enablePendingPurchases()
    billingClient = builder.build()
    Timber.d("Billing model has been created")
    billingClient.startConnection(this)
  }

  // Reconnects only while retries are left
  private fun retryConnection() {
    if (retryCount > 0 && !billingClient.isReady) {
      retryCount--
      billingClient.startConnection(this)
    }
  }

  /**
   * Acknowledges each unacknowledged PURCHASED entry in an IO coroutine and reports true on
   * reaching a purchased "premium" entry. The early return skips the final false and any later
   * entries. A null or empty list, or one holding only pending items, ends with false.
   */
  private fun handlePurchaseResult(purchaseList: List<Purchase>?) {
    if (purchaseList != null) {
      for (purchase in purchaseList) {
        when (purchase.purchaseState) {
          Purchase.PurchaseState.PURCHASED -> {
            if (!purchase.isAcknowledged) {
              val builder = AcknowledgePurchaseParams.newBuilder()
              builder.setPurchaseToken(purchase.purchaseToken)
              coroutineScope.launch {
                val acknowledgePurchaseParams = builder.build()
                billingClient.acknowledgePurchase(acknowledgePurchaseParams)
              }
            }
            if (purchase.sku == "premium") {
              premiumStatus.value = true
              return
            }
          }
        }
      }
    }
    premiumStatus.value = false
  }

  override fun onPurchasesUpdated(billingResult: BillingResult, purchaseList: List<Purchase>?) {
    // Only OK is handled, so a cancelled or failed purchase leaves premiumStatus unchanged.
    when (billingResult.responseCode) {
      BillingClient.BillingResponseCode.OK -> {
        if (purchaseList != null) handlePurchaseResult(purchaseList)
      }
    }
  }

  override fun onBillingSetupFinished(billingResult: BillingResult) {
    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
      retryCount = 3
      // A synchronous read, so the status is published before the details query below answers.
      val purchaseResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP)
      purchaseResult.purchasesList?.let { handlePurchaseResult(it) }

      val params = SkuDetailsParams.newBuilder()
          .setSkusList(listOf("premium"))
          .setType(BillingClient.SkuType.INAPP).build()

      // The response code is ignored; only a non-null list containing "premium" sets skuDetails.
      billingClient.querySkuDetailsAsync(params) { _: BillingResult, skuDetailsList: MutableList<SkuDetails>? ->
        if (skuDetailsList != null) {
          for (skuDetails in skuDetailsList) {
            if (skuDetails.sku == "premium") {
              this.skuDetails = skuDetails
            }
          }
        }
      }
    } else {
      premiumStatus.value = false
    }
  }

  override fun onBillingServiceDisconnected() {
    Timber.d("billing disconnected ")
    retryConnection()
  }

  override fun onCleared() {
    billingClient.endConnection()
    super.onCleared()
  }

  /**
   * The let block ends in a non-null Int, so the elvis toast shows only when skuDetails is null.
   * The purchase outcome arrives later in onPurchasesUpdated.
   */
  fun launchPurchaseFlow(activity: Activity) {
    if (billingClient.isReady) {
      skuDetails?.let {
        val builder = BillingFlowParams.newBuilder()
        builder.setSkuDetails(it)
        val billingFlowParams = builder.build()
        val billingResult = billingClient.launchBillingFlow(activity, billingFlowParams)
        billingResult.responseCode
      } ?: Toast.makeText(getApplication<Application>(), "Error...", Toast.LENGTH_LONG).show()
    } else {
      Toast.makeText(getApplication<Application>(), "Error...", Toast.LENGTH_LONG).show()
      retryConnection()
    }
  }

}
