/*
 * Drives MainActivity under Robolectric through its launch, its three bottom-navigation pages and
 * its usage-access prompt, checking what a user would see after each step. Each test builds the
 * activity through a controller passed to the Screens rule, then idles the main looper so queued
 * fragment transactions, dialog shows and animations run before any assertion. The floating
 * button's icon and its click target follow the selected page, so the navigation test checks both
 * on each page in turn. The prompt test changes the usage-stats app-op before building the
 * activity, because the check already runs during setup.
 */
package phosphorus.appusage.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.TestSupport;
import phosphorus.appusage.databinding.MainActivityBinding;
import phosphorus.appusage.limits.DurationPickerFragment;
import phosphorus.appusage.limits.edit.EditLimitActivity;
import phosphorus.appusage.statistics.StatisticsFragment;
import phosphorus.appusage.utils.NonSwipeableViewPager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final TestSupport.Screens screens = new TestSupport.Screens();

    /**
     * Tag of the usage-access dialog fragment; tests look it up by this tag, so a null result
     * means no prompt and a count of one means exactly one.
     */
    private static final String PROMPT = "UsageAccessPrompt";

    /**
     * Keeps the last built controller so a test can drive later lifecycle steps, such as pause and
     * resume, on the same activity.
     */
    private ActivityController<MainActivity> controller;

    /**
     * Uses the same intent the launcher sends, so the activity starts as it would from the home
     * screen; setup() carries it through create, start and resume.
     */
    private MainActivity launch() {
        Context app = TestSupport.app();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        controller = screens.keep(Robolectric.buildActivity(MainActivity.class, intent).setup());
        // setup() stops at resume, but fragment transactions and posted work stay queued until the
        // paused main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }


    /** Lets the button's swap animation run to its end. */
    private static int fabIcon(MainActivity activity) {
        // Advances the looper clock by two seconds: a plain idle would leave delayed animation
        // frames pending and the old drawable still shown. The shadow records which resource id
        // the drawable was created from, and that id identifies the icon.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        FloatingActionButton fab = activity.findViewById(R.id.main_fab);
        return shadowOf(fab.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void launcherIntentShowsStatisticsWithBottomNavigation() {
        MainActivity activity = launch();

        // The content frame's first child is the inflated layout root; getBinding returns a
        // binding only when that layout was inflated through data binding.
        View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(DataBindingUtil.getBinding(root) instanceof MainActivityBinding);
        NonSwipeableViewPager pager = activity.findViewById(R.id.pager);
        BottomNavigationView navigation = activity.findViewById(R.id.bottom_navigation);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(R.id.menu_stats, navigation.getSelectedItemId());
        // Three menu items match the pager's positions 0, 1 and 2 checked in the navigation test.
        assertEquals(3, navigation.getMenu().size());
        assertTrue(navigation.isShown());
        // FragmentPagerAdapter tags each page with the pager's id and the page's position.
        StatisticsFragment page = (StatisticsFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":0");
        assertTrue(page.isResumed());
        assertEquals("Today", ((TextView) activity.findViewById(R.id.selected_date)).getText().toString());
        // With the app-op left at its default mode, no usage-access prompt is added.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(PROMPT));
    }

    @Test
    public void navigationSwitchesPagesAndTheButtonFollows() {
        MainActivity activity = launch();
        NonSwipeableViewPager pager = activity.findViewById(R.id.pager);
        BottomNavigationView navigation = activity.findViewById(R.id.bottom_navigation);
        View fab = activity.findViewById(R.id.main_fab);

        // On the statistics page the button shows the hourglass and opens the duration picker,
        // which is tagged with its class name.
        assertEquals(R.drawable.ic_hourglass, fabIcon(activity));
        fab.performClick();
        // Showing a dialog fragment commits a transaction; idling lets it attach and show before
        // the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(DurationPickerFragment.class.getName());
        assertTrue(picker.getDialog().isShowing());
        // Closes the picker so the next page's button click starts without an open dialog.
        picker.dismiss();

        // setSelectedItemId calls the navigation listener at once, so the pager position can be
        // checked on the next line without idling.
        navigation.setSelectedItemId(R.id.menu_limits);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.drawable.ic_plus, fabIcon(activity));
        fab.performClick();
        // getNextStartedActivity returns the recorded intent and removes it, so each later check
        // sees only newer starts.
        assertEquals(EditLimitActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        navigation.setSelectedItemId(R.id.menu_settings);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(R.drawable.ic_like, fabIcon(activity));
        fab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment support = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Support");
        assertTrue(support.getDialog().isShowing());
        support.dismiss();
        // Lets the dismissal commit before the back presses below.
        shadowOf(Looper.getMainLooper()).idle();

        // Back from another page returns to the statistics page; back there leaves the app.
        activity.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(R.id.menu_stats, navigation.getSelectedItemId());
        // The first back press only returns to page 0; the activity finishes on the second.
        assertFalse(activity.isFinishing());
        assertEquals(R.drawable.ic_hourglass, fabIcon(activity));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutUsageAccessThePromptOpensItsSettings() {
        AppOpsManager appOps = (AppOpsManager) TestSupport.app().getSystemService(Context.APP_OPS_SERVICE);
        // Setting MODE_IGNORED for this app's own uid and package makes the usage-access check
        // fail; it must happen before the activity is built, since setup runs the check.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                TestSupport.app().getPackageName(), AppOpsManager.MODE_IGNORED);
        // Built without the launcher intent, which is enough for the prompt to appear.
        controller = screens.keep(Robolectric.buildActivity(MainActivity.class).setup());
        MainActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment prompt = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(PROMPT);
        assertNotNull(prompt);

        // A second check while the prompt shows adds no second prompt.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // Counts every fragment with the tag, because findFragmentByTag returns only one and would
        // hide a duplicate.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> PROMPT.equals(f.getTag())).count());

        AlertDialog dialog = (AlertDialog) prompt.getDialog();
        // The positive button should close the dialog and start the usage-access settings screen.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
