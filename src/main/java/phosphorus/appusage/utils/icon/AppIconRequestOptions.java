/*
 * RequestOptions subclass whose overrides return AppIconRequestOptions, so fluent chains on these
 * options keep this type. AppIconRequestManager.setRequestOptions copies any other RequestOptions
 * into a new instance through apply, which makes this the options type the manager passes on. Each
 * override casts what RequestOptions returns, except lock, which calls super and returns this.
 */
package phosphorus.appusage.utils.icon;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public final class AppIconRequestOptions extends com.bumptech.glide.request.RequestOptions
    implements Cloneable {
  @Override
  public AppIconRequestOptions skipMemoryCache(boolean skip) {
    return (AppIconRequestOptions) super.skipMemoryCache(skip);
  }

  @Override
  public AppIconRequestOptions transform(
      Transformation<Bitmap> transformation) {
    return (AppIconRequestOptions) super.transform(transformation);
  }

  @Override
  public AppIconRequestOptions useAnimationPool(boolean flag) {
    return (AppIconRequestOptions) super.useAnimationPool(flag);
  }

  @Override
  public AppIconRequestOptions apply(com.bumptech.glide.request.BaseRequestOptions<?> builder) {
    // Settings present in the argument overwrite the same settings here, while ones it leaves
    // unset are kept.
    return (AppIconRequestOptions) super.apply(builder);
  }

  @Override
  public AppIconRequestOptions autoClone() {
    // After autoClone, a later change is made on a copy instead of failing on the locked options.
    return (AppIconRequestOptions) super.autoClone();
  }

  @Override
  public AppIconRequestOptions clone() {
    // Relies on super.clone() keeping the runtime class so that the cast succeeds.
    return (AppIconRequestOptions) super.clone();
  }

  @Override
  public AppIconRequestOptions decode(Class<?> clz) {
    return (AppIconRequestOptions) super.decode(clz);
  }

  @Override
  public AppIconRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
    return (AppIconRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
  }

  @Override
  public AppIconRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
    return (AppIconRequestOptions) super.downsample(downsampleStrategy);
  }

  @Override
  public AppIconRequestOptions lock() {
    // After lock, further changes are refused unless autoClone was set; the return value is this
    // same instance.
    super.lock();
    return this;
  }

  @Override
  public AppIconRequestOptions optionalCenterCrop() {
    return (AppIconRequestOptions) super.optionalCenterCrop();
  }

  @Override
  public AppIconRequestOptions optionalCenterInside() {
    return (AppIconRequestOptions) super.optionalCenterInside();
  }

  @Override
  public AppIconRequestOptions optionalFitCenter() {
    return (AppIconRequestOptions) super.optionalFitCenter();
  }

  @Override
  public AppIconRequestOptions override(int width, int height) {
    // Width and height are in pixels and fix the requested size.
    return (AppIconRequestOptions) super.override(width, height);
  }

  @Override
  public AppIconRequestOptions priority(com.bumptech.glide.Priority priority) {
    return (AppIconRequestOptions) super.priority(priority);
  }

  @Override
  public <Y> AppIconRequestOptions set(Option<Y> option, Y y) {
    return (AppIconRequestOptions) super.set(option, y);
  }

  @Override
  public AppIconRequestOptions signature(com.bumptech.glide.load.Key key) {
    return (AppIconRequestOptions) super.signature(key);
  }

  @Override
  public AppIconRequestOptions sizeMultiplier(float sizeMultiplier) {
    return (AppIconRequestOptions) super.sizeMultiplier(sizeMultiplier);
  }
}
