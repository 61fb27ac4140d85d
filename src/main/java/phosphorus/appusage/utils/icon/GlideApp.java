package phosphorus.appusage.utils.icon;

import android.content.Context;

public final class GlideApp {
  public static AppIconRequestManager with(Context context) {
    // This cast holds only if Glide is set up to create AppIconRequestManager instances.
    return (AppIconRequestManager) com.bumptech.glide.c_2.t(context);
  }

  public static AppIconRequestManager withFragment(androidx.fragment.app.d_2 fragment) {
    return (AppIconRequestManager) com.bumptech.glide.c_2.u(fragment);
  }
}
