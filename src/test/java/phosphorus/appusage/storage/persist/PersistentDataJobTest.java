/*
 * Tests the daily job that posts last week's usage report. feedUsage puts four sessions of one app
 * around Monday 10 June 2024 before each test. runJobOn fixes Joda's clock to 09:00 on a given
 * day, builds the job through the app's WorkerFactory, waits for startWork to succeed and returns
 * every notification Robolectric recorded. tearDown puts Joda back on the system clock, so later
 * tests are not left at a fixed time.
 */
package phosphorus.appusage.storage.persist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.joda.time.DateTimeUtils;
import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phosphorus.appusage.TestSupport;
import phosphorus.appusage.main.MainApp;
import phosphorus.appusage.statistics.range.WeekPeriodStrategy;
import phosphorus.appusage.utils.TimeFormatter;

/**
 * The daily job that posts last week's report. The code reads the date through Joda, so each test
 * fixes Joda's clock; the job is built and started the way WorkManager does it.
 */
@RunWith(RobolectricTestRunner.class)
public class PersistentDataJobTest {

    private static final long HOUR = 3_600_000L;
    /** Monday 10 June 2024; last week runs from Monday 3 to Sunday 9 June. */
    private static final LocalDate MONDAY = new LocalDate(2024, 6, 10);

    private final ExecutorService background = Executors.newSingleThreadExecutor();
    private final Context app = TestSupport.app();

    @Before
    public void feedUsage() {
        TestSupport.installApp("com.a", "Alpha", -1);
        // Tuesday 4 June for 2 h and Thursday 6 June for 70 min, 190 min in all, both inside last
        // week.
        TestSupport.use("com.a", TestSupport.at(MONDAY.minusDays(6), 10, 0), 2 * HOUR);
        TestSupport.use("com.a", TestSupport.at(MONDAY.minusDays(4), 20, 0), 70 * 60_000L);
        // The week before and this Monday stay out of last week's report.
        TestSupport.use("com.a", TestSupport.at(MONDAY.minusDays(8), 10, 0), 5 * HOUR);
        TestSupport.use("com.a", TestSupport.at(MONDAY, 1, 0), 5 * HOUR);
    }

    @After
    public void tearDown() {
        DateTimeUtils.setCurrentMillisSystem();
        background.shutdown();
    }

    /** Builds the worker through the app's WorkManager configuration and runs it on a worker thread. */
    private List<Notification> runJobOn(LocalDate today) throws Exception {
        DateTimeUtils.setCurrentMillisFixed(TestSupport.at(today, 9, 0));
        // Input data is empty, there are no tags and the run attempt is 0. The one background
        // executor serves as both the worker's executor and its task executor; the remaining
        // collaborators are null.
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), Data.EMPTY,
                Collections.<String>emptyList(), new WorkerParameters.RuntimeExtras(), 0, background,
                new WorkManagerTaskExecutor(background), null, null, null);
        ListenableWorker job = ((MainApp) app).getWorkManagerConfiguration().getWorkerFactory()
                .createWorkerWithDefaultFallback(app, PersistentDataJob.class.getName(), parameters);
        // get blocks until the job's future completes, so the notifications below are already
        // posted.
        assertEquals(ListenableWorker.Result.success(), job.startWork().get());
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void onMondayPostsLastWeeksTotalAndDailyAverage() throws Exception {
        List<Notification> posted = runJobOn(MONDAY);

        assertEquals(1, posted.size());
        // 2 h + 70 min = 11,400,000 ms, and the daily figure is that divided by 7 in whole ms:
        // 1,628,571 ms, about 27 min.
        long total = 2 * HOUR + 70 * 60_000L;
        String title = app.getString(phosphorus.app.usage.screen.time.R.string.last_week) + " ("
                + new WeekPeriodStrategy(app).getRange(MONDAY.minusDays(7)).getText() + ")";
        String text = app.getString(phosphorus.app.usage.screen.time.R.string.total_usage) + " "
                + TimeFormatter.formatDuration(total, app, false) + "\n("
                + app.getString(phosphorus.app.usage.screen.time.R.string.daily) + " ~ "
                + TimeFormatter.formatDuration(total / 7, app, false) + ")";
        assertEquals(title, shadowOf(posted.get(0)).getContentTitle().toString());
        assertEquals(text, shadowOf(posted.get(0)).getContentText().toString());
    }

    @Test
    public void onOtherDaysPostsNothing() throws Exception {
        // Days 1 to 6 are Tuesday to Sunday. The recorded list would keep any earlier post, so
        // each empty result covers every run so far.
        for (int day = 1; day < 7; day++) {
            assertTrue(runJobOn(MONDAY.plusDays(day)).isEmpty());
        }
    }
}
