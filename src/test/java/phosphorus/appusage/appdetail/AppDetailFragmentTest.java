/*
 * Robolectric tests for the app detail screen. setUp installs one app, Chat, records two of its
 * sessions and three notifications for today, and only then builds MainActivity, so the screen's
 * first load already sees that data. Each test reaches the screen through openChat, which clicks
 * Chat's row on the statistics page and waits until the fragment tagged "AppDetailFragment" shows
 * its content. The tests then drive the screen's views through its data-binding objects. The
 * public static helpers row, db and picker are also imported by GroupDetailFragmentTest, so both
 * classes rely on how they wait and what they return.
 */
package phosphorus.appusage.appdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static phosphorus.appusage.TestSupport.settle;
import static phosphorus.appusage.TestSupport.settleUntil;
import static phosphorus.appusage.TestSupport.todayAt;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.function.Function;

import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import phosphorus.appusage.TestSupport;
import phosphorus.appusage.databinding.AdapterStatisticsListItemBinding;
import phosphorus.appusage.databinding.AppDetailFragmentBinding;
import phosphorus.appusage.databinding.DurationPickerBinding;
import phosphorus.appusage.databinding.FragmentStatisticsBinding;
import phosphorus.appusage.limits.DurationPickerFragment;
import phosphorus.appusage.main.MainActivity;
import phosphorus.appusage.statistics.StatisticsFragment;
import phosphorus.appusage.statistics.range.WeekPeriodStrategy;
import phosphorus.appusage.storage.AppDatabase;
import phosphorus.appusage.storage.PackageCategory;
import phosphorus.appusage.storage.UsageDao;

