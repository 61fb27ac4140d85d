package phosphorus.appusage.utils.icon;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.j_2;
import com.bumptech.glide.k;
import com.bumptech.glide.load.h_2;
import com.bumptech.glide.load.m;
import com.bumptech.glide.load.q.d.l;

/**
 * These are covariant overrides, so a chain of calls keeps the AppIconRequestBuilder type. Each
 * cast relies on the superclass returning this builder or a copy of the same runtime class.
 */
public class AppIconRequestBuilder<TranscodeType>
    extends j_2<TranscodeType>
    implements Cloneable {
  /**
   * The constructor is package-private, so only AppIconRequestManager creates these, passing its
   * own Glide instance and Context.
   */
  AppIconRequestBuilder(com.bumptech.glide.c_2 glide,
      k requestManager,
      Class<TranscodeType> transcodeClass, Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @Override
  public AppIconRequestBuilder<TranscodeType> a(com.bumptech.glide.r.a<?> options) {
    return (AppIconRequestBuilder<TranscodeType>) super.a(options);
  }

  @Override
  public AppIconRequestBuilder<TranscodeType> clone() {
    return (AppIconRequestBuilder<TranscodeType>) super.clone();
  }

  @Override
  public AppIconRequestBuilder<TranscodeType> d(Class<?> clz) {
    return (AppIconRequestBuilder<TranscodeType>) super.d(clz);
  }

  @Override
  public AppIconRequestBuilder<TranscodeType> f(com.bumptech.glide.load.o.j_2 strategy) {
    return (AppIconRequestBuilder<TranscodeType>) super.f(strategy);
  }

  @Override
  public AppIconRequestBuilder<TranscodeType> g(l downsampleStrategy) {
    return (AppIconRequestBuilder<TranscodeType>) super.g(downsampleStrategy);
  }

  @Override
  public AppIconRequestBuilder<TranscodeType> v0(Object model) {
    // This returns this rather than the superclass result, so the model is set on this builder and
    // the chain keeps its type.
    super.v0(model);
    return this;
  }

  @Override
  public AppIconRequestBuilder<TranscodeType> w0(String string) {
    // As with v0, the string model is set on this builder and this builder is returned.
    super.w0(string);
    return this;
  }

  @Override
  public AppIconRequestBuilder<TranscodeType> P() {
    return (AppIconRequestBuilder<TranscodeType>) super.P();
  }

  @Override
  public AppIconRequestBuilder<TranscodeType> Q() {
    return (AppIconRequestBuilder<TranscodeType>) super.Q();
  }

  @Override
  public AppIconRequestBuilder<TranscodeType> R() {
    return (AppIconRequestBuilder<TranscodeType>) super.R();
  }

  @Override
  public AppIconRequestBuilder<TranscodeType> U(int width, int height) {
    return (AppIconRequestBuilder<TranscodeType>) super.U(width, height);
  }

  @Override
  public AppIconRequestBuilder<TranscodeType> V(com.bumptech.glide.g_2 priority) {
    return (AppIconRequestBuilder<TranscodeType>) super.V(priority);
  }

  @Override
  public <Y> AppIconRequestBuilder<TranscodeType> Z(h_2<Y> option, Y y) {
    return (AppIconRequestBuilder<TranscodeType>) super.Z(option, y);
  }

  @Override
  public AppIconRequestBuilder<TranscodeType> a0(com.bumptech.glide.load.g_2 key) {
    return (AppIconRequestBuilder<TranscodeType>) super.a0(key);
  }

  @Override
  public AppIconRequestBuilder<TranscodeType> b0(float sizeMultiplier) {
    return (AppIconRequestBuilder<TranscodeType>) super.b0(sizeMultiplier);
  }

  @Override
  public AppIconRequestBuilder<TranscodeType> c0(boolean b) {
    return (AppIconRequestBuilder<TranscodeType>) super.c0(b);
  }

  @Override
  public AppIconRequestBuilder<TranscodeType> d0(m<Bitmap> m) {
    return (AppIconRequestBuilder<TranscodeType>) super.d0(m);
  }

  @Override
  public AppIconRequestBuilder<TranscodeType> h0(boolean b) {
    return (AppIconRequestBuilder<TranscodeType>) super.h0(b);
  }

  @Override public AppIconRequestBuilder<TranscodeType> i0(
      com.bumptech.glide.r.e_2<TranscodeType> listener) {
    // The listener is added to this builder, which is returned so the subclass type is kept.
    super.i0(listener);
    return this;
  }
}
