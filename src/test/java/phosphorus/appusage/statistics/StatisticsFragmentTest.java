/*
 * Robolectric tests that fill the fake device with installed apps, usage sessions, unlocks and
 * notifications through TestSupport, launch MainActivity, and read the statistics page's views.
 * launch and every helper that changes the page (click, selectPeriod) end in awaitLoad. awaitLoad
 * waits for the refresh indicator to stop and then lays the list out in a tall fixed box, so every
 * row has a view holder before a test reads it. The row, text, label and appTitles helpers only
 * read views; they assume a finished load and a layout pass.
 */
package phosphorus.appusage.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static phosphorus.appusage.TestSupport.installApp;
import static phosphorus.appusage.TestSupport.notification;
import static phosphorus.appusage.TestSupport.todayAt;
import static phosphorus.appusage.TestSupport.unlock;
import static phosphorus.appusage.TestSupport.use;

import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

import org.joda.time.LocalDate;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.TestSupport;
import phosphorus.appusage.main.MainActivity;
import phosphorus.appusage.storage.AppDatabase;
import phosphorus.appusage.storage.Whitelist;

@RunWith(RobolectricTestRunner.class)
public class StatisticsFragmentTest {

    @Rule
    public final TestSupport.Screens screens = new TestSupport.Screens();

    /**
     * One minute in milliseconds, used to build session lengths such as 65 * MINUTE.
     */
    private static final long MINUTE = 60_000;

    /**
     * Set by launch, or directly by a test that has to act before the first load ends.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    private void launch() {
        controller = screens.keep(Robolectric.buildActivity(MainActivity.class).setup());
        activity = controller.get();
        awaitLoad();
    }


    /** Waits for the page's load to end, then lays all rows out. */
    private void awaitLoad() {
        SwipeRefreshLayout refresh = activity.findViewById(R.id.swiperefresh);
        // The refresh indicator is on while a load runs, so its turning off marks the end of the
        // load.
        TestSupport.settleUntil(() -> !refresh.isRefreshing());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The 10,000 px exact height makes the RecyclerView bind every row at once; off-screen
        // rows would otherwise have no view holder, and row() would fail.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10_000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10_000);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        awaitLoad();
    }

    private void selectPeriod(int position) {
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(position);
        awaitLoad();
    }

    private View row(int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // this depends on awaitLoad having run.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private String label() {
        // Searching from the decor view finds the date label wherever it sits in the window.
        return text(activity.getWindow().getDecorView(), R.id.selected_date);
    }

