/*
 * Static setters for EditLimitActivity's database and executor fields, placed in the same package
 * so they can reach them. Both must run before the activity uses either field.
 */
package phosphorus.appusage.limits.edit;

import phosphorus.appusage.di.AppExecutors;
import phosphorus.appusage.storage.AppDatabase;

/**
 * Each method only assigns one field of the activity.
 */
public final class EditLimitActivityInjector {
    public static void injectDatabase(EditLimitActivity $this, AppDatabase appDatabase) {
        $this.appDatabase = appDatabase;
    }

    public static void injectExecutors(EditLimitActivity $this, AppExecutors appExecutors) {
        $this.appExecutors = appExecutors;
    }
}
