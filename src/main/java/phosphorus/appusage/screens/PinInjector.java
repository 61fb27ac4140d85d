/*
 * Hands the billing view model to a SettingsFragment by assigning its field directly.
 */
package phosphorus.appusage.screens;

import phosphorus.appusage.main.BillingViewModel;

public final class PinInjector {

    public static void injectMainActivity(final SettingsFragment settingsFragment,
                                          final BillingViewModel billingViewModel) {
        settingsFragment.billingViewModel = billingViewModel;
    }
}
