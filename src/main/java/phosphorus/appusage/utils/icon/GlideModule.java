/*
 * Glide module whose registerComponents prepends AppIconModelLoaderFactory, so its loader, which
 * accepts every string, is tried ahead of Glide's built-in String loaders.
 */
package phosphorus.appusage.utils.icon;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Registry;

public class GlideModule extends com.bumptech.glide.module.AppGlideModule {
  // Package-name strings are loaded as the app icon drawable.
  @Override public void registerComponents(Context context, com.bumptech.glide.Glide glide, Registry registry) {
    registry.prepend(String.class, Drawable.class,
        new AppIconModelLoaderFactory(context));
  }
}
