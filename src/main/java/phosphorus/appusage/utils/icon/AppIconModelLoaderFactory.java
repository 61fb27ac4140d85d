package phosphorus.appusage.utils.icon;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.p.n;
import com.bumptech.glide.load.p.o;
import com.bumptech.glide.load.p.r;

public class AppIconModelLoaderFactory
    implements o<String, Drawable> {
  private final Context context;

  AppIconModelLoaderFactory(Context context) {
    this.context = context;
  }

  @Override
  public n<String, Drawable> b(r multiFactory) {
    // Each call builds a new loader, and all of them share the Context given at registration.
    return new AppIconModelLoader(context);
  }
}
