/*
 * Builds category summaries from per-app usage items. groupByCategory buckets the items by
 * category id in a SparseArray and skips the NONE category and any category with fewer than two
 * items. It sorts each remaining bucket so the longest time comes first, then buildGroup turns the
 * bucket into one AppGroup. That group holds a comma-joined name list, the summed time and up to
 * three package names for icons. Groups come out in ascending category id order, because
 * SparseArray keeps its keys sorted.
 */
package phosphorus.appusage.statistics;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import phosphorus.appusage.appdetail.AppCategory;

public class AppGroup {

    private final long totalTime;
    private final String name;
    private final AppCategory category;
    private final String[] icons;
    private final List<AppUsageItem> items;

    public AppGroup(String name, long totalTime, AppCategory category, String[] icons,
            List<AppUsageItem> items) {
        this.name = name;
        this.totalTime = totalTime;
        this.category = category;
        this.icons = icons;
        this.items = items;
    }

    private static AppGroup buildGroup(List<AppUsageItem> list, AppCategory category) {
        long totalTime = 0;
        StringBuilder builder = new StringBuilder();
        // Three icon slots. A group of exactly two apps leaves slot 2 null, which GroupViewHolder
        // still reads.
        String[] icons = new String[3];
        int i = 0;
        for (AppUsageItem item : list) {
            totalTime += item.getTime();
            // Only the last name gets no separator, so names A, B, C give "A, B, C".
            if (i == list.size() - 1) {
                builder.append(item.getAppName());
            } else {
                builder.append(item.getAppName());
                builder.append(", ");
            }
            // The list was sorted before this call, so the first three slots hold the three
            // longest-used apps.
            if (i <= 2) {
                icons[i] = item.getPackageName();
            }
            i++;
        }
        return new AppGroup(builder.toString(), totalTime, category, icons, list);
    }

    public static List<AppGroup> groupByCategory(List<AppUsageItem> data) {
        SparseArray<List<AppUsageItem>> groupedData = new SparseArray<>();
        for (AppUsageItem item : data) {
            List<AppUsageItem> list = groupedData.get(item.getCategoryId());
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(item);
            // The put is needed for a newly created list. For a list already in the array it only
            // re-stores the same reference.
            groupedData.put(item.getCategoryId(), list);
        }
        List<AppGroup> groups = new ArrayList<>();
        for (int i = 0; i < groupedData.size(); i++) {
            int categoryId = groupedData.keyAt(i);
            if (categoryId != AppCategory.NONE.getCategoryId()) {
                List<AppUsageItem> list = groupedData.get(categoryId);
                // A category with a single app gets no group.
                if (list.size() >= 2) {
                    // Sorts the bucket list in place by AppUsageItem.compareTo, giving descending
                    // time. The caller's data list keeps its own order.
                    Collections.sort(list);
                    groups.add(buildGroup(list, AppCategory.fromId(categoryId)));
                }
            }
        }
        return groups;
    }

    public AppCategory getAppCategory() {
        return category;
    }

    public String[] getIcons() {
        return icons;
    }

    public String getName() {
        return name;
    }

    public long getTotalTime() {
        return totalTime;
    }

}
