/*
 * Lets code outside the app-category list dialog set its database and executor fields; the two
 * calls are independent and may come in any order.
 */
package phosphorus.appusage.editcategory.dialogs;

import phosphorus.appusage.di.AppExecutors;
import phosphorus.appusage.storage.AppDatabase;

/**
 * Each method only assigns one field.
 */
public final class ScreenFieldInjector {
    public static void injectDatabase(AppCategoryListDialog $this, AppDatabase appDatabase) {
        $this.appDatabase = appDatabase;
    }

    public static void injectAppExecutors(AppCategoryListDialog $this, AppExecutors appExecutors) {
        $this.appExecutors = appExecutors;
    }
}
