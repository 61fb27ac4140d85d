/*
 * Row callbacks from the statistics list, implemented by StatisticsFragment: an app row click that
 * includes its icon view, and a group card click.
 */
package phosphorus.appusage.statistics.adapter;

import android.widget.ImageView;

import phosphorus.appusage.statistics.AppGroup;
import phosphorus.appusage.statistics.AppUsageItem;

public interface StatisticsListener {
    void onItemClick(AppUsageItem item, ImageView icon);

    void onGroupClick(AppGroup group);
}
