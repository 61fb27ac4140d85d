/*
 * Declares the injection entry points for the app's screens, view models, service, notifier and
 * background job. Each method takes an object that already exists and sets its dependency fields
 * in place rather than constructing it. AppComponentImpl supplies the values, sharing one
 * database, one executor set, the system managers and one BillingViewModel across every target.
 */
package phosphorus.appusage.di;

import phosphorus.appusage.appdetail.AppDetailViewModel;
import phosphorus.appusage.editcategory.EditCategoryActivity;
import phosphorus.appusage.editcategory.dialogs.AppCategoryListDialog;
import phosphorus.appusage.editcategory.dialogs.AppSelectionDialog;
import phosphorus.appusage.groupdetail.UsageViewModel;
import phosphorus.appusage.limits.AppLimitViewModel;
import phosphorus.appusage.limits.LimitReminderActivity;
import phosphorus.appusage.limits.edit.EditLimitActivity;
import phosphorus.appusage.main.MainActivity;
import phosphorus.appusage.main.base.BaseBillingActivity;
import phosphorus.appusage.main.base.BaseBillingBottomSheet;
import phosphorus.appusage.main.base.BaseBillingFragment;
import phosphorus.appusage.screens.SettingsFragment;
import phosphorus.appusage.statistics.AppUsageViewModel;
import phosphorus.appusage.storage.persist.PersistentDataJob;
import phosphorus.appusage.utils.MyAccessibilityService;
import phosphorus.appusage.utils.notification.UsageNotifier;

public interface AppComponent {
    /**
     * Returns nothing because the target is modified in place, so its dependency fields stay unset
     * until this call has been made.
     */
    void injectUsageNotifier(UsageNotifier target);

    void injectPersistentDataJob(PersistentDataJob target);

    void injectAppUsageViewModel(AppUsageViewModel target);

    void injectAccessibilityService(MyAccessibilityService target);

    void injectUsageViewModel(UsageViewModel target);

    void injectMainActivity(MainActivity target);

    /**
     * Any subclass of BaseBillingFragment can be passed here, since the parameter is typed as the
     * base class; the same holds for the other base-class parameters below.
     */
    void injectMainItem(BaseBillingFragment target);

    void injectMainFragmentItem(BaseBillingBottomSheet target);

    void injectSyncTask(SettingsFragment target);

    void injectMainHelper(BaseBillingActivity target);

    void injectAppDetailViewModel(AppDetailViewModel target);

    void injectAppCategoryListDialog(AppCategoryListDialog target);

    void injectAppSelectionDialog(AppSelectionDialog target);

    void injectEditCategoryActivity(EditCategoryActivity target);

    void injectAppLimitViewModel(AppLimitViewModel target);

    void injectEditLimitActivity(EditLimitActivity target);

    void injectLimitReminderActivity(LimitReminderActivity target);
}
