/*
 * Robolectric tests for limits. They cover the total daily limit set from the main button, the
 * rows on the limits page, editing and removing a limit through DurationPickerFragment, and the
 * add-limit screen EditLimitActivity. They also cover the reminder that MyAccessibilityService
 * starts when today's usage is over a limit. Limits are stored straight through a fresh
 * AppLimitViewModel, and limits() waits until a save has reached the database. The reminder tests
 * call connect only after the limits are stored, feed it window events, and read back the intent
 * the service starts; screens.start can then open the screen that intent names.
 */
package phosphorus.appusage.limits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static phosphorus.appusage.TestSupport.app;
import static phosphorus.appusage.TestSupport.findText;
import static phosphorus.appusage.TestSupport.installApp;
import static phosphorus.appusage.TestSupport.layout;
import static phosphorus.appusage.TestSupport.settle;
import static phosphorus.appusage.TestSupport.settleUntil;
import static phosphorus.appusage.TestSupport.todayAt;
import static phosphorus.appusage.TestSupport.use;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CompoundButton;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.TestSupport;
import phosphorus.appusage.appdetail.AppCategory;
import phosphorus.appusage.limits.edit.AppLimitItem;
import phosphorus.appusage.limits.edit.EditLimitActivity;
import phosphorus.appusage.main.MainActivity;
import phosphorus.appusage.model.AppLimit;
import phosphorus.appusage.storage.Whitelist;
import phosphorus.appusage.utils.AppPrefs;
import phosphorus.appusage.utils.MyAccessibilityService;

/** The total limit, the limits page, the add-limit screen and the reminder. */
@RunWith(RobolectricTestRunner.class)
public class LimitsTest {

    @Rule
    public final TestSupport.Screens screens = new TestSupport.Screens();

    private static final String CLIPS = "com.example.clips";
    private static final String PAPER = "com.example.paper";
    private static final String IGNORED = "com.example.ignored";
    /**
     * One minute in milliseconds, 60,000.
     */
    private static final long MIN = TimeUnit.MINUTES.toMillis(1);
    /**
     * The picker is added under its class name as tag.
     */
    private static final String PICKER = DurationPickerFragment.class.getName();

    /** The framework's clock (DateUtils) starts in 1970 under Robolectric: set it to now. */
    @Before
    public void clockNow() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    @Test
    public void totalLimitFromStatisticsShowsOnLimitsPageWithTodaysUsage() {
        installApp(CLIPS, "Clips", -1);
        installApp(PAPER, "Paper", -1);
        installApp(IGNORED, "Ignored", -1);
        // Usage of 40, 10 and 10 minutes; the last app is put on the whitelist below, so today's
        // total is 40 + 10 = 50 minutes, shown as "50m".
        use(CLIPS, todayAt(0, 10), 40 * MIN);
        use(PAPER, todayAt(0, 50), 10 * MIN);
        use(IGNORED, todayAt(1, 0), 10 * MIN);
        AppLimitViewModel model = viewModel();
        // The whitelist row is written on the view model's disk executor before MainActivity
        // starts.
        model.executors.getDiskIO().execute(() -> model.database.getUsageDao().addWhitelist(new Whitelist(IGNORED)));
        MainActivity main = screens.start(MainActivity.class);

        // The main button opens the picker for the total limit in the activity's fragment manager.
        main.findViewById(R.id.main_fab).performClick();
        // 2 hours 15 minutes is 135 minutes; with 50 used, the row shows 135 - 50 = 85 minutes
        // remaining, "1h 25m".
        pick(main.getSupportFragmentManager(), 2, 15, R.id.btn_set);

        main.findViewById(R.id.menu_limits).performClick();
        View row = row(limitsPage(main).requireView(), "Total daily usage");
        assertEquals("2 hours 15 mins", column(row, 0, 1));
        assertEquals("50m", column(row, 1, 1));
        assertEquals("Remaining", column(row, 2, 0));
        assertEquals("1h 25m", column(row, 2, 1));
    }

