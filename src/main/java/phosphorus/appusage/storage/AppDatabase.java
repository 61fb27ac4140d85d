/*
 * Room database for the app's usage data, reached through getDatabase and getUsageDao, with
 * hand-written migrations from older schema versions. Each getDatabase call builds a new instance
 * backed by the file "appusagedb". Room chooses among the registered migrations by the file's
 * current version until it reaches the version that AppDatabase_Impl declares.
 */
package phosphorus.appusage.storage;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class AppDatabase extends RoomDatabase {

    public abstract UsageDao getUsageDao();

    public static AppDatabase getDatabase(Context context) {
        // The application context keeps the database from holding on to a short-lived Activity
        // context.
        RoomDatabase.Builder builder = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "appusagedb");
        // A version 2 file runs 2→4 and then 4→5, and a version 3 file runs 3→4 and then 4→5.
        // Without a matching chain, opening an older file fails.
        builder.addMigrations(MIGRATION_2_4, MIGRATION_3_4, MIGRATION_4_5);
        return (AppDatabase) builder.build();
    }

    /**
     * Going from 2 straight to 4, this step creates packagecategory and also adds the three
     * applimit columns that MIGRATION_3_4 adds.
     */
    private static final Migration MIGRATION_2_4 = new Migration(2, 4) {
        @Override public void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            supportSQLiteDatabase.execSQL(
                    "CREATE TABLE packagecategory (packageName TEXT NOT NULL PRIMARY KEY,categoryId INTEGER NOT NULL)"
            );
            // SQLite adds a NOT NULL column only when it has a non-null default. DEFAULT 0 also
            // gives every existing row a 0 flag.
            supportSQLiteDatabase.execSQL(
                    "ALTER TABLE applimit ADD COLUMN remindMeIn15Mins INTEGER NOT NULL DEFAULT 0"
            );
            supportSQLiteDatabase.execSQL(
                    "ALTER TABLE applimit ADD COLUMN ignoreToday INTEGER NOT NULL DEFAULT 0"
            );
            supportSQLiteDatabase.execSQL(
                    "ALTER TABLE applimit ADD COLUMN isCategory INTEGER NOT NULL DEFAULT 0"
            );

        }
    };

    /**
     * Only adds the three applimit columns, so a version 3 file is expected to already hold
     * packagecategory.
     */
    private static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override public void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            supportSQLiteDatabase.execSQL(
                    "ALTER TABLE applimit ADD COLUMN remindMeIn15Mins INTEGER NOT NULL DEFAULT 0"
            );
            supportSQLiteDatabase.execSQL(
                    "ALTER TABLE applimit ADD COLUMN ignoreToday INTEGER NOT NULL DEFAULT 0"
            );
            supportSQLiteDatabase.execSQL(
                    "ALTER TABLE applimit ADD COLUMN isCategory INTEGER NOT NULL DEFAULT 0"
            );

        }
    };

    private static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override public void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            // The columns, types and key must match the DailyUsage check in
            // AppDatabase_Impl.onValidateSchema, or the schema check after migration fails.
            supportSQLiteDatabase.execSQL(
                            "CREATE TABLE DailyUsage (date INTEGER NOT NULL PRIMARY KEY,unlock INTEGER NOT NULL,apps TEXT NOT NULL)"
                    );
        }
    };


}