/** The app screen, opened from the statistics list of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class AppDetailFragmentTest {

    /**
     * Activities built in each test are passed to this rule through keep or start.
     */
    @Rule
    public final TestSupport.Screens screens = new TestSupport.Screens();

    /**
     * Package name used to install Chat, record its usage and look up its stored limit.
     */
    private static final String CHAT = "com.example.chat";

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // In the other tests this argument is an ApplicationInfo category; -1 is none of them, and
        // the category spinner is later expected to start at NONE.
        TestSupport.installApp(CHAT, "Chat", -1);
        // Two sessions of 30 and 15 minutes give the "45m" total and the launch count of 2 that
        // are checked on today's screen.
        TestSupport.use(CHAT, todayAt(9, 0), TimeUnit.MINUTES.toMillis(30));
        TestSupport.use(CHAT, todayAt(10, 0), TimeUnit.MINUTES.toMillis(15));
        // Three notifications at 9:10, 11:00 and 12:00, all today, give the notification count of
        // "3".
        TestSupport.notification(CHAT, todayAt(9, 10));
        TestSupport.notification(CHAT, todayAt(11, 0));
        TestSupport.notification(CHAT, todayAt(12, 0));
        controller = screens.keep(Robolectric.buildActivity(MainActivity.class).setup());
        activity = controller.get();
    }


    @Test
    public void showsUsageOfTheSelectedPeriodAndReloadsWhenThePeriodChanges() {
        AppDetailFragmentBinding detail = openChat();
        assertEquals("Chat", detail.appNameText.getText().toString());
        assertEquals("Today", detail.dateHeader.selectedDate.getText().toString());
        assertEquals("45m", detail.durationAndNumbers.totalUsageView.getText().toString());
        assertEquals("2", detail.durationAndNumbers.launchCountView.getText().toString());
        assertEquals("3", detail.durationAndNumbers.notificationCountView.getText().toString());
        // The row keeps its bound state once the screen's enter transition has ended.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, detail.durationAndNumbers.notificationCountView.getVisibility());

        // This 20-minute session is recorded after the screen has loaded, so it shows only once
        // the range change makes the screen load again: launches go from 2 to 3 and the total from
        // 45 to 30 + 15 + 20 = 65 minutes, shown as "1h 5m".
        TestSupport.use(CHAT, todayAt(13, 0), TimeUnit.MINUTES.toMillis(20));
        detail.rangeSpinner.setSelection(1);
        // The wait needs both conditions, since the content can be visible while it still holds
        // the day's numbers.
        settleUntil(() -> detail.contentLayout.getVisibility() == View.VISIBLE
                && detail.durationAndNumbers.launchCountView.getText().toString().equals("3"));
        // Position 1 of the range spinner is the week, so the header must read the text of the
        // current week's range.
        assertEquals(new WeekPeriodStrategy(activity).getRange(LocalDate.now()).getText(),
                detail.dateHeader.selectedDate.getText().toString());
        assertEquals("1h 5m", detail.durationAndNumbers.totalUsageView.getText().toString());

        // Once the screen is gone, period changes reach only the statistics page.
        detail.backButton.performClick();
        settle();
        // This runs after the detail screen has closed; the check below finds no fragment under
        // its tag, so the change did not bring the screen back.
        statistics().spinner.setSelection(2);
        settle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("AppDetailFragment"));
    }

    @Test
    public void categoryIgnoreAndLimitChangesAreStored() {
        AppDetailFragmentBinding detail = openChat();
        // Waits until the screen has set the spinner from its own load, NONE for an app with no
        // category, before picking SOCIAL.
        settleUntil(() -> detail.categorySpinner.getSelectedItemPosition() == AppCategory.NONE.ordinal());
        detail.categorySpinner.setSelection(AppCategory.SOCIAL.ordinal());
        // db reads on another thread, so the saved row can appear a little after the selection;
        // the wait polls until it does.
        settleUntil(() -> !db(UsageDao::getCategories).isEmpty());
        PackageCategory stored = db(UsageDao::getCategories).get(0);
        assertEquals(CHAT, stored.getPackageName());
        assertEquals(AppCategory.SOCIAL.getCategoryId(), stored.getCategoryId());

        // The stored state comes back through the DAO and greys the icon.
        detail.ignoreSwitch.performClick();
        settleUntil(() -> detail.appIcon.getColorFilter() != null);
        assertEquals(CHAT, db(UsageDao::getWhitelist).get(0).getPackageName());
        assertTrue(detail.ignoreSwitch.isChecked());
        detail.ignoreSwitch.performClick();
        settleUntil(() -> detail.appIcon.getColorFilter() == null);
        assertTrue(db(UsageDao::getWhitelist).isEmpty());
        assertFalse(detail.ignoreSwitch.isChecked());

        // The duration picker opens in the detail fragment's child fragment manager, not the
        // activity's.
        FragmentManager fragments = fragment().getChildFragmentManager();
        detail.limitLayout.limitCard.performClick();
        DurationPickerBinding picker = picker(fragments);
        assertEquals("Chat", picker.title.getText().toString());
        // 1 hour and 20 minutes is 80 minutes, that is 4,800,000 ms, which is the stored limit
        // checked below and "1 hour 20 mins" in the subtitle.
        picker.hour.setValue(1);
        picker.min.setValue(20);
        picker.setButton.performClick();
        settleUntil(() -> db(dao -> dao.getLimit(CHAT)) != null);
        assertEquals(TimeUnit.MINUTES.toMillis(80), db(dao -> dao.getLimit(CHAT)).getLimitInMillisecond());
        settleUntil(() -> detail.limitLayout.limitSubtitle.getText().toString().equals("1 hour 20 mins"));

        // Opening the picker again, from the button this time, fills its wheels with the stored 1
        // hour and 20 minutes.
        detail.limitLayout.limitButton.performClick();
        picker = picker(fragments);
        assertEquals(1, picker.hour.getValue());
        assertEquals(20, picker.min.getValue());
        // Removing deletes the stored row, so getLimit returns null.
        picker.btnRemove.performClick();
        settleUntil(() -> db(dao -> dao.getLimit(CHAT)) == null);
    }

    @Test
    public void aDayWithoutUsageShowsNoRecordUntilTheUserMovesBack() {
        AppDetailFragmentBinding detail = openChat();
        // Forward is disabled while today is shown; going back one day reaches a day with no
        // recorded usage, which swaps the content for the error view.
        assertFalse(detail.dateHeader.forwardButton.isEnabled());
        detail.dateHeader.backButton.performClick();
        settleUntil(() -> detail.errorView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.contentLayout.getVisibility());
        assertTrue(detail.dateHeader.forwardButton.isEnabled());
        // Moving forward returns to today and to the 45 minutes recorded there.
        detail.dateHeader.forwardButton.performClick();
        settleUntil(() -> detail.contentLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.errorView.getVisibility());
        assertEquals("45m", detail.durationAndNumbers.totalUsageView.getText().toString());
    }

    @Test
    public void networkUsageShowsOnceThePhoneStatePermissionIsGranted() {
        AppDetailFragmentBinding detail = openChat();
        // Before the permission is granted only the button shows, and the network usage card stays
        // hidden.
        assertEquals(View.VISIBLE, detail.permissionButton.getVisibility());
        assertEquals(View.GONE, detail.receivedUsage.getRoot().getVisibility());
        detail.permissionButton.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
        // The permission is granted in the shadow application and its result delivered to the
        // activity by hand, as the system dialog would on a device.
        shadowOf(TestSupport.app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        settle();
        assertEquals(View.GONE, detail.permissionButton.getVisibility());
        assertEquals(View.VISIBLE, detail.sentUsage.getRoot().getVisibility());
        // Robolectric has no network statistics service: a failed read shows as 0 B, not -1 B.
        assertEquals("0 B", detail.receivedUsage.mobileValue.getText().toString());
        assertEquals("0 B", detail.sentUsage.totalValue.getText().toString());
    }

    /** Clicks Chat's row in the statistics list and waits for its usage to show. */
    private AppDetailFragmentBinding openChat() {
        RecyclerView list = statistics().recyclerView;
        // The list fills in the background, so rows are searched only once the adapter has items.
        settleUntil(() -> list.getAdapter().getItemCount() > 0);
        row(list, b -> b instanceof AdapterStatisticsListItemBinding
                && ((AdapterStatisticsListItemBinding) b).title.getText().toString().equals("Chat"))
                .performClick();
        // The fragment is added after the click and its view exists a little later, so both are
        // waited for before the binding is read.
        settleUntil(() -> fragment() != null && fragment().getView() != null);
        AppDetailFragmentBinding detail = DataBindingUtil.getBinding(fragment().requireView());
        // Visible content means the screen's first load has finished.
        settleUntil(() -> detail.contentLayout.getVisibility() == View.VISIBLE);
        return detail;
    }

    /**
     * Returns null once the screen is closed; GroupDetailFragmentTest finds its group screen under
     * the same tag.
     */
    private Fragment fragment() {
        return activity.getSupportFragmentManager().findFragmentByTag("AppDetailFragment");
    }

    private FragmentStatisticsBinding statistics() {
        // Returns the binding of the first StatisticsFragment the activity holds, failing the test
        // if there is none.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof StatisticsFragment) return DataBindingUtil.getBinding(page.requireView());
        }
        throw new AssertionError("no statistics page");
    }

    /** Scrolls the list until a row's binding matches, and returns that row. */
    public static View row(RecyclerView list, Predicate<ViewDataBinding> match) {
        // Each position is scrolled to and settled so its holder is bound and laid out, and a null
        // holder is skipped. The predicate receives whatever getBinding returns, so callers test
        // the binding type with instanceof first.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            settle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && match.test(DataBindingUtil.getBinding(holder.itemView))) return holder.itemView;
        }
        throw new AssertionError("no such row");
    }

    /** Runs a query on a fresh connection off the main thread, as Room requires, and closes it. */
    public static <T> T db(Function<UsageDao, T> query) {
        // supplyAsync runs the query on the common pool, away from the main thread, and join waits
        // for it and rethrows a query failure wrapped in a CompletionException. The database is
        // closed in finally, also when the query throws.
        return CompletableFuture.supplyAsync(() -> {
            AppDatabase database = AppDatabase.getDatabase(TestSupport.app());
            try {
                return query.apply(database.getUsageDao());
            } finally {
                database.close();
            }
        }).join();
    }

    /** Waits for the duration picker to show its hour and minute wheels. */
    public static DurationPickerBinding picker(FragmentManager fragments) {
        // Three waits in turn: the fragment is added under its class name, its view is created,
        // and its main container becomes visible.
        settleUntil(() -> fragments.findFragmentByTag(DurationPickerFragment.class.getName()) != null);
        Fragment sheet = fragments.findFragmentByTag(DurationPickerFragment.class.getName());
        settleUntil(() -> sheet.getView() != null);
        DurationPickerBinding picker = DataBindingUtil.getBinding(sheet.requireView());
        settleUntil(() -> picker.mainContainer.getVisibility() == View.VISIBLE);
        return picker;
    }
}
