/*
 * Starts MainActivity from the launcher intent with two sessions today, 40 min at 09:00 and 25 min
 * at 15:00. It waits until the chart has data and a width, and draws the chart once into an
 * off-screen bitmap. It then taps the 15:00 bar and checks that the marker's text is 25 min in the
 * app's duration format.
 */
package phosphorus.appusage.utils.chart;

import static org.junit.Assert.assertEquals;
import static phosphorus.appusage.TestSupport.app;
import static phosphorus.appusage.TestSupport.installApp;
import static phosphorus.appusage.TestSupport.settleUntil;
import static phosphorus.appusage.TestSupport.todayAt;
import static phosphorus.appusage.TestSupport.use;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.TestSupport;
import phosphorus.appusage.main.MainActivity;
import phosphorus.appusage.utils.TimeFormatter;

/** The statistics page's chart: a touched bar shows that hour's usage as a duration. */
@RunWith(RobolectricTestRunner.class)
public class ChartMarkerTest {

    @Rule
    public final TestSupport.Screens screens = new TestSupport.Screens();

    @Test
    public void touchedBarShowsItsUsageAsDuration() {
        installApp("com.example.reader", "Reader", -1);
        use("com.example.reader", todayAt(9, 0), 40 * 60_000L);
        use("com.example.reader", todayAt(15, 0), 25 * 60_000L);
        MainActivity activity = screens.start(MainActivity.class,
                app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
        // The chart is looked up again on each pass, since it may not exist or have a size until
        // the page has loaded.
        settleUntil(() -> {
            RoundedBarChart found = activity.findViewById(R.id.chart);
            return found != null && found.getData() != null && found.getWidth() > 0;
        });
        RoundedBarChart chart = activity.findViewById(R.id.chart);
        // Drawing once makes the chart compute where its bars sit before a touch is mapped to one.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));

        // The day's chart has one bar an hour; touch the middle of the 15 o'clock bar.
        float plotWidth = chart.getWidth() - chart.getPaddingLeft() - chart.getPaddingRight();
        // 24 equal hour slots across the plot; 15.5/24 of the width is the middle of the 15:00
        // slot. With no padding and a width of 1080, x = 697.5.
        tap(chart, chart.getPaddingLeft() + plotWidth * 15.5f / 24f, chart.getHeight() / 2f);

        // The marker is a view here, and marker_value holds the formatted value of the touched
        // bar.
        TextView value = ((View) chart.getMarker()).findViewById(R.id.marker_value);
        assertEquals(TimeFormatter.formatDuration(25 * 60_000L, activity, false), value.getText().toString());
    }

    private static void tap(View view, float x, float y) {
        // A down and an up at the same point 50 ms apart form a tap. Both events come from obtain
        // and are recycled once dispatched.
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }
}
