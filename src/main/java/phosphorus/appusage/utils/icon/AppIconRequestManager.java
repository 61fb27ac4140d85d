package phosphorus.appusage.utils.icon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.k;
import com.bumptech.glide.o.h_2;
import com.bumptech.glide.o.m;

public class AppIconRequestManager extends k {
  public AppIconRequestManager(com.bumptech.glide.c_2 glide,
      h_2 lifecycle,
      m requestManagerTreeNode,
      Context context) {
    super(glide, lifecycle, requestManagerTreeNode, context);
  }

  @Override
  public <ResourceType> AppIconRequestBuilder<ResourceType> k(
      Class<ResourceType> resourceClass) {
    // Every builder created here is an AppIconRequestBuilder, which the casts in l, m and r depend
    // on.
    return new AppIconRequestBuilder<>(e, this, resourceClass, f);
  }

  @Override public AppIconRequestBuilder<Bitmap> l() {
    return (AppIconRequestBuilder<Bitmap>) super.l();
  }

  @Override public AppIconRequestBuilder<Drawable> m() {
    return (AppIconRequestBuilder<Drawable>) super.m();
  }

  @Override
  public AppIconRequestBuilder<Drawable> r(String s) {
    return (AppIconRequestBuilder<Drawable>) super.r(s);
  }

  @Override protected void w(com.bumptech.glide.r.f_2 requestOptions) {
    // Options of any other type are first copied into an AppIconRequestOptions, so super.w always
    // receives the subclass type.
    if (!(requestOptions instanceof AppIconRequestOptions)) {
      super.w(new AppIconRequestOptions().a(requestOptions));
    } else {
      super.w(requestOptions);
    }
  }
}
