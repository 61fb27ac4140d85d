/*
 * Checks UsageStatsRepository rules that no screen shows as text. The repository is built over the
 * app's Room database, package manager and usage-stats service. thisWeek fixes Joda's clock to
 * Wednesday 12 June 2024 at 09:00 and asks, on the disk thread, for the summary of that week,
 * optionally filtered by a category id. tearDown restores the system clock and closes the database
 * on the same thread it was used on.
 */
package phosphorus.appusage.storage.usage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.joda.time.DateTimeUtils;
import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phosphorus.appusage.TestSupport;
import phosphorus.appusage.appdetail.AppCategory;
import phosphorus.appusage.statistics.UsageSummary;
import phosphorus.appusage.statistics.range.WeekPeriodStrategy;
import phosphorus.appusage.storage.AppDatabase;
import phosphorus.appusage.storage.PackageCategory;

/** Repository rules that no screen shows as text: the daily average of a running week, the user's category. */
@RunWith(RobolectricTestRunner.class)
public class UsageStatsRepositoryTest {

    private static final long HOUR = 3_600_000L;
    /** Wednesday 12 June 2024, 09:00: the third day of the week 10 to 16 June. */
    private static final LocalDate WEDNESDAY = new LocalDate(2024, 6, 12);

    private final ExecutorService disk = Executors.newSingleThreadExecutor();
    private final Context app = TestSupport.app();
    private final AppDatabase database = AppDatabase.getDatabase(app);
    private final UsageStatsRepository repository = new UsageStatsRepository(database, app.getPackageManager(),
            (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE));

    @After
    public void tearDown() throws Exception {
        DateTimeUtils.setCurrentMillisSystem();
        onDisk(() -> { database.close(); return null; });
        disk.shutdown();
    }

    private <T> T onDisk(Callable<T> call) throws Exception {
        return disk.submit(call).get();
    }

    private UsageSummary thisWeek(Integer category) throws Exception {
        // The fixed clock makes both LocalDate.now() and the week range that WeekPeriodStrategy
        // builds from it fixed.
        DateTimeUtils.setCurrentMillisFixed(WEDNESDAY.toDateTimeAtStartOfDay().plusHours(9).getMillis());
        return onDisk(() -> repository.getUsageStats(new WeekPeriodStrategy(app).getRange(LocalDate.now()),
                null, category, true));
    }

    @Test
    public void aWeekNotOverYetIsAveragedOverItsDaysUpToToday() throws Exception {
        TestSupport.installApp("com.a", "Alpha", -1);
        TestSupport.use("com.a", TestSupport.at(WEDNESDAY.minusDays(2), 10, 0), HOUR);
        TestSupport.use("com.a", TestSupport.at(WEDNESDAY, 1, 0), 2 * HOUR);

        UsageSummary summary = thisWeek(null);

        assertEquals(3 * HOUR, summary.getTotalTime());
        assertEquals(HOUR, summary.getDailyAverage());
    }

    @Test
    public void theUsersCategoryOverridesTheSystemOne() throws Exception {
        TestSupport.installApp("com.a", "Alpha", ApplicationInfo.CATEGORY_GAME);
        TestSupport.use("com.a", TestSupport.at(WEDNESDAY, 1, 0), HOUR);
        int social = AppCategory.SOCIAL.getCategoryId();
        onDisk(() -> { database.getUsageDao().setCategory(new PackageCategory("com.a", social)); return null; });

        UsageSummary summary = thisWeek(social);

        assertEquals(social, summary.getApps().get(0).getCategoryId());
        assertEquals(HOUR, summary.getTotalTime());
        assertTrue(thisWeek(AppCategory.GAMES.getCategoryId()).getApps().isEmpty());
    }
}
