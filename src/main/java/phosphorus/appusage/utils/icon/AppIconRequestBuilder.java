/*
 * RequestBuilder subclass that narrows the return type of Glide's fluent options, so a chain
 * started from AppIconRequestManager stays typed as AppIconRequestBuilder to its end. Most
 * overrides just cast what the superclass returns, which holds because those calls hand back this
 * builder or a copy of it; load and addListener instead call super and return this. Instances are
 * made by AppIconRequestManager.as, and the TranscodeType passed there, Drawable or Bitmap, is
 * what the finished request delivers.
 */
package phosphorus.appusage.utils.icon;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public class AppIconRequestBuilder<TranscodeType>
    extends RequestBuilder<TranscodeType>
    implements Cloneable {
  /**
   * Package-private, so code outside this package gets builders only through the request manager.
   */
  AppIconRequestBuilder(com.bumptech.glide.Glide glide,
      RequestManager requestManager,
      Class<TranscodeType> transcodeClass, Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  /**
   * Merges the given options into this builder's own; the argument may be any BaseRequestOptions,
   * including an AppIconRequestOptions.
   */
  @Override
  public AppIconRequestBuilder<TranscodeType> apply(com.bumptech.glide.request.BaseRequestOptions<?> options) {
    return (AppIconRequestBuilder<TranscodeType>) super.apply(options);
  }

  /**
   * The cast needs super.clone() to keep the runtime class, so the copy is again an
   * AppIconRequestBuilder with the same model and options.
   */
  @Override
  public AppIconRequestBuilder<TranscodeType> clone() {
    return (AppIconRequestBuilder<TranscodeType>) super.clone();
  }

  @Override
  public AppIconRequestBuilder<TranscodeType> decode(Class<?> clz) {
    return (AppIconRequestBuilder<TranscodeType>) super.decode(clz);
  }

  @Override
  public AppIconRequestBuilder<TranscodeType> diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
    return (AppIconRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
  }

  @Override
  public AppIconRequestBuilder<TranscodeType> downsample(DownsampleStrategy downsampleStrategy) {
    return (AppIconRequestBuilder<TranscodeType>) super.downsample(downsampleStrategy);
  }

  @Override
  public AppIconRequestBuilder<TranscodeType> load(Object model) {
    // The result of super.load is not cast; returning this gives the same builder without relying
    // on the superclass's return type.
    super.load(model);
    return this;
  }

  @Override
  public AppIconRequestBuilder<TranscodeType> load(String string) {
    // As with load(Object), the string model is set on this builder and this builder is returned.
    super.load(string);
    return this;
  }

  @Override
  public AppIconRequestBuilder<TranscodeType> optionalCenterCrop() {
    return (AppIconRequestBuilder<TranscodeType>) super.optionalCenterCrop();
  }

  @Override
  public AppIconRequestBuilder<TranscodeType> optionalCenterInside() {
    return (AppIconRequestBuilder<TranscodeType>) super.optionalCenterInside();
  }

  @Override
  public AppIconRequestBuilder<TranscodeType> optionalFitCenter() {
    return (AppIconRequestBuilder<TranscodeType>) super.optionalFitCenter();
  }

  @Override
  public AppIconRequestBuilder<TranscodeType> override(int width, int height) {
    return (AppIconRequestBuilder<TranscodeType>) super.override(width, height);
  }

  @Override
  public AppIconRequestBuilder<TranscodeType> priority(com.bumptech.glide.Priority priority) {
    return (AppIconRequestBuilder<TranscodeType>) super.priority(priority);
  }

  /**
   * The type parameter Y ties the value to the option, so a value of the wrong type is a compile
   * error.
   */
  @Override
  public <Y> AppIconRequestBuilder<TranscodeType> set(Option<Y> option, Y y) {
    return (AppIconRequestBuilder<TranscodeType>) super.set(option, y);
  }

  @Override
  public AppIconRequestBuilder<TranscodeType> signature(com.bumptech.glide.load.Key key) {
    return (AppIconRequestBuilder<TranscodeType>) super.signature(key);
  }

  @Override
  public AppIconRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
    return (AppIconRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
  }

  @Override
  public AppIconRequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
    return (AppIconRequestBuilder<TranscodeType>) super.skipMemoryCache(skip);
  }

  @Override
  public AppIconRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
    return (AppIconRequestBuilder<TranscodeType>) super.transform(transformation);
  }

  @Override
  public AppIconRequestBuilder<TranscodeType> useAnimationPool(boolean flag) {
    return (AppIconRequestBuilder<TranscodeType>) super.useAnimationPool(flag);
  }

  /**
   * Listeners added here accumulate with any added earlier, unlike listener(), which replaces
   * them; this builder is returned for chaining.
   */
  @Override public AppIconRequestBuilder<TranscodeType> addListener(
      com.bumptech.glide.request.RequestListener<TranscodeType> listener) {
    super.addListener(listener);
    return this;
  }
}
