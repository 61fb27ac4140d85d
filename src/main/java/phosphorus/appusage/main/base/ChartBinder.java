/*
 * Static setter that assigns a BillingViewModel to a BaseBillingFragment's billingViewModel field.
 */
package phosphorus.appusage.main.base;

import phosphorus.appusage.main.BillingViewModel;

public final class ChartBinder {

    public static void setChartScreen(BaseBillingFragment seeChartActivity, BillingViewModel model) {
        seeChartActivity.billingViewModel = model;
    }
}
