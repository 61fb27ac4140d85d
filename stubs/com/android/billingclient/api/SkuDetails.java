// Stand-in for Google Play Billing's SkuDetails (see BillingClient.java): a product on offer.
package com.android.billingclient.api;

public final class SkuDetails {
    private final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