    /** The titles of the app rows, in list order. */
    private List<String> appTitles() {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        List<String> titles = new ArrayList<>();
        // Walks laid-out children rather than adapter positions, so the result is in on-screen
        // order.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Only app rows carry a progress view, so the total row and category group rows are
            // left out.
            if (child.findViewById(R.id.progress) != null) titles.add(text(child, R.id.title));
        }
        return titles;
    }

    private boolean noRecordShown() {
        return activity.findViewById(R.id.no_record).getVisibility() == View.VISIBLE;
    }

    @Test
    public void listsAppsLongestFirstWithTotalsAndCategoryGroup() {
        installApp("com.alpha", "Alpha", ApplicationInfo.CATEGORY_SOCIAL);
        installApp("com.beta", "Beta", ApplicationInfo.CATEGORY_SOCIAL);
        installApp("com.gamma", "Gamma", -1);
        use("com.alpha", todayAt(9, 0), 10 * MINUTE);
        use("com.beta", todayAt(10, 0), 30 * MINUTE);
        use("com.gamma", todayAt(11, 0), 65 * MINUTE);
        unlock(todayAt(8, 59));
        unlock(todayAt(9, 59));
        unlock(todayAt(10, 59));
        notification("com.alpha", todayAt(12, 0));
        notification("com.gamma", todayAt(12, 5));

        launch();

        // Row 0 is the totals and row 1 the social group, so the first app row, Gamma at 65 min,
        // is row 2.
        View total = row(0);
        assertEquals("1 hour 45 mins", text(total, R.id.usage));
        assertEquals("3", text(total, R.id.unlock));
        assertEquals("2", text(total, R.id.notification));
        View group = row(1);
        assertEquals("Beta, Alpha", text(group, R.id.apps));
        assertEquals("40 mins", text(group, R.id.duration));
        assertEquals(activity.getString(R.string.app_category_social), text(group, R.id.title));
        assertEquals(Arrays.asList("Gamma", "Beta", "Alpha"), appTitles());
        assertEquals("1 hour 5 mins", text(row(2), R.id.duration));
        assertFalse(noRecordShown());
    }

    @Test
    public void weekAndMonthAndMovesChangeLabelAndRange() {
        LocalDate today = LocalDate.now();
        installApp("com.alpha", "Alpha", -1);
        installApp("com.beta", "Beta", -1);
        installApp("com.gamma", "Gamma", -1);
        use("com.alpha", todayAt(0, 1), 10 * MINUTE);
        use("com.beta", TestSupport.at(today.minusWeeks(1), 12, 0), 10 * MINUTE);
        use("com.gamma", TestSupport.at(today.minusMonths(1), 12, 0), 10 * MINUTE);
        launch();

        selectPeriod(1);
        assertTrue(label(), label().startsWith("This week ("));
        assertEquals(Arrays.asList("Alpha"), appTitles());
        click(R.id.date_back_button);
        LocalDate lastWeek = today.minusWeeks(1);
        // The label after "– " is the range's end, which for last week is its Sunday (Joda day 7)
        // formatted as "dd MMM yyyy".
        assertEquals(lastWeek.withDayOfWeek(7).toString("dd MMM yyyy"), label().substring(label().indexOf("– ") + 2));
        assertFalse(label().startsWith("This week"));
        assertEquals(Arrays.asList("Beta"), appTitles());
        click(R.id.forward_button);
        assertTrue(label().startsWith("This week ("));
        assertEquals(Arrays.asList("Alpha"), appTitles());
        // The current period is the latest, so there is nothing to move forward to.
        assertFalse(activity.findViewById(R.id.forward_button).isEnabled());

        selectPeriod(2);
        assertEquals(today.toString("MMM yyyy"), label());
        // Only contains is checked here, because Beta's session a week back may or may not fall in
        // this month.
        assertTrue(appTitles().contains("Alpha"));
        assertFalse(appTitles().contains("Gamma"));
        click(R.id.date_back_button);
        assertEquals(today.minusMonths(1).toString("MMM yyyy"), label());
        assertTrue(appTitles().contains("Gamma"));
        assertFalse(appTitles().contains("Alpha"));
    }

    @Test
    public void aDayWithoutEventsShowsNoRecord() {
        installApp("com.alpha", "Alpha", -1);
        use("com.alpha", TestSupport.at(LocalDate.now().minusDays(1), 12, 0), 10 * MINUTE);
        launch();
        assertEquals("Today", label());
        assertTrue(noRecordShown());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // Today is the newest day, so forward is disabled; it becomes enabled once the page has
        // moved back a day.
        assertFalse(activity.findViewById(R.id.forward_button).isEnabled());

        click(R.id.date_back_button);
        assertEquals("Yesterday", label());
        assertFalse(noRecordShown());
        assertEquals(Arrays.asList("Alpha"), appTitles());
        assertTrue(activity.findViewById(R.id.forward_button).isEnabled());

        click(R.id.forward_button);
        assertEquals("Today", label());
        assertTrue(noRecordShown());
    }

    @Test
    public void pageLeftWhileLoadingLoadsWhenShownAgain() throws Exception {
        installApp("com.alpha", "Alpha", -1);
        use("com.alpha", todayAt(9, 0), 10 * MINUTE);
        // A view model is built here only to reach its disk IO executor, which the hold is placed
        // on.
        Executor disk = new AppUsageViewModel(TestSupport.app()).getAppExecutors().getDiskIO();
        CountDownLatch hold = TestSupport.hold(disk);
        controller = screens.keep(Robolectric.buildActivity(MainActivity.class).setup());
        activity = controller.get();
        SwipeRefreshLayout refresh = activity.findViewById(R.id.swiperefresh);
        // Waits until the held load has started, as shown by the refresh indicator.
        TestSupport.settleUntil(refresh::isRefreshing);
        BottomNavigationView navigation = activity.findViewById(R.id.bottom_navigation);
        // The settings page is two pages away, so the statistics page loses its view.
        navigation.setSelectedItemId(R.id.menu_settings);
        TestSupport.settle();
        // The hold is released only after the page has lost its view, so the first load ends with
        // no view to fill.
        hold.countDown();
        // Awaiting an empty task on the disk executor lets the released work run before the main
        // looper is settled.
        CompletableFuture.runAsync(() -> { }, disk).get();
        TestSupport.settle();

        navigation.setSelectedItemId(R.id.menu_stats);
        // The limits page now lists too, so the statistics page's own list is looked up.
        TestSupport.settleUntil(() -> {
            // Several pages may be present at once, so only a StatisticsFragment with a view is
            // checked.
            for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
                if (page instanceof StatisticsFragment && page.getView() != null) {
                    RecyclerView list = page.requireView().findViewById(R.id.recycler_view);
                    return list.getAdapter().getItemCount() > 0;
                }
            }
            return false;
        });
    }

    @Test
    public void ignoredAppIsGreyedAndLeftOutOfTheTotal() throws Exception {
        installApp("com.alpha", "Alpha", -1);
        installApp("com.beta", "Beta", -1);
        use("com.alpha", todayAt(9, 0), 30 * MINUTE);
        use("com.beta", todayAt(10, 0), 10 * MINUTE);
        // The whitelist row is written on its own thread, off the main thread that the test runs
        // on, and that connection is closed before the activity opens the database.
        Thread writer = new Thread(() -> {
            AppDatabase database = AppDatabase.getDatabase(TestSupport.app());
            database.getUsageDao().addWhitelist(new Whitelist("com.beta"));
            database.close();
        });
        writer.start();
        writer.join();

        launch();

        // Neither app has a category, so there is no group row: row 1 is Alpha and row 2 is Beta.
        assertEquals("30 mins", text(row(0), R.id.usage));
        assertEquals(Arrays.asList("Alpha", "Beta"), appTitles());
        assertNull(((ImageView) row(1).findViewById(R.id.icon)).getColorFilter());
        assertNotNull(((ImageView) row(2).findViewById(R.id.icon)).getColorFilter());
    }
}
