/*
 * Entry points returning Glide's request manager for a context or fragment, cast to
 * AppIconRequestManager; the cast fails unless Glide builds that class.
 */
package phosphorus.appusage.utils.icon;

import android.content.Context;

public final class GlideApp {
  public static AppIconRequestManager with(Context context) {
    return (AppIconRequestManager) com.bumptech.glide.Glide.with(context);
  }

  public static AppIconRequestManager withFragment(androidx.fragment.app.Fragment fragment) {
    return (AppIconRequestManager) com.bumptech.glide.Glide.with(fragment);
  }
}
