/*
 * Robolectric tests for EditCategoryActivity. Before each test four apps are installed: two games,
 * one social app and one without a category. The tests check one tab per AppCategory, moving an
 * app through the sheet tagged "AppCategoryList", the multi-select chooser tagged "multi_select",
 * a chooser closed while its load is held back, and renaming. The helpers poll with settleUntil
 * because lists fill in the background: open waits for the pager, titles taps a tab and reads its
 * page, row climbs from a title to its list item, and find walks the visible view tree for a text.
 */
package phosphorus.appusage.editcategory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static phosphorus.appusage.TestSupport.app;
import static phosphorus.appusage.TestSupport.installApp;
import static phosphorus.appusage.TestSupport.layout;
import static phosphorus.appusage.TestSupport.settle;
import static phosphorus.appusage.TestSupport.settleUntil;
import static phosphorus.appusage.TestSupport.todayAt;
import static phosphorus.appusage.TestSupport.use;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.TestSupport;
import phosphorus.appusage.appdetail.AppCategory;
import phosphorus.appusage.main.MainActivity;

/** The category editor, its app-category sheet and its chooser. */
@RunWith(RobolectricTestRunner.class)
public class EditCategoryTest {

    @Rule
    public final TestSupport.Screens screens = new TestSupport.Screens();

    /**
     * Ordinals double as tab indexes and pager positions in titles, so the tab order is taken to
     * follow the enum order.
     */
    private static final int GAMES = AppCategory.GAMES.ordinal();
    private static final int SOCIAL = AppCategory.SOCIAL.ordinal();
    private static final int NONE = AppCategory.NONE.ordinal();

    private EditCategoryActivity editor;

    @Before
    public void installApps() {
        // The games land in the Games tab, the social app in Social, and the app with -1 in the
        // NONE tab, as the first test checks.
        installApp("com.example.chess", "Chess", ApplicationInfo.CATEGORY_GAME);
        installApp("com.example.cards", "Cards", ApplicationInfo.CATEGORY_GAME);
        installApp("com.example.chat", "Chat", ApplicationInfo.CATEGORY_SOCIAL);
        installApp("com.example.notes", "Notes", -1);
    }

    @Test
    public void editorShowsOneTabPerCategoryWithItsApps() {
        open();
        TabLayout tabs = editor.findViewById(R.id.tab_layout);
        // One tab per enum value.
        assertEquals(AppCategory.values().length, tabs.getTabCount());
        assertEquals("Games", tabs.getTabAt(GAMES).getText());
        // Rows come in name order, Cards before Chess.
        assertEquals(Arrays.asList("Cards", "Chess"), titles(GAMES));
        assertEquals(Arrays.asList("Chat"), titles(SOCIAL));
        assertEquals(Arrays.asList("Notes"), titles(NONE));
        // The last tab tapped by titles is NONE, and while it is selected the edit button is gone.
        assertEquals(View.GONE, editor.findViewById(R.id.edit_app_list).getVisibility());
    }

    @Test
    public void pickingAnotherCategoryForAnAppMovesItAndItsStatisticsGroup() {
        // Usage of 30, 20 and 10 minutes decides the member order on the statistics page: after
        // Cards moves, the Social card reads "Chat, Cards" (30, then 20), and the old Games label
        // "Cards, Chess" (20, then 10) must be gone.
        use("com.example.chat", todayAt(0, 10), 30 * 60_000);
        use("com.example.cards", todayAt(0, 50), 20 * 60_000);
        use("com.example.chess", todayAt(1, 20), 10 * 60_000);
        open();
        row(GAMES, "Cards").performClick();
        View sheet = dialog("AppCategoryList");
        // The sheet is laid out before each search, since its list has no children until then.
        settleUntil(() -> find(layout(sheet), "Social") != null);
        assertEquals("Cards", text(sheet.findViewById(R.id.title)));
        // The sheet leaves out the app's current category.
        assertNull(find(sheet, "Games"));
        find(sheet, "Social").performClick();
        // Waits until the move reaches the Social page, then checks both pages.
        settleUntil(() -> titles(SOCIAL).size() == 2);
        assertEquals(Arrays.asList("Cards", "Chat"), titles(SOCIAL));
        assertEquals(Arrays.asList("Chess"), titles(GAMES));

        MainActivity main = screens.start(MainActivity.class);
        View stats = main.findViewById(android.R.id.content);
        settleUntil(() -> find(layout(stats), "Chat, Cards") != null);
        assertNull(find(stats, "Cards, Chess"));
    }