    @Test
    public void limitIsEditedAndRemovedOnLimitsPage() {
        installApp(CLIPS, "Clips", -1);
        // Clips has 40 minutes against a 30-minute limit, so its difference column reads
        // "Exceeding".
        use(CLIPS, todayAt(0, 10), 40 * MIN);
        viewModel().saveLimit(new AppLimit(CLIPS, 30 * MIN));
        MainActivity main = screens.start(MainActivity.class);
        main.findViewById(R.id.menu_limits).performClick();
        Fragment page = limitsPage(main);
        View row = row(page.requireView(), "Clips");
        assertEquals("Exceeding", column(row, 2, 0));

        // The row's action opens the picker in the page's child fragment manager, filled with the
        // stored 30 minutes.
        row.findViewById(R.id.action).performClick();
        View picker = pickerView(page.getChildFragmentManager());
        assertEquals(30, ((NumberPicker) picker.findViewById(R.id.min)).getValue());
        // At 1 hour, the limit of 60 minutes is over the 40 used, so the column turns to
        // "Remaining"; the row is looked up again each time because the list rebinds it.
        pick(page.getChildFragmentManager(), 1, 0, R.id.btn_set);
        settleUntil(() -> "1 hour".equals(column(row(page.requireView(), "Clips"), 0, 1)));
        assertEquals("Remaining", column(row(page.requireView(), "Clips"), 2, 0));

        row(page.requireView(), "Clips").findViewById(R.id.action).performClick();
        // Removing the only limit leaves the page's empty view visible and no Clips row.
        pick(page.getChildFragmentManager(), 1, 0, R.id.btn_remove);
        View none = page.requireView().findViewById(R.id.none);
        settleUntil(() -> none.getVisibility() == View.VISIBLE);
        assertNull(findText(layout(page.requireView()), "Clips"));
    }

    @Test
    public void pickerRecreatedWithoutItsListenerKeepsTheLimitOnRemove() {
        // The total limit is stored under the key "total", and limits() waits for it to be saved
        // before the activity starts.
        viewModel().saveLimit(new AppLimit("total", 60 * MIN));
        limits();
        ActivityController<MainActivity> controller = screens.keep(Robolectric.buildActivity(MainActivity.class).setup());
        settle();
        controller.get().findViewById(R.id.main_fab).performClick();
        pickerView(controller.get().getSupportFragmentManager());
        // Recreating the activity rebuilds the open picker; the checks below find that Remove then
        // leaves the picker open and the stored 60-minute limit unchanged.
        controller.recreate();
        FragmentManager fm = controller.get().getSupportFragmentManager();
        // pick is not used here because it waits for the picker to close.
        pickerView(fm).findViewById(R.id.btn_remove).performClick();
        settle();
        assertNotNull(fm.findFragmentByTag(PICKER));
        assertEquals(60 * MIN, limits().get(0).getLimitInMillisecond());
    }

    @Test
    public void addLimitScreenSetsCategoryAndAppLimitsAndClearsOne() {
        installApp(CLIPS, "Clips", -1);
        EditLimitActivity screen = screens.start(EditLimitActivity.class);
        View list = screen.findViewById(R.id.recycler_view);
        FragmentManager fm = screen.getSupportFragmentManager();

        // "Games" is a category row and "Clips" an app row in the same list; each pick waits for
        // the picker to close before the next row is tapped.
        row(list, "Games").performClick();
        pick(fm, 1, 0, R.id.btn_set);
        row(list, "Clips").performClick();
        pick(fm, 0, 45, R.id.btn_set);
        // The list updates after each save, so the Clips label is waited for.
        settleUntil(() -> "45 mins".equals(text(row(list, "Clips"), R.id.limit)));
        assertEquals("1 hour", text(row(list, "Games"), R.id.limit));

        row(list, "Games").performClick();
        // Removing the Games limit empties its label.
        pick(fm, 0, 0, R.id.btn_remove);
        settleUntil(() -> "".equals(text(row(list, "Games"), R.id.limit)));

        // Only the Clips limit of 45 minutes, 2,700,000 ms, is left, and it is stored as an app
        // limit.
        List<AppLimit> limits = limits();
        assertEquals(1, limits.size());
        assertEquals(CLIPS, limits.get(0).getPackageName());
        assertEquals(45 * MIN, limits.get(0).getLimitInMillisecond());
        assertFalse(limits.get(0).isCategory());

        // Categories sort after apps whichever side compares, and among themselves by name.
        AppLimitItem app = new AppLimitItem("Zeta", "com.zeta", null, new ApplicationInfo());
        AppLimitItem games = new AppLimitItem("Games", AppCategory.GAMES.name(), null, null);
        assertTrue(app.compareTo(games) < 0 && games.compareTo(app) > 0);
        assertTrue(games.compareTo(new AppLimitItem("Social", AppCategory.SOCIAL.name(), null, null)) < 0);
    }

