/*
 * Marker for a highlighted bar. Each time an entry is highlighted, it writes the entry's y value,
 * read as milliseconds, into the layout's text view as a formatted duration. It does this before
 * the base class refreshes the marker.
 */
package phosphorus.appusage.utils.chart;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import phosphorus.app.usage.screen.time.R;
import phosphorus.appusage.utils.TimeFormatter;

/**
 * Shows the touched bar's usage as a duration.
 */
public class ValueMarkerView extends MarkerView {
    private final TextView valueText;
    private final boolean shortForm;

    /**
     * The layout must hold a TextView with the id marker_value; shortForm is handed to
     * TimeFormatter.formatDuration.
     */
    public ValueMarkerView(Context context, int layoutResource, boolean shortForm) {
        super(context, layoutResource);
        this.shortForm = shortForm;
        valueText = findViewById(R.id.marker_value);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The float y is cast to long, dropping any fraction. The text is set before
        // super.refreshContent, so the base class measures the marker with the new text.
        valueText.setText(TimeFormatter.formatDuration((long) e.getY(), getContext(), shortForm));
        super.refreshContent(e, highlight);
    }
}
