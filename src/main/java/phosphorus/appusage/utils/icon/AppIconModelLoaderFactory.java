/*
 * Factory Glide calls to obtain the String to Drawable loader; build ignores the multi-model
 * factory and returns a new AppIconModelLoader sharing the Context given at construction, and
 * teardown has nothing to release.
 */
package phosphorus.appusage.utils.icon;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public class AppIconModelLoaderFactory
    implements ModelLoaderFactory<String, Drawable> {
  private final Context context;

  AppIconModelLoaderFactory(Context context) {
    this.context = context;
  }

  @Override
  public ModelLoader<String, Drawable> build(MultiModelLoaderFactory multiFactory) {
    return new AppIconModelLoader(context);
  }

  @Override
  public void teardown() {
  }
}
