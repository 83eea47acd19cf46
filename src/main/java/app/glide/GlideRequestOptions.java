/*
 * Narrows the return type of Glide's RequestOptions chain methods to GlideRequestOptions, so
 * option chains built from it keep the subclass. Each override hands the work to the parent, or to
 * another override here, and casts the result. That cast holds only while the parent returns this
 * object or a copy of the same runtime class. GlideRequestManager.setRequestOptions relies on
 * applyOptions to turn any RequestOptions into this type before storing it.
 */
package app.glide;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Holds no state of its own; all option values are kept by the parent RequestOptions.
 */
public final class GlideRequestOptions extends RequestOptions {
   @Override
   public final GlideRequestOptions skipMemoryCache(boolean value) {
      return (GlideRequestOptions) super.skipMemoryCache(true);
   }

   @Override
   public final GlideRequestOptions theme(Resources.Theme theme) {
      return (GlideRequestOptions) super.theme(theme);
   }

   @Override
   public final GlideRequestOptions transform(Transformation transformation) {
      // The parent's transform(t) delegates with true as the second argument.
      return (GlideRequestOptions) super.transform(transformation);
   }

   @Override
   public final GlideRequestOptions transform(Transformation[] transformations) {
      throw null;
   }

   @Override
   public final GlideRequestOptions dontAnimate() {
      return (GlideRequestOptions) super.dontAnimate();
   }

   /**
    * Accepts a RequestOptions rather than a BaseRequestOptions and reaches the same parent apply
    * as the override below. setRequestOptions calls it on a fresh instance, so the argument's
    * settings are merged into an otherwise default set.
    */
   public final GlideRequestOptions applyOptions(RequestOptions o) {
      return (GlideRequestOptions) super.apply(o);
   }

   @Override
   public final GlideRequestOptions apply(BaseRequestOptions o) {
      return (GlideRequestOptions) super.apply(o);
   }

   @Override
   public final GlideRequestOptions autoClone() {
      return (GlideRequestOptions) super.autoClone();
   }

   @Override
   public final GlideRequestOptions clone() {
      // clone returns the parent's copy, cast to this type.
      return (GlideRequestOptions) super.clone();
   }

   @Override
   public final GlideRequestOptions centerInside() {
      return (GlideRequestOptions) super.centerInside();
   }

   @Override
   public final GlideRequestOptions decode(Class clazz) {
      return (GlideRequestOptions) super.decode(clazz);
   }

   @Override
   public final GlideRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
      return (GlideRequestOptions) super.diskCacheStrategy(strategy);
   }

   /**
    * Going through this class's set override makes a downsample strategy travel the same path as
    * any other option write.
    */
   @Override
   public final GlideRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
      // Stores the strategy as the value of the DownsampleStrategy.OPTION option.
      return (GlideRequestOptions) set(DownsampleStrategy.OPTION, downsampleStrategy);
   }

   @Override
   public final GlideRequestOptions error(int resourceId) {
      return (GlideRequestOptions) super.error(resourceId);
   }

   @Override
   public final GlideRequestOptions error(Drawable drawable) {
      return (GlideRequestOptions) super.error(drawable);
   }

   /**
    * Returning this directly needs no cast, and the parent's lock result is not used.
    */
   @Override
   public final GlideRequestOptions lock() {
      // Locks through the parent and returns this instance.
      super.lock();
      return this;
   }

   @Override
   public final GlideRequestOptions optionalCenterCrop() {
      return (GlideRequestOptions) super.optionalCenterCrop();
   }

   @Override
   public final GlideRequestOptions optionalCenterInside() {
      return (GlideRequestOptions) super.optionalCenterInside();
   }

   @Override
   public final GlideRequestOptions optionalFitCenter() {
      return (GlideRequestOptions) super.optionalFitCenter();
   }

   /**
    * Width and height are passed unchanged; no single-value overload exists here, unlike in
    * GlideRequestBuilder.
    */
   @Override
   public final GlideRequestOptions override(int width, int height) {
      return (GlideRequestOptions) super.override(width, height);
   }

   @Override
   public final GlideRequestOptions placeholder(int value) {
      return (GlideRequestOptions) super.placeholder(value);
   }

   @Override
   public final GlideRequestOptions placeholder(Drawable placeholderDrawable) {
      return (GlideRequestOptions) super.placeholder(placeholderDrawable);
   }

   @Override
   public final GlideRequestOptions fitCenter() {
      return (GlideRequestOptions) super.fitCenter();
   }

   /**
    * downsample reaches the parent through this override, so both paths end in the same cast.
    */
   @Override
   public final GlideRequestOptions set(Option key, Object value) {
      return (GlideRequestOptions) super.set(key, value);
   }

   @Override
   public final GlideRequestOptions signature(Key signatureKey) {
      return (GlideRequestOptions) super.signature(signatureKey);
   }
}
