package phosphorus.appusage.utils.icon;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.n.d_2;

import phosphorus.appusage.utils.UsageUtils;

public class AppIconFetcher implements d_2<Drawable> {
  private final String model;
  private final Context context;

  AppIconFetcher(Context context, String model) {
    this.model = model;
    this.context = context;
  }

  @Override public void b() {

  }

  /**
   * There is nothing to cancel, because the icon is delivered before the fetch call returns.
   */
  @Override public void cancel() {
  }

  @Override public Class<Drawable> a() {
    return Drawable.class;
  }

  @Override public void f(com.bumptech.glide.g_2 priority,
      d_2.a<? super Drawable> callback) {
    ApplicationInfo info = UsageUtils.loadApplicationInfo(model, context);
    callback.d(context.getPackageManager().getApplicationIcon(info));
  }

  @Override public com.bumptech.glide.load.a e() {
    // The icon comes from the package manager on the device, so the source is reported as local.
    return com.bumptech.glide.load.a.LOCAL;
  }
}
