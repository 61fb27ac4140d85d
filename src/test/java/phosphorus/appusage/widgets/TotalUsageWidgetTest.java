/*
 * Robolectric test that drives TotalUsageWidget through the shadow AppWidgetManager. It installs
 * an app, records 125 minutes of its use today, creates a widget and settles until the usage text
 * is filled. At that point it expects "2h 5m" and no unlock view at all. It then records three
 * unlocks and two notifications, taps the widget's refresh button and settles until the unlock
 * view exists with text, then checks all three numbers. Each check reads getViewFor(id) afresh,
 * because the view can be rebuilt on every update.
 */
package phosphorus.appusage.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static phosphorus.appusage.TestSupport.app;
import static phosphorus.appusage.TestSupport.settleUntil;
import static phosphorus.appusage.TestSupport.todayAt;

import android.appwidget.AppWidgetManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.concurrent.TimeUnit;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.TestSupport;

/** The home-screen widget as the widget host drives it. */
@RunWith(RobolectricTestRunner.class)
public class TotalUsageWidgetTest {

    @Test
    public void updateRendersTodaysUsageUnlocksAndNotifications() {
        TestSupport.installApp("com.example.chat", "Chat", -1);
        TestSupport.use("com.example.chat", todayAt(1, 0), TimeUnit.MINUTES.toMillis(125));
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app()));
        // Each update inflates a new view instead of reapplying changes to the old one. That way
        // views a later update adds, such as the unlock count, appear in getViewFor.
        widgets.setAlwaysRecreateViewsDuringUpdate(true);

        // Without unlocks and notifications only the usage shows.
        int id = widgets.createWidget(TotalUsageWidget.class, R.layout.total_usage_widget);
        settleUntil(() -> text(widgets.getViewFor(id), R.id.usage).length() > 0);
        // 125 minutes is 2 hours and 5 minutes, so the text reads "2h 5m".
        assertEquals("2h 5m", text(widgets.getViewFor(id), R.id.usage));
        // With no unlocks the unlock view is absent from the shown layout, not merely empty.
        assertNull(widgets.getViewFor(id).findViewById(R.id.unlock));

        // Three unlocks and two notifications for the chat app, all earlier today.
        TestSupport.unlock(todayAt(0, 30));
        TestSupport.unlock(todayAt(2, 0));
        TestSupport.unlock(todayAt(3, 0));
        TestSupport.notification("com.example.chat", todayAt(1, 10));
        TestSupport.notification("com.example.chat", todayAt(1, 20));
        // The widget's refresh button updates it.
        widgets.getViewFor(id).findViewById(R.id.refresh).performClick();
        // The wait is on the unlock view because it exists only in the layout the refresh
        // rebuilds.
        settleUntil(() -> widgets.getViewFor(id).findViewById(R.id.unlock) != null
                && text(widgets.getViewFor(id), R.id.unlock).length() > 0);
        View view = widgets.getViewFor(id);
        // Usage stays at 125 minutes, unaffected by the unlocks and notifications.
        assertEquals("2h 5m", text(view, R.id.usage));
        assertEquals("3", text(view, R.id.unlock));
        assertEquals("2", text(view, R.id.notification));
    }

    private static String text(View view, int id) {
        // Reads a view's text by id as a String; an id missing from the view throws a
        // NullPointerException.
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
