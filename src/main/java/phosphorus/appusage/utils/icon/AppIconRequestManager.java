package phosphorus.appusage.utils.icon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

public class AppIconRequestManager extends RequestManager {
  public AppIconRequestManager(com.bumptech.glide.Glide glide,
      Lifecycle lifecycle,
      RequestManagerTreeNode requestManagerTreeNode,
      Context context) {
    super(glide, lifecycle, requestManagerTreeNode, context);
  }

  @Override
  public <ResourceType> AppIconRequestBuilder<ResourceType> as(
      Class<ResourceType> resourceClass) {
    // Every builder created here is an AppIconRequestBuilder, which the casts in asBitmap, asDrawable and load depend
    // on.
    return new AppIconRequestBuilder<>(glide, this, resourceClass, context);
  }

  @Override public AppIconRequestBuilder<Bitmap> asBitmap() {
    return (AppIconRequestBuilder<Bitmap>) super.asBitmap();
  }

  @Override public AppIconRequestBuilder<Drawable> asDrawable() {
    return (AppIconRequestBuilder<Drawable>) super.asDrawable();
  }

  @Override
  public AppIconRequestBuilder<Drawable> load(String string) {
    return (AppIconRequestBuilder<Drawable>) super.load(string);
  }

  @Override protected void setRequestOptions(com.bumptech.glide.request.RequestOptions requestOptions) {
    // Options of any other type are first copied into an AppIconRequestOptions, so super.setRequestOptions always
    // receives the subclass type.
    if (!(requestOptions instanceof AppIconRequestOptions)) {
      super.setRequestOptions(new AppIconRequestOptions().apply(requestOptions));
    } else {
      super.setRequestOptions(requestOptions);
    }
  }
}
