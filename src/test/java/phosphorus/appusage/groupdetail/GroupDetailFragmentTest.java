/*
 * One Robolectric test for the category screen. Two social apps with 30 and 10 minutes of use
 * today give a single Social group card on the statistics page, and clicking it opens the screen
 * under the tag "AppDetailFragment". The test reads the screen's list rows through the row helper
 * shared with AppDetailFragmentTest, then changes the period, sets and removes a category limit
 * through the shared picker and db helpers, and opens the app chooser and the category editor from
 * the bottom row.
 */
package phosphorus.appusage.groupdetail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static phosphorus.appusage.TestSupport.settle;
import static phosphorus.appusage.TestSupport.settleUntil;
import static phosphorus.appusage.TestSupport.todayAt;
import static phosphorus.appusage.appdetail.AppDetailFragmentTest.db;
import static phosphorus.appusage.appdetail.AppDetailFragmentTest.picker;
import static phosphorus.appusage.appdetail.AppDetailFragmentTest.row;

import android.content.pm.ApplicationInfo;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import org.joda.time.LocalDate;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.TestSupport;
import phosphorus.appusage.appdetail.AppCategory;
import phosphorus.appusage.databinding.DurationPickerBinding;
import phosphorus.appusage.databinding.FragmentStatisticsBinding;
import phosphorus.appusage.databinding.GroupDetailBottomBinding;
import phosphorus.appusage.databinding.GroupDetailFragmentBinding;
import phosphorus.appusage.databinding.GroupDetailGraphBinding;
import phosphorus.appusage.databinding.GroupDetailItemBinding;
import phosphorus.appusage.databinding.StatisticsGroupItemBinding;
import phosphorus.appusage.editcategory.EditCategoryActivity;
import phosphorus.appusage.main.MainActivity;
import phosphorus.appusage.statistics.StatisticsFragment;
import phosphorus.appusage.statistics.range.WeekPeriodStrategy;

/** The category screen, opened from a group card on the statistics page of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class GroupDetailFragmentTest {

    @Rule
    public final TestSupport.Screens screens = new TestSupport.Screens();

    private ActivityController<MainActivity> controller;

    @Test
    public void groupShowsItsAppsAndTakesALimitAndItsEditors() {
        TestSupport.installApp("com.example.chat", "Chat", ApplicationInfo.CATEGORY_SOCIAL);
        TestSupport.installApp("com.example.mail", "Mail", ApplicationInfo.CATEGORY_SOCIAL);
        // Chat's 30 minutes and Mail's 10 give a total of 40m and shares of 30 / 40 = 75% and 10 /
        // 40 = 25%.
        TestSupport.use("com.example.chat", todayAt(9, 0), TimeUnit.MINUTES.toMillis(30));
        TestSupport.use("com.example.mail", todayAt(10, 0), TimeUnit.MINUTES.toMillis(10));
        controller = screens.keep(Robolectric.buildActivity(MainActivity.class).setup());
        MainActivity activity = controller.get();
        FragmentManager fragments = activity.getSupportFragmentManager();

        // The binding stays null, and the lookup of its list then throws, if the activity holds no
        // StatisticsFragment.
        FragmentStatisticsBinding statistics = null;
        for (Fragment page : fragments.getFragments()) {
            if (page instanceof StatisticsFragment) statistics = DataBindingUtil.getBinding(page.requireView());
        }
        RecyclerView list = statistics.recyclerView;
        settleUntil(() -> list.getAdapter().getItemCount() > 0);
        // With both apps social, the first group card found is the Social one.
        StatisticsGroupItemBinding card = DataBindingUtil.getBinding(
                row(list, b -> b instanceof StatisticsGroupItemBinding));
        card.groupCard.performClick();
        // The group screen is added under the same tag as the app detail screen.
        settleUntil(() -> fragments.findFragmentByTag("AppDetailFragment") != null);
        Fragment fragment = fragments.findFragmentByTag("AppDetailFragment");
        settleUntil(() -> fragment.getView() != null);
        GroupDetailFragmentBinding group = DataBindingUtil.getBinding(fragment.requireView());
        assertEquals("Social", group.title.getText().toString());

        RecyclerView rows = group.recyclerView;
        // Four rows with two apps: the graph, one item per app and the bottom row.
        settleUntil(() -> rows.getAdapter().getItemCount() == 4);
        GroupDetailGraphBinding graph = DataBindingUtil.getBinding(row(rows, b -> b instanceof GroupDetailGraphBinding));
        assertEquals("40m", graph.totalUsageView.getText().toString());
        // The first item row is Chat, the app with more use.
        GroupDetailItemBinding first = DataBindingUtil.getBinding(row(rows, b -> b instanceof GroupDetailItemBinding));
        assertEquals("Chat", first.title.getText().toString());
        assertEquals("75%", first.percentage.getText().toString());
        GroupDetailItemBinding second = DataBindingUtil.getBinding(row(rows, b -> b instanceof GroupDetailItemBinding
                && ((GroupDetailItemBinding) b).title.getText().toString().equals("Mail")));
        assertEquals("25%", second.percentage.getText().toString());
        assertEquals("10 mins", second.duration.getText().toString());

        // A period change on this screen reloads it.
        group.groupSpinner.setSelection(1);
        settleUntil(() -> group.dateNavigator.selectedDate.getText().toString()
                .equals(new WeekPeriodStrategy(activity).getRange(LocalDate.now()).getText()));
        // Waits for the reloaded list to be back to its four rows before it is used.
        settleUntil(() -> rows.getAdapter().getItemCount() == 4);

        // Each row change may bring a new holder, so the bottom row is looked up afresh.
        Supplier<GroupDetailBottomBinding> bottom = () -> DataBindingUtil.getBinding(
                row(rows, b -> b instanceof GroupDetailBottomBinding));
        // The picker opens in the activity's fragment manager, and its title is the category name.
        bottom.get().appLimit.limitTitle.performClick();
        DurationPickerBinding picker = picker(fragments);
        assertEquals("Social", picker.title.getText().toString());
        // Only the hour wheel is set, so the stored limit is 2 hours, 7,200,000 ms, which the
        // subtitle shows as "2 hours".
        picker.hour.setValue(2);
        picker.setButton.performClick();
        // The category limit is stored under the key "SOCIAL".
        settleUntil(() -> db(dao -> dao.getLimit("SOCIAL")) != null);
        assertEquals(TimeUnit.HOURS.toMillis(2), db(dao -> dao.getLimit("SOCIAL")).getLimitInMillisecond());
        settleUntil(() -> bottom.get().appLimit.limitSubtitle.getText().toString().equals("2 hours"));
        // The subtitle also opens the picker, which is then used to remove the limit.
        bottom.get().appLimit.limitSubtitle.performClick();
        picker(fragments).btnRemove.performClick();
        settleUntil(() -> db(dao -> dao.getLimit("SOCIAL")) == null);

        bottom.get().editAppList.performClick();
        settleUntil(() -> fragments.findFragmentByTag("multi_select") != null);
        Fragment chooser = fragments.findFragmentByTag("multi_select");
        settleUntil(() -> chooser.getView() != null);
        // The chooser gets the category's id in its arguments and shows the category name as its
        // title.
        assertEquals(AppCategory.SOCIAL.getCategoryId(), chooser.requireArguments().getInt("default_category"));
        assertEquals("Social", ((TextView) chooser.requireView().findViewById(R.id.cat_title)).getText().toString());

        // Robolectric records the started activity instead of launching it, so the check reads the
        // recorded intent's component.
        bottom.get().editCategories.performClick();
        settle();
        assertEquals(EditCategoryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

}
