/*
 * Static setter that assigns a BillingViewModel to a BaseBillingBottomSheet's billingViewModel
 * field.
 */
package phosphorus.appusage.main.base;

import phosphorus.appusage.main.BillingViewModel;

public final class ListBinder {

    public static void setListScreen(BaseBillingBottomSheet listActivity, BillingViewModel model) {
        listActivity.billingViewModel = model;
    }
}
