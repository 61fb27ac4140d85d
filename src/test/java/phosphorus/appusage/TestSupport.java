/*
 * Test helpers that stand in for the device. installApp registers a package with a launcher
 * activity in Robolectric's package manager. The event helpers add usage events to the shadow
 * UsageStatsManager, from which queryEvents can return them. settleUntil, settle and hold
 * coordinate the main looper, which Robolectric runs only when idled, with the app's background
 * executor. The Screens rule resets shared static state before each test and closes the activities
 * it started afterwards.
 */
package phosphorus.appusage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

/** Installs launchable apps, feeds usage events to the platform and waits for the app's threads. */
public final class TestSupport {

    /** Event type 12: a notification was posted (no public constant). */
    public static final int NOTIFICATION = 12;

    private TestSupport() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Installs a launchable app with the given label and system category (-1 = none). */
    public static void installApp(String packageName, String label, int category) {
        ShadowPackageManager pm = shadowOf(app().getPackageManager());
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = packageName;
        info.nonLocalizedLabel = label;
        // The value is stored as given; -1 equals ApplicationInfo.CATEGORY_UNDEFINED.
        info.category = category;
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = info;
        pm.installPackage(packageInfo);
        // Without the MAIN/LAUNCHER filter below, the package would be installed but not
        // launchable.
        ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
        pm.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, filter);
    }

    /** A time today, so that it falls into the "today" range whenever the test runs. */
    public static long todayAt(int hour, int minute) {
        return at(org.joda.time.LocalDate.now(), hour, minute);
    }

    public static long at(org.joda.time.LocalDate day, int hour, int minute) {
        // Example: hour 9 and minute 30 give 9:30 local time on that day. Hours past 23 roll over
        // into the next day.
        return day.toDateTimeAtStartOfDay().plusHours(hour).plusMinutes(minute).getMillis();
    }

    /** Lays the view tree out on a phone-sized screen, so lists create their rows; returns the root. */
    public static View layout(View root) {
        // EXACTLY specs force a 1080 by 1920 pixel size whatever the views request.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    /** The first TextView in the tree that shows exactly this text, or null. */
    public static TextView findText(View view, String text) {
        // contentEquals compares characters, so styled text matches a plain string. The search is
        // depth-first and includes hidden views.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** One foreground session of the app: resumed at start, paused after duration ms. */
    public static void use(String packageName, long start, long duration) {
        event(packageName, start, UsageEvents.Event.ACTIVITY_RESUMED);
        // The pause at start + duration closes the session that the resume opened.
        event(packageName, start + duration, UsageEvents.Event.ACTIVITY_PAUSED);
    }

    public static void unlock(long time) {
        // The event is recorded under the package name "android", so it belongs to no installed
        // app.
        event("android", time, UsageEvents.Event.SCREEN_INTERACTIVE);
    }

    public static void notification(String packageName, long time) {
        event(packageName, time, NOTIFICATION);
    }

    public static void event(String packageName, long time, int type) {
        UsageStatsManager usm = (UsageStatsManager) app().getSystemService(Context.USAGE_STATS_SERVICE);
        // Events accumulate in the shadow service for the rest of the test, and every later query
        // can see them.
        shadowOf(usm).addEvent(packageName, time, type);
    }

    /** Runs the main looper until the condition holds, letting background threads work (10 s at most). */
    public static void settleUntil(BooleanSupplier condition) {
        // The condition is checked before the deadline, so a condition that holds at the last
        // round still passes. Failure throws AssertionError after about 10 s.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Each idle runs whatever background threads posted to the main looper since the last
            // round.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached");
            try {
                // The sleep gives background threads time to run between rounds.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Keeps the app's single disk thread busy, so that work queued after it waits, until the latch is counted down. */
    public static CountDownLatch hold(Executor disk) {
        // The test must count the latch down; until it does, the disk thread stays blocked and
        // everything queued behind it waits.
        CountDownLatch hold = new CountDownLatch(1);
        disk.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        return hold;
    }

    /** Lets queued background work finish and the main looper deliver its results. */
    public static void settle() {
        long end = System.currentTimeMillis() + 300;
        // The condition only watches the clock, so this pumps the looper for 300 ms and never
        // fails, since that is well under the 10 s limit.
        settleUntil(() -> System.currentTimeMillis() > end);
    }

    /**
     * Robolectric keeps statics between tests: the view models' factory would hold an earlier
     * test's application and database, and activities left running would be recreated by a later
     * night-mode change. This rule drops the factory before each test and destroys, after it, the
     * activities it started.
     */
    public static final class Screens extends ExternalResource {
        private final List<ActivityController<?>> started = new ArrayList<>();

        @Override
        protected void before() throws Exception {
            // sInstance is the private static holding the shared AndroidViewModelFactory. Setting
            // it to null makes the next lookup build a new factory for this test's application.
            Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
            factory.setAccessible(true);
            factory.set(null, null);
        }

        /** Creates, starts and resumes the activity as Android would. */
        public <T extends Activity> T start(Class<T> type, Intent intent) {
            // The controller is recorded before the activity is returned, so after() closes it
            // even if the test fails later.
            return keep(Robolectric.buildActivity(type, intent).setup()).get();
        }

        public <T extends Activity> T start(Class<T> type) {
            return start(type, null);
        }

        /**
         * Registers a controller built elsewhere so that after() closes it too; it is returned for
         * chaining.
         */
        public <T extends Activity> ActivityController<T> keep(ActivityController<T> controller) {
            started.add(controller);
            return controller;
        }

        @Override
        protected void after() {
            // Activities are closed in reverse start order, so the most recent one goes first.
            for (int i = started.size() - 1; i >= 0; i--) started.get(i).close();
            started.clear();
        }
    }
}