    @Test
    public void chooserSelectsAndDeselectsAppsAndSavesThemIntoTheCategory() {
        open();
        // The chooser opens for the selected tab, Games here, and lists every installed app with
        // the category's members checked: Cards and Chess on, Chat and Notes off.
        editor.findViewById(R.id.edit_app_list).performClick();
        View chooser = dialog("multi_select");
        settleUntil(() -> find(layout(chooser), "Notes") != null);
        assertEquals("Games", text(chooser.findViewById(R.id.cat_title)));
        CheckedTextView chess = (CheckedTextView) find(chooser, "Chess");
        CheckedTextView notes = (CheckedTextView) find(chooser, "Notes");
        assertEquals(Arrays.asList(true, false, true, false), Arrays.asList(
                ((CheckedTextView) find(chooser, "Cards")).isChecked(),
                ((CheckedTextView) find(chooser, "Chat")).isChecked(), chess.isChecked(), notes.isChecked()));

        // Unchecking Chess and checking Notes changes only the chooser until Done is tapped.
        chess.performClick();
        notes.performClick();
        assertFalse(chess.isChecked());
        assertTrue(notes.isChecked());
        // A row bound again, as after scrolling it away and back, keeps the user's choice.
        ((RecyclerView) chooser.findViewById(R.id.recycler_view)).getAdapter().notifyDataSetChanged();
        assertFalse(((CheckedTextView) find(layout(chooser), "Chess")).isChecked());
        // Done saves the choices: Games becomes Cards and Notes, and Chess, now in no category,
        // moves to NONE.
        chooser.findViewById(R.id.button_done).performClick();
        settleUntil(() -> editor.getSupportFragmentManager().findFragmentByTag("multi_select") == null
                && titles(GAMES).equals(Arrays.asList("Cards", "Notes")));
        assertEquals(Arrays.asList("Chess"), titles(NONE));
    }

