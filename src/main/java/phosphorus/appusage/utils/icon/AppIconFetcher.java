/*
 * Glide data fetcher that turns a string model into a Drawable: loadData passes the string to
 * UsageUtils.loadApplicationInfo and hands the PackageManager's icon for that ApplicationInfo
 * straight to the callback, on the calling thread.
 */
package phosphorus.appusage.utils.icon;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.data.DataFetcher;

import phosphorus.appusage.utils.UsageUtils;

public class AppIconFetcher implements DataFetcher<Drawable> {
  private final String model;
  private final Context context;

  AppIconFetcher(Context context, String model) {
    this.model = model;
    this.context = context;
  }

  @Override public void cleanup() {

  }

  @Override public void cancel() {
  }

  @Override public Class<Drawable> getDataClass() {
    return Drawable.class;
  }

  @Override public void loadData(com.bumptech.glide.Priority priority,
      DataFetcher.DataCallback<? super Drawable> callback) {
    ApplicationInfo info = UsageUtils.loadApplicationInfo(model, context);
    // The callback gets its result before loadData returns, so no pending work is left for cancel
    // or cleanup to stop.
    callback.onDataReady(context.getPackageManager().getApplicationIcon(info));
  }

  @Override public com.bumptech.glide.load.DataSource getDataSource() {
    return com.bumptech.glide.load.DataSource.LOCAL;
  }
}
