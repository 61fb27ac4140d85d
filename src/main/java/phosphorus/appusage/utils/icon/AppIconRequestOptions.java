package phosphorus.appusage.utils.icon;

import android.graphics.Bitmap;

import com.bumptech.glide.load.h_2;
import com.bumptech.glide.load.m;
import com.bumptech.glide.load.o.j_2;
import com.bumptech.glide.load.q.d.l;

/**
 * These are covariant overrides, so chained option calls keep returning AppIconRequestOptions.
 * Each cast relies on the superclass returning this object or a copy of the same runtime class.
 */
public final class AppIconRequestOptions extends com.bumptech.glide.r.f_2
    implements Cloneable {
  @Override
  public AppIconRequestOptions c0(boolean b) {
    return (AppIconRequestOptions) super.c0(b);
  }

  @Override
  public AppIconRequestOptions d0(
      m<Bitmap> m) {
    return (AppIconRequestOptions) super.d0(m);
  }

  @Override
  public AppIconRequestOptions h0(boolean b) {
    return (AppIconRequestOptions) super.h0(b);
  }

  @Override
  public AppIconRequestOptions a(com.bumptech.glide.r.a<?> builder) {
    return (AppIconRequestOptions) super.a(builder);
  }

  @Override
  public AppIconRequestOptions b() {
    return (AppIconRequestOptions) super.b();
  }

  @Override
  public AppIconRequestOptions clone() {
    return (AppIconRequestOptions) super.clone();
  }

  @Override
  public AppIconRequestOptions d(Class<?> clz) {
    return (AppIconRequestOptions) super.d(clz);
  }

  @Override
  public AppIconRequestOptions f(j_2 diskCacheStrategy) {
    return (AppIconRequestOptions) super.f(diskCacheStrategy);
  }

  @Override
  public AppIconRequestOptions g(l downsampleStrategy) {
    return (AppIconRequestOptions) super.g(downsampleStrategy);
  }

  /**
   * This returns this rather than the superclass result, so the call changes this object and
   * returns it.
   */
  @Override
  public AppIconRequestOptions O() {
    super.O();
    return this;
  }

  @Override
  public AppIconRequestOptions P() {
    return (AppIconRequestOptions) super.P();
  }

  @Override
  public AppIconRequestOptions Q() {
    return (AppIconRequestOptions) super.Q();
  }

  @Override
  public AppIconRequestOptions R() {
    return (AppIconRequestOptions) super.R();
  }

  @Override
  public AppIconRequestOptions U(int width, int height) {
    return (AppIconRequestOptions) super.U(width, height);
  }

  @Override
  public AppIconRequestOptions V(com.bumptech.glide.g_2 priority) {
    return (AppIconRequestOptions) super.V(priority);
  }

  @Override
  public <Y> AppIconRequestOptions Z(h_2<Y> option, Y y) {
    return (AppIconRequestOptions) super.Z(option, y);
  }

  @Override
  public AppIconRequestOptions a0(com.bumptech.glide.load.g_2 key) {
    return (AppIconRequestOptions) super.a0(key);
  }

  @Override
  public AppIconRequestOptions b0(float sizeMultiplier) {
    return (AppIconRequestOptions) super.b0(sizeMultiplier);
  }
}
