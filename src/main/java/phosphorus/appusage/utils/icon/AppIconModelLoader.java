/*
 * ModelLoader that wraps each string model in LoadData keyed by an ObjectKey of that string, with
 * an AppIconFetcher doing the load.
 */
package phosphorus.appusage.utils.icon;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;

class AppIconModelLoader implements ModelLoader<String, Drawable> {
  private final Context context;

  AppIconModelLoader(Context context) {
    this.context = context;
  }

  @Override public ModelLoader.LoadData<Drawable> buildLoadData(String model, int width, int height,
      Options options) {
    // Width, height and options are ignored, so every size requested for one string shares the
    // same source key.
    return new ModelLoader.LoadData<>(new com.bumptech.glide.signature.ObjectKey(model), new AppIconFetcher(context, model));
  }

  @Override public boolean handles(String model) {
    return true;
  }
}
