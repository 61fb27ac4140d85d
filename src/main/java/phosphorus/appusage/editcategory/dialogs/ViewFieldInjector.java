/*
 * Sets the database and executor fields of the app-selection dialog from outside it; nothing
 * checks for null, so a null argument is stored as given.
 */
package phosphorus.appusage.editcategory.dialogs;

import phosphorus.appusage.di.AppExecutors;
import phosphorus.appusage.storage.AppDatabase;

/**
 * Each method only assigns one field.
 */
public final class ViewFieldInjector {
    public static void injectDatabase(AppSelectionDialog $this, AppDatabase appDatabase) {
        $this.appDatabase = appDatabase;
    }

    public static void injectAppExecutors(AppSelectionDialog $this, AppExecutors appExecutors) {
        $this.appExecutors = appExecutors;
    }
}
