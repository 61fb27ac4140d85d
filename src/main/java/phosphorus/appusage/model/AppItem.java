/*
 * Immutable value describing one app for display: its ApplicationInfo, a label and a category id.
 * Equality and hashing use all three fields, so two items are equal only when every field matches,
 * and a null info or name is allowed.
 */
package phosphorus.appusage.model;

import android.content.pm.ApplicationInfo;

import java.util.Objects;

public final class AppItem {

    private final ApplicationInfo info;
    private final String appName;
    private final int categoryId;

    /**
     * @param info ApplicationInfo object for the app
     * */
    public AppItem(final ApplicationInfo info, final String appName,
                   final int categoryId) {
        this.info = info;
        this.appName = appName;
        this.categoryId = categoryId;
    }

    public String getAppName() {
        return appName;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public ApplicationInfo getInfo() {
        return info;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof AppItem)) return false;
        final AppItem otherApp = (AppItem) other;
        return  Objects.equals(this.info, otherApp.info)
                && Objects.equals(this.appName, otherApp.appName)
                && this.categoryId == otherApp.categoryId;
    }

    @Override
    public int hashCode() {
        // Uses the usual multiply-by-31 hash, with null fields counted as 0; for example, null
        // info, a null name and category 2 give 31*(31*0+0)+2 = 2.
        int result = info != null ? info.hashCode() : 0;
        result = 31 * result + (appName != null ? appName.hashCode() : 0);
        result = 31 * result + categoryId;
        return result;
    }

    @Override
    public String toString() {
        return "AppItem(info=" + info + ", appName=" + appName
                + ", categoryId=" + categoryId + ')';
    }
}
