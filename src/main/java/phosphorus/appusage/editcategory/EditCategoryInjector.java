/*
 * Sets the database and executor fields of the edit-category activity from outside it, so those
 * fields must be visible within this package.
 */
package phosphorus.appusage.editcategory;

import phosphorus.appusage.di.AppExecutors;
import phosphorus.appusage.storage.AppDatabase;

/**
 * Each method only assigns one field.
 */
public final class EditCategoryInjector {
    public static void injectDatabase(EditCategoryActivity $this, AppDatabase appDatabase) {
        $this.appDatabase = appDatabase;
    }

    public static void injectAppExecutors(EditCategoryActivity $this, AppExecutors appExecutors) {
        $this.appExecutors = appExecutors;
    }
}
