/*
 * Robolectric test that checks an installed app's own icon reaches its row in the statistics list.
 * It installs an app whose package-manager icon is a solid-colour bitmap, records half an hour of
 * its use today through TestSupport and opens MainActivity. It then settles until the row titled
 * with the app's name shows a BitmapDrawable and compares that bitmap's centre pixel with the
 * painted colour. Native graphics mode is needed so bitmaps hold real pixels.
 */
package phosphorus.appusage.utils.icon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static phosphorus.appusage.TestSupport.app;
import static phosphorus.appusage.TestSupport.settleUntil;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.TimeUnit;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.TestSupport;
import phosphorus.appusage.main.MainActivity;

/** App icons reach the statistics list through Glide and the app's package-name loader. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppIconLoaderTest {

    @Rule
    public final TestSupport.Screens screens = new TestSupport.Screens();

    /**
     * Opaque colour filling the whole test icon, so resizing leaves the centre pixel at this
     * value.
     */
    private static final int ICON_COLOR = 0xFF13579B;

    @Test
    public void statisticsRowShowsTheInstalledAppsIcon() {
        TestSupport.installApp("com.example.chat", "Chat", -1);
        Bitmap icon = Bitmap.createBitmap(12, 12, Bitmap.Config.ARGB_8888);
        icon.eraseColor(ICON_COLOR);
        // A lookup of this package name's icon through the package manager now returns the
        // coloured bitmap.
        shadowOf(app().getPackageManager())
                .setApplicationIcon("com.example.chat", new BitmapDrawable(app().getResources(), icon));
        TestSupport.use("com.example.chat", TestSupport.todayAt(1, 0), TimeUnit.MINUTES.toMillis(30));

        MainActivity activity = screens.start(MainActivity.class);
        View[] row = new View[1];
        // The row and its loaded icon may appear only after later work, so the test settles until
        // both hold. The one-element array lets the lambda hand out the found row, since captured
        // locals must be effectively final.
        settleUntil(() -> (row[0] = rowOf(activity.getWindow().getDecorView(), "Chat")) != null
                && ((ImageView) row[0].findViewById(R.id.icon)).getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) ((ImageView) row[0].findViewById(R.id.icon)).getDrawable()).getBitmap();
        // Sampling the centre keeps the check clear of edges that a crop or rounding transform
        // could change.
        assertEquals(ICON_COLOR, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    /** The list row whose title is the given app name. */
    private static View rowOf(View view, String title) {
        // A match is a TextView carrying the title id whose text equals the name. contentEquals
        // takes any CharSequence, so styled text also matches.
        if (view instanceof TextView && view.getId() == R.id.title && title.contentEquals(((TextView) view).getText())) {
            View row = view;
            while (row.findViewById(R.id.icon) == null) row = (View) row.getParent();
            return row;
        }
        // Depth-first search in child order, so the first matching row in layout order wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowOf(((ViewGroup) view).getChildAt(i), title);
                if (found != null) return found;
            }
        }
        return null;
    }
}
