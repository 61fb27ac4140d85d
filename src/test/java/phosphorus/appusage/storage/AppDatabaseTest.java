/*
 * Runs UsageDao calls against the app's Room database and opens old database files to check that
 * their rows survive the migrations. Every DAO call goes through onDisk on one background thread,
 * and tearDown closes the database on that same thread before shutting it down. createFile writes
 * an old schema with raw SQL and sets its version. openMigrated then opens the file through
 * AppDatabase, checks the version 2 rows and reads the version back as 5.
 */
package phosphorus.appusage.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phosphorus.appusage.TestSupport;
import phosphorus.appusage.appdetail.AppCategory;
import phosphorus.appusage.model.AppLimit;

/** The DAO's jobs on the app's database, and old database files opened through the app's migrations. */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    /**
     * The version 2 schema: a limit of 3,600,000 ms with notifiedAt 5 for com.a and a whitelisted
     * com.b, the values openMigrated expects back.
     */
    private static final String[] VERSION_2 = {
            "CREATE TABLE `AppLimit` (`packageName` TEXT NOT NULL, `limitInMillisecond` INTEGER NOT NULL, `notifiedAt` INTEGER NOT NULL, `lastNotifiedUsage` INTEGER NOT NULL, PRIMARY KEY(`packageName`))",
            "CREATE TABLE `Whitelist` (`packageName` TEXT NOT NULL, PRIMARY KEY(`packageName`))",
            "CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)",
            "INSERT INTO room_master_table VALUES(42, 'version 2')",
            "INSERT INTO AppLimit VALUES('com.a', 3600000, 5, 6)",
            "INSERT INTO Whitelist VALUES('com.b')"};
    /**
     * Version 3 adds PackageCategory with category 6 for com.a, which the version 3 test reads
     * back.
     */
    private static final String[] VERSION_3_CATEGORIES = {
            "CREATE TABLE `PackageCategory` (`packageName` TEXT NOT NULL, `categoryId` INTEGER NOT NULL, PRIMARY KEY(`packageName`))",
            "INSERT INTO PackageCategory VALUES('com.a', 6)"};

    /**
     * A single thread, so DAO calls, the version read and close all run one after another on the
     * same thread.
     */
    private final ExecutorService disk = Executors.newSingleThreadExecutor();
    private AppDatabase database;

    @After
    public void tearDown() throws Exception {
        // database is null when a test failed before dao() ran.
        if (database != null) onDisk(() -> { database.close(); return null; });
        disk.shutdown();
    }

    /** Room refuses queries on the main thread, so the DAO is called as the app calls it: off it. */
    private <T> T onDisk(Callable<T> call) throws Exception {
        return disk.submit(call).get();
    }

    private UsageDao dao() {
        // Kept in the field so tearDown can close it.
        database = AppDatabase.getDatabase(TestSupport.app());
        return database.getUsageDao();
    }

    @Test
    public void limitIsSavedReplacedReadBackAndRemoved() throws Exception {
        UsageDao dao = dao();
        AppLimit limit = new AppLimit("com.a", 3_600_000L);
        limit.setRemindMeIn15Mins(11);
        limit.setIgnoreToday(12);
        limit.setNotifiedAt(13);
        limit.setLastNotifiedUsage(14);
        onDisk(() -> {
            dao.saveLimit(limit);
            dao.saveLimit(new AppLimit(AppCategory.GAMES, 60_000L));
            limit.setLimitInMillisecond(1_800_000L);
            dao.saveLimit(limit);
            return null;
        });

        AppLimit read = onDisk(() -> dao.getLimit("com.a"));
        assertEquals(1_800_000L, read.getLimitInMillisecond());
        assertEquals(Arrays.asList(11L, 12L, 13L, 14L), Arrays.asList(read.getRemindMeIn15Mins(),
                read.getIgnoreToday(), read.getNotifiedAt(), read.getLastNotifiedUsage()));
        assertFalse(read.isCategory());
        assertTrue(onDisk(() -> dao.getLimit(AppCategory.GAMES.name())).isCategory());
        assertEquals(2, onDisk(dao::getAllLimits).size());

        onDisk(() -> { dao.deleteLimit("com.a"); return null; });
        assertNull(onDisk(() -> dao.getLimit("com.a")));
        assertEquals(1, onDisk(dao::getAllLimits).size());
    }

    @Test
    public void ignoringAndUnignoringAnAppReachesTheObserverEachTime() throws Exception {
        UsageDao dao = dao();
        List<Whitelist> seen = new ArrayList<>();
        // Records every value delivered, so the last element is the latest state.
        Observer<Whitelist> observer = seen::add;
        LiveData<Whitelist> ignored = dao.observeWhitelist("com.a");
        ignored.observeForever(observer);
        TestSupport.settleUntil(() -> !seen.isEmpty());
        assertNull(seen.get(0));

        onDisk(() -> { dao.addWhitelist(new Whitelist("com.a")); return null; });
        TestSupport.settleUntil(() -> seen.get(seen.size() - 1) != null);
        assertEquals("com.a", seen.get(seen.size() - 1).getPackageName());

        onDisk(() -> { dao.removeWhitelist("com.a"); return null; });
        TestSupport.settleUntil(() -> seen.get(seen.size() - 1) == null);
        ignored.removeObserver(observer);
    }

    @Test
    public void categoriesSetForPackagesAreReadBackOneRowEach() throws Exception {
        UsageDao dao = dao();
        onDisk(() -> {
            dao.setCategory(new PackageCategory("com.a", 2));
            dao.setCategories(Arrays.asList(new PackageCategory("com.a", 6), new PackageCategory("com.b", 9)));
            return null;
        });
        Map<String, Integer> categories = new HashMap<>();
        for (PackageCategory category : onDisk(dao::getCategories)) {
            categories.put(category.getPackageName(), category.getCategoryId());
        }
        Map<String, Integer> expected = new HashMap<>();
        expected.put("com.a", 6);
        expected.put("com.b", 9);
        assertEquals(expected, categories);
    }

    /** Writes the app's database file as an older version of the app left it. */
    private static void createFile(int version, String[]... statements) {
        // Opened with plain SQLiteDatabase, not Room, so no migration runs while the old file is
        // written.
        SQLiteDatabase db = TestSupport.app().openOrCreateDatabase("appusagedb", Context.MODE_PRIVATE, null);
        for (String[] group : statements) {
            for (String sql : group) db.execSQL(sql);
        }
        // setVersion stores SQLite's user_version, from which the open helper picks the migrations
        // to run.
        db.setVersion(version);
        db.close();
    }

    /** Opening runs the migrations up to version 5 and Room's schema check; the old rows stay. */
    private UsageDao openMigrated() throws Exception {
        UsageDao dao = dao();
        AppLimit limit = onDisk(() -> dao.getLimit("com.a"));
        assertEquals(3_600_000L, limit.getLimitInMillisecond());
        assertEquals(5L, limit.getNotifiedAt());
        assertFalse(limit.isCategory());
        assertEquals("com.b", onDisk(dao::getWhitelist).get(0).getPackageName());
        // Read on the disk thread like the DAO calls.
        assertEquals(5, onDisk(() -> database.getOpenHelper().getReadableDatabase().getVersion()).intValue());
        return dao;
    }

    @Test
    public void version2FileOpensAtVersion5() throws Exception {
        // A version 2 file has no PackageCategory table; writing and reading category 4 afterwards
        // shows that the migrations created it.
        createFile(2, VERSION_2);
        UsageDao dao = openMigrated();
        onDisk(() -> { dao.setCategory(new PackageCategory("com.a", 4)); return null; });
        assertEquals(4, onDisk(dao::getCategories).get(0).getCategoryId());
    }

    @Test
    public void version3FileOpensAtVersion5() throws Exception {
        createFile(3, VERSION_2, VERSION_3_CATEGORIES);
        UsageDao dao = openMigrated();
        // The category row from the version 3 file is kept through the migrations.
        assertEquals(6, onDisk(dao::getCategories).get(0).getCategoryId());
    }
}
