/*
 * Checks how the premium flag from the activity's billing view model decides what the main screen
 * shows: the statistics list's last install row, the native ad slot in its header, the remove-ads
 * entry in settings and the duration picker's rewarded-ad step. Each test sets up apps and usage
 * through TestSupport, starts MainActivity through the Screens rule and waits until the premium
 * LiveData holds a value, since billing answers asynchronously. Owned purchases are cleared after
 * every test so one test's premium state does not carry into the next. The helpers find fragments
 * by type and views by class, because the pager creates the pages without tags known here.
 */
package phosphorus.appusage.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static phosphorus.appusage.TestSupport.app;
import static phosphorus.appusage.TestSupport.installApp;
import static phosphorus.appusage.TestSupport.settle;
import static phosphorus.appusage.TestSupport.settleUntil;
import static phosphorus.appusage.TestSupport.todayAt;
import static phosphorus.appusage.TestSupport.use;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.TestSupport;
import phosphorus.appusage.limits.DurationPickerFragment;
import phosphorus.appusage.screens.SettingsFragment;
import phosphorus.appusage.statistics.StatisticsFragment;
import phosphorus.appusage.utils.AppPrefs;

/**
 * Premium and ads as the app joins them: the billing stand-in answers unpaid, so the main screen
 * offers to remove ads and its ad loads fail; only the test's own purchase makes the user premium.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumAdsTest {

    @Rule
    public final TestSupport.Screens screens = new TestSupport.Screens();

    @After
    public void forgetPurchases() {
        // Purchases are held statically on BillingClient, so they are cleared after each test,
        // including failed ones.
        BillingClient.clearOwnedPurchasesForTest();
    }

    @Test
    public void startsUnpaidWithTheInstallRowAndSettingsOffersToRemoveAds() {
        installApp("com.example.reader", "Reader", -1);
        // 20 * 60_000L is 20 minutes in milliseconds, recorded from 09:00 today, so the list has
        // an app row before its last row.
        use("com.example.reader", todayAt(9, 0), 20 * 60_000L);
        MainActivity activity = start();

        // Comparing with Boolean.FALSE, not assertFalse, also fails when the value is null because
        // billing never answered.
        assertEquals(Boolean.FALSE, activity.getBillingViewModel().getPremiumStatus().getValue());
        // The list's last row offers the news app: a title, and Install opens its store page.
        RecyclerView list = fragment(activity, StatisticsFragment.class).requireView()
                .findViewById(R.id.recycler_view);
        // The adapter fills asynchronously; waiting for a non-zero count avoids scrolling an empty
        // list.
        settleUntil(() -> list.getAdapter().getItemCount() > 0);
        // Scrolls to the last row so it is laid out; findViewById searches only attached child
        // views.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        View install = list.findViewById(R.id.install);
        // The title is a sibling of the install button inside the same row.
        TextView title = ((View) install.getParent()).findViewById(R.id.title);
        assertEquals(app().getString(R.string.install_news_app), title.getText().toString());
        install.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("phosphorus.magazine.breaking.news", store.getData().getQueryParameter("id"));
        assertEquals(View.VISIBLE, openSettings(activity).getBinding().removeAds.getVisibility());
    }

    @Test
    public void ownPurchaseMakesPremiumAndKeepsAdSlotsHidden() {
        // Registered before start, so the first billing query already sees the purchase.
        BillingClient.addOwnedPurchaseForTest("premium");
        installApp("com.example.reader", "Reader", -1);
        use("com.example.reader", todayAt(9, 0), 20 * 60_000L);
        MainActivity activity = start();
        RecyclerView list = fragment(activity, StatisticsFragment.class).requireView()
                .findViewById(R.id.recycler_view);
        // A laid-out child, not just an item count, is needed before the header's ad view can be
        // searched.
        settleUntil(() -> list.getChildCount() > 0);
        settle();

        assertEquals(Boolean.TRUE, activity.getBillingViewModel().getPremiumStatus().getValue());
        // The header's native ad slot, and at the list's end no install-app row as unpaid users see.
        assertEquals(View.GONE, find(list, NativeAdView.class).getVisibility());
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        // After scrolling to the end, no attached view carries the install id.
        assertNull(list.findViewById(R.id.install));
        assertEquals(View.GONE, openSettings(activity).getBinding().removeAds.getVisibility());
    }

    @Test
    public void durationPickerShowsPickerWhenRewardedAdFailsToLoad() {
        // Robolectric's clock, which DateUtils reads, starts in 1970: set it to today, so no ad
        // counts as seen today, and an app installed long ago asks the unpaid user for one.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        MainActivity activity = start();
        // Confirms the unpaid user starts on the ad path before the button is tapped.
        assertTrue(AppPrefs.shouldShowAds(activity));

        activity.findViewById(R.id.main_fab).performClick();
        // Waits for the picker fragment to be added, then settles again so the failed ad load can
        // change its views.
        settleUntil(() -> activity.getSupportFragmentManager()
                .findFragmentByTag(DurationPickerFragment.class.getName()) != null);
        settle();

        View picker = activity.getSupportFragmentManager()
                .findFragmentByTag(DurationPickerFragment.class.getName()).requireView();
        // Progress hidden, duration controls shown and the rewarded area invisible: the picker
        // fell back to its own controls after the ad failed to load.
        assertEquals(View.GONE, picker.findViewById(R.id.progress).getVisibility());
        assertEquals(View.VISIBLE, picker.findViewById(R.id.main_container).getVisibility());
        assertEquals(View.INVISIBLE, picker.findViewById(R.id.rewarded_container).getVisibility());
    }

    /** Starts the launcher activity and waits for the billing connection's answer. */
    private MainActivity start() {
        MainActivity activity = screens.start(MainActivity.class,
                app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
        // The premium status stays null until billing answers; returning only after that keeps
        // tests from checking a screen built before the answer.
        settleUntil(() -> activity.getBillingViewModel().getPremiumStatus().getValue() != null);
        return activity;
    }

    private static SettingsFragment openSettings(MainActivity activity) {
        // Clicks the menu item's own view, so the selection goes through the navigation's click
        // handling just as a tap would.
        activity.findViewById(R.id.menu_settings).performClick();
        settle();
        return fragment(activity, SettingsFragment.class);
    }

    /**
     * Searches the activity's fragment manager, where the pager adds its pages, and throws an
     * AssertionError naming the type instead of returning null.
     */
    private static <T extends Fragment> T fragment(MainActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    /**
     * Pre-order depth-first search that checks the view itself before its children; returns null
     * when no view in the tree matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
