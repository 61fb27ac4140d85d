package phosphorus.appusage.utils.icon;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.i_2;
import com.bumptech.glide.load.p.n;

class AppIconModelLoader implements n<String, Drawable> {
  private final Context context;

  AppIconModelLoader(Context context) {
    this.context = context;
  }

  @Override public n.a<Drawable> a(String model, int width, int height,
      i_2 options) {
    // The package name alone is the key, so width, height and options never yield a separate cache
    // entry.
    return new n.a<>(new com.bumptech.glide.s.b_2(model), new AppIconFetcher(context, model));
  }

  @Override public boolean b(String model) {
    return true;
  }
}
