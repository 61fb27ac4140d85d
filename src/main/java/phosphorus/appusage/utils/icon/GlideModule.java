package phosphorus.appusage.utils.icon;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.i_2;

public class GlideModule extends com.bumptech.glide.p.a {
  // Package-name strings are loaded as the app icon drawable.
  @Override public void a(Context context, com.bumptech.glide.c_2 glide, i_2 registry) {
    // Every String model reaches this factory, and each one is treated as a package name.
    registry.o(String.class, Drawable.class,
        new AppIconModelLoaderFactory(context));
  }
}