    @Test
    public void chooserClosedBeforeItsAppsLoadDoesNotCrash() throws Exception {
        open();
        // The disk executor's thread is captured by running a task on it, so the test can later
        // wait on that same thread.
        Executor disk = editor.getAppExecutors().getDiskIO();
        AtomicReference<Thread> worker = new AtomicReference<>();
        disk.execute(() -> worker.set(Thread.currentThread()));
        // The latch is counted down only after the chooser has closed, so the chooser's load of
        // the app list finishes after its view is gone.
        CountDownLatch hold = TestSupport.hold(disk);
        editor.findViewById(R.id.edit_app_list).performClick();
        dialog("multi_select").findViewById(R.id.back_button).performClick();
        settleUntil(() -> editor.getSupportFragmentManager().findFragmentByTag("multi_select") == null);

        AtomicReference<Throwable> crash = new AtomicReference<>();
        // The default handler is swapped for one that records any crash, and it is restored in
        // finally so later tests keep the original.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash.set(e));
        try {
            hold.countDown();
            // An empty task on the disk executor is awaited so that work queued earlier has had
            // its turn.
            CompletableFuture.runAsync(() -> { }, disk).get();
            // A crash ends the disk thread once its handler has run.
            worker.get().join(200);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        assertNull(crash.get());
    }

    @Test
    public void renamedCategoryShowsItsNameAndBuiltInOrBlankNameRestoresDefault() {
        open();
        TabLayout tabs = editor.findViewById(R.id.tab_layout);
        // A custom name shows on the tab and is returned by getDisplayName.
        rename("Play");
        settleUntil(() -> "Play".contentEquals(tabs.getTabAt(GAMES).getText()));
        assertEquals("Play", AppCategory.GAMES.getDisplayName(app()));

        // Both the built-in name and a blank name restore the default. Each round first renames to
        // "Fun" so there is a stored name to clear, then checks that the "CatNames" preferences no
        // longer hold the GAMES key.
        for (String name : new String[] {"Games", " "}) {
            rename("Fun");
            settleUntil(() -> "Fun".contentEquals(tabs.getTabAt(GAMES).getText()));
            rename(name);
            settleUntil(() -> "Games".contentEquals(tabs.getTabAt(GAMES).getText()));
            assertFalse(app().getSharedPreferences("CatNames", Context.MODE_PRIVATE).contains("GAMES"));
        }
    }

    private void open() {
        editor = screens.start(EditCategoryActivity.class);
        // A visible pager is taken as the editor's lists being ready.
        settleUntil(() -> editor.findViewById(R.id.pager).getVisibility() == View.VISIBLE);
    }

    /** Renames the current category in its chooser and saves. */
    private void rename(String name) {
        // The chooser opens for the selected tab; its title field is edited and Done tapped, and
        // the wait makes sure the chooser is gone before the next step.
        editor.findViewById(R.id.edit_app_list).performClick();
        View chooser = dialog("multi_select");
        ((TextView) chooser.findViewById(R.id.cat_title)).setText(name);
        chooser.findViewById(R.id.button_done).performClick();
        settleUntil(() -> editor.getSupportFragmentManager().findFragmentByTag("multi_select") == null);
    }

    private View dialog(String tag) {
        settleUntil(() -> {
            Fragment fragment = editor.getSupportFragmentManager().findFragmentByTag(tag);
            return fragment != null && fragment.getView() != null;
        });
        // One more settle after the view exists lets the dialog's first frames run before the
        // caller reads it.
        settle();
        return editor.getSupportFragmentManager().findFragmentByTag(tag).requireView();
    }

    /** Taps the category's tab and returns the app names that its page lists (never none here). */
    private List<String> titles(int category) {
        TabLayout tabs = editor.findViewById(R.id.tab_layout);
        // Taps the tab's own view, as a user would, so the pager scrolls to the page.
        tabs.getTabAt(category).view.performClick();
        ViewPager2 pager = editor.findViewById(R.id.pager);
        // ViewPager2 holds its pages in an inner RecyclerView, its first child, where the page for
        // a category sits at the category's position.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        View content = editor.findViewById(android.R.id.content);
        settleUntil(() -> {
            // Each poll advances the main looper by 100 ms so the page scroll can finish, and lays
            // out the content so holders exist; the wait ends when the page is bound, scrolling
            // has stopped and its list has rows.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            layout(content);
            RecyclerView.ViewHolder page = pages.findViewHolderForAdapterPosition(category);
            return page != null && pages.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                    && ((RecyclerView) page.itemView.findViewById(R.id.recycler_view)).getChildCount() > 0;
        });
        RecyclerView list = pages.findViewHolderForAdapterPosition(category).itemView.findViewById(R.id.recycler_view);
        List<String> titles = new ArrayList<>();
        // Reads the rows that are laid out, the list's children, not the adapter's item count.
        for (int i = 0; i < list.getChildCount(); i++) titles.add(text(list.getChildAt(i).findViewById(R.id.title)));
        return titles;
    }

    private View row(int category, String title) {
        // The check also selects the category's tab, so the search below finds the title on the
        // page that is shown.
        assertTrue(titles(category).contains(title));
        // The search covers the whole content view; the found title is then climbed to the view
        // that is a direct child of the list, which is the row that takes clicks.
        View view = find(editor.findViewById(android.R.id.content), title);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    private static TextView find(View view, String text) {
        // GONE and INVISIBLE views are skipped with all their children, so only titles on the
        // shown page or dialog are found; the search is depth-first and returns the first match.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String text(View view) {
        // Throws ClassCastException when the view is not a TextView.
        return ((TextView) view).getText().toString();
    }
}