    @Test
    public void eventOverAppLimitStartsReminderAndOpenLimitsOpensLimitsPage() {
        installApp(CLIPS, "Clips", -1);
        // Clips has 100 minutes against a 60-minute limit, so the reminder shows the limit, the
        // total of 1 hour 40 mins and the overrun of 100 - 60 = 40 minutes.
        use(CLIPS, todayAt(0, 10), 100 * MIN);
        viewModel().saveLimit(new AppLimit(CLIPS, 60 * MIN));
        // Reminders are switched on in AppPrefs directly, without the switch on the limits page.
        AppPrefs.setLimitReminderEnabled(app(), true);
        Intent reminder = remindAfterEvent(CLIPS);

        LimitReminderActivity screen = screens.start(LimitReminderActivity.class, reminder);
        // The screen fills in its text after it starts, so the title is waited for.
        settleUntil(() -> text(screen.findViewById(R.id.title)).length() > 0);
        assertEquals("Clips", text(screen.findViewById(R.id.title)));
        assertEquals("Limit : 1 hour", text(screen.findViewById(R.id.message)));
        assertEquals("Total usage : 1 hour 40 mins", text(screen.findViewById(R.id.footer)));
        assertEquals("+40 mins", text(screen.findViewById(R.id.subtitle)));

        // The secondary button starts an intent, read back from the shadow application and used to
        // start MainActivity, which must open on the limits tab.
        screen.findViewById(R.id.secondary_button).performClick();
        Intent open = shadowOf(app()).getNextStartedActivity();
        MainActivity main = screens.start(MainActivity.class, open);
        assertEquals(R.id.menu_limits, ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).getSelectedItemId());
        assertNotNull(limitsPage(main).getView());
    }

    @Test
    public void categoryLimitOverrunStartsReminderForItsAppsOnly() {
        // Chess is a game with 50 minutes against a 20-minute Games limit; Clips has no category.
        installApp("com.example.chess", "Chess", ApplicationInfo.CATEGORY_GAME);
        installApp(CLIPS, "Clips", -1);
        use("com.example.chess", todayAt(0, 10), 50 * MIN);
        viewModel().saveLimit(new AppLimit(AppCategory.GAMES, 20 * MIN));
        AppPrefs.setLimitReminderEnabled(app(), true);
        // An event for Clips starts nothing, since neither Clips nor a category of its own has a
        // limit.
        connect().onAccessibilityEvent(windowOf(CLIPS));
        settle();
        assertNull(shadowOf(app()).peekNextStartedActivity());

        // For Chess the reminder names the category, GAMES, instead of the app, and carries the
        // category's usage of 50 minutes, 3,000,000 ms.
        Intent reminder = remindAfterEvent("com.example.chess");
        assertEquals(AppCategory.GAMES.name(), reminder.getStringExtra("key_package"));
        assertEquals(50 * MIN, reminder.getLongExtra("key_today_usage", 0));
    }

    @Test
    public void noReminderUnderTheLimitOrWithRemindersOff() {
        installApp(CLIPS, "Clips", -1);
        installApp(PAPER, "Paper", -1);
        // Clips is at 20 of its 30 minutes, so its event starts nothing, while Paper is at 50 of
        // 30.
        use(CLIPS, todayAt(0, 10), 20 * MIN);
        use(PAPER, todayAt(1, 0), 50 * MIN);
        viewModel().saveLimit(new AppLimit(CLIPS, 30 * MIN));
        viewModel().saveLimit(new AppLimit(PAPER, 30 * MIN));
        AppPrefs.setLimitReminderEnabled(app(), true);
        connect().onAccessibilityEvent(windowOf(CLIPS));
        settle();
        assertNull(shadowOf(app()).peekNextStartedActivity());

        // With reminders off, the service still starts the reminder for Paper, and the screen
        // finishes without filling its title.
        AppPrefs.setLimitReminderEnabled(app(), false);
        Intent reminder = remindAfterEvent(PAPER);
        LimitReminderActivity screen = screens.start(LimitReminderActivity.class, reminder);
        settle();
        assertTrue(screen.isFinishing());
        assertEquals("", text(screen.findViewById(R.id.title)));
    }

    @Test
    public void remindersSwitchAsksForAccessibilityAccess() {
        viewModel().saveLimit(new AppLimit("total", 60 * MIN));
        MainActivity main = screens.start(MainActivity.class);
        main.findViewById(R.id.menu_limits).performClick();
        View page = limitsPage(main).requireView();
        // The switch shows once the page has loaded a limit, so it is waited for.
        settleUntil(() -> page.findViewById(R.id.switch_limit_reminder).getVisibility() == View.VISIBLE);

        // Tapping the container asks through a dialog; its positive button opens the system
        // accessibility settings and leaves reminders off.
        page.findViewById(R.id.switch_limit_reminder_container).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(app()).getNextStartedActivity().getAction());
        assertFalse(AppPrefs.isLimitReminderEnabled(app()));

        // Enabling the service in the secure settings, as the user would in those settings, turns
        // reminders on and checks the switch once 600 ms of main-looper time have passed.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app().getPackageName() + "/" + MyAccessibilityService.class.getName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(AppPrefs.isLimitReminderEnabled(app()));
        assertTrue(((CompoundButton) page.findViewById(R.id.switch_limit_reminder)).isChecked());
    }

    private static AppLimitViewModel viewModel() {
        // AndroidViewModelFactory.create builds a new instance on each call, tied to no activity;
        // the tests use it to reach the storage directly.
        return ViewModelProvider.AndroidViewModelFactory.getInstance(app()).create(AppLimitViewModel.class);
    }

    /** The stored limits, once a background save has reached the database. */
    private static List<AppLimit> limits() {
        // The observer is never removed. The wait needs a non-empty list, so it would not end
        // while no limit is stored; the value returned is the latest one observed.
        AtomicReference<List<AppLimit>> value = new AtomicReference<>();
        viewModel().getLimits().observeForever(value::set);
        settleUntil(() -> value.get() != null && !value.get().isEmpty());
        return value.get();
    }

    /** Connects the service as the system does, once the saved limits are in the database. */
    private static MyAccessibilityService connect() {
        // Waiting for the limits first lets the service find them when it connects.
        limits();
        // setupService creates the service, and onServiceConnected is called by hand, as the
        // system would on binding.
        MyAccessibilityService service = Robolectric.setupService(MyAccessibilityService.class);
        service.onServiceConnected();
        settle();
        return service;
    }

    /** The reminder that a newly connected service starts for the app's window. */
    private static Intent remindAfterEvent(String packageName) {
        MyAccessibilityService service = connect();
        // The event is sent again on each poll, so one that arrives before the service is ready
        // does not end the wait; peek leaves the intent in place until getNext takes it.
        settleUntil(() -> {
            service.onAccessibilityEvent(windowOf(packageName));
            return shadowOf(app()).peekNextStartedActivity() != null;
        });
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(LimitReminderActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static AccessibilityEvent windowOf(String packageName) {
        // A window-state change that carries only a package name, the event the service reacts to
        // here.
        AccessibilityEvent event = new AccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(packageName);
        return event;
    }

    private static Fragment limitsPage(MainActivity main) {
        // Settles first so that a page just selected is attached.
        settle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LimitsFragment) return fragment;
        }
        throw new AssertionError("no limits page");
    }

    private static View pickerView(FragmentManager fm) {
        // Waits for both the fragment under its tag and its view.
        settleUntil(() -> fm.findFragmentByTag(PICKER) != null && fm.findFragmentByTag(PICKER).getView() != null);
        return fm.findFragmentByTag(PICKER).requireView();
    }

    /** Turns the picker's wheels and taps one of its buttons. */
    private static void pick(FragmentManager fm, int hours, int minutes, int button) {
        View picker = pickerView(fm);
        ((NumberPicker) picker.findViewById(R.id.hour)).setValue(hours);
        ((NumberPicker) picker.findViewById(R.id.min)).setValue(minutes);
        picker.findViewById(button).performClick();
        // Waits until the picker is gone, so pick fits only buttons that close it.
        settleUntil(() -> fm.findFragmentByTag(PICKER) == null);
    }

    /** The list row that shows the text, once it is laid out. */
    private static View row(View root, String text) {
        // The root is laid out on each poll so rows appear; the found text is then climbed to the
        // view that is a direct child of the list.
        settleUntil(() -> findText(layout(root), text) != null);
        View view = findText(root, text);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /** A limit row's label (0) or value (1) in its limit, today and difference columns. */
    private static String column(View row, int column, int line) {
        // For example, on the total row column(row, 2, 0) is "Remaining" and column(row, 2, 1) is
        // "1h 25m".
        ViewGroup columns = row.findViewById(R.id.title_container);
        return text(((ViewGroup) columns.getChildAt(column)).getChildAt(line));
    }

    private static String text(View row, int id) {
        return text(row.findViewById(id));
    }

    private static String text(View view) {
        // Throws ClassCastException when the view is not a TextView.
        return ((TextView) view).getText().toString();
    }
}
