/*
 * Narrows the return type of Glide's RequestBuilder chain methods so that calls chained on this
 * builder keep the GlideRequestBuilder type. Each override hands the work to the parent, directly
 * or through another override here, and casts the result. The cast holds only while the parent
 * returns this builder or an object of the same runtime class. GlideRequestManager.as is where
 * instances are created, and its other load and as methods cast their results to this type.
 */
package app.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

/**
 * Adds no fields or state of its own; every configured value lives in the parent RequestBuilder.
 */
public final class GlideRequestBuilder extends RequestBuilder {
   @Override
   public final GlideRequestBuilder skipMemoryCache(boolean value) {
      return (GlideRequestBuilder) super.skipMemoryCache(true);
   }

   @Override
   public final GlideRequestBuilder theme(Resources.Theme theme) {
      return (GlideRequestBuilder) super.theme(theme);
   }

   @Override
   public final GlideRequestBuilder transform(Transformation transformation) {
      // The parent's transform(t) delegates with true as the second argument.
      return (GlideRequestBuilder) super.transform(transformation);
   }

   @Override
   public final GlideRequestBuilder dontAnimate() {
      return (GlideRequestBuilder) super.dontAnimate();
   }

   /**
    * In Glide, addListener adds to any listeners already set, whereas listener below replaces
    * them.
    */
   @Override
   public final GlideRequestBuilder addListener(RequestListener listener) {
      return (GlideRequestBuilder) super.addListener(listener);
   }

   @Override
   public final GlideRequestBuilder apply(BaseRequestOptions o) {
      return (GlideRequestBuilder) super.apply(o);
   }

   @Override
   public final GlideRequestBuilder error(RequestBuilder requestBuilder) {
      return (GlideRequestBuilder) super.error(requestBuilder);
   }

   @Override
   public final GlideRequestBuilder listener(RequestListener listener) {
      return (GlideRequestBuilder) super.listener(listener);
   }

   /**
    * Each load overload only narrows the type; the model stored is whatever the parent accepts for
    * that argument type.
    */
   @Override
   public final GlideRequestBuilder load(Drawable drawable) {
      return (GlideRequestBuilder) super.load(drawable);
   }

   @Override
   public final GlideRequestBuilder load(Uri uri) {
      return (GlideRequestBuilder) super.load(uri);
   }

   @Override
   public final GlideRequestBuilder load(File file) {
      // File, Object and String loads all route through the parent's generic load.
      return (GlideRequestBuilder) super.load(file);
   }

   @Override
   public final GlideRequestBuilder load(Integer resourceId) {
      return (GlideRequestBuilder) super.load(resourceId);
   }

   @Override
   public final GlideRequestBuilder load(Object obj) {
      return (GlideRequestBuilder) super.load(obj);
   }

   @Override
   public final GlideRequestBuilder load(String s) {
      return (GlideRequestBuilder) super.load(s);
   }

   @Override
   public final GlideRequestBuilder load(byte[] bytes) {
      return (GlideRequestBuilder) super.load(bytes);
   }

   @Override
   public final GlideRequestBuilder centerCrop() {
      return (GlideRequestBuilder) super.centerCrop();
   }

   @Override
   public final GlideRequestBuilder clone() {
      // clone returns RequestBuilder's copy.
      return (GlideRequestBuilder) super.clone();
   }

   @Override
   public final GlideRequestBuilder centerInside() {
      return (GlideRequestBuilder) super.centerInside();
   }

   @Override
   public final GlideRequestBuilder decode(Class clazz) {
      return (GlideRequestBuilder) super.decode(clazz);
   }

   @Override
   public final GlideRequestBuilder diskCacheStrategy(DiskCacheStrategy strategy) {
      return (GlideRequestBuilder) super.diskCacheStrategy(strategy);
   }

   /**
    * Going through this class's set override means the parent receives the option in the same way
    * as any other option write.
    */
   @Override
   public final GlideRequestBuilder downsample(DownsampleStrategy downsampleStrategy) {
      // Stores the strategy as the value of the DownsampleStrategy.OPTION option.
      return (GlideRequestBuilder) set(DownsampleStrategy.OPTION, downsampleStrategy);
   }

   @Override
   public final GlideRequestBuilder error(int resourceId) {
      return (GlideRequestBuilder) super.error(resourceId);
   }

   @Override
   public final GlideRequestBuilder error(Drawable drawable) {
      return (GlideRequestBuilder) super.error(drawable);
   }

   @Override
   public final GlideRequestBuilder lock() {
      // Locks through the parent and returns this instance.
      super.lock();
      // Returning this directly needs no cast, and the parent's lock result is not used.
      return this;
   }

   @Override
   public final GlideRequestBuilder optionalCenterCrop() {
      return (GlideRequestBuilder) super.optionalCenterCrop();
   }

   @Override
   public final GlideRequestBuilder optionalCenterInside() {
      return (GlideRequestBuilder) super.optionalCenterInside();
   }

   @Override
   public final GlideRequestBuilder optionalFitCenter() {
      return (GlideRequestBuilder) super.optionalFitCenter();
   }

   @Override
   public final GlideRequestBuilder override(int v) {
      // Uses the single value for both dimensions, so override(64) requests a 64 by 64 target
      // through the two-argument override below.
      return (GlideRequestBuilder) override(v, v);
   }

   @Override
   public final GlideRequestBuilder override(int width, int height) {
      return (GlideRequestBuilder) super.override(width, height);
   }

   @Override
   public final GlideRequestBuilder placeholder(int value) {
      return (GlideRequestBuilder) super.placeholder(value);
   }

   @Override
   public final GlideRequestBuilder placeholder(Drawable placeholderDrawable) {
      return (GlideRequestBuilder) super.placeholder(placeholderDrawable);
   }

   @Override
   public final GlideRequestBuilder fitCenter() {
      return (GlideRequestBuilder) super.fitCenter();
   }

   /**
    * downsample reaches the parent through this override, so option writes from both paths end in
    * the same cast.
    */
   @Override
   public final GlideRequestBuilder set(Option key, Object value) {
      return (GlideRequestBuilder) super.set(key, value);
   }

   @Override
   public final GlideRequestBuilder signature(Key signatureKey) {
      return (GlideRequestBuilder) super.signature(signatureKey);
   }

   /**
    * Takes the same four arguments as RequestBuilder; GlideRequestManager.as passes its glide,
    * itself, the requested resource class and its context.
    */
   public GlideRequestBuilder(Glide glide, RequestManager requestManager, Class cls, Context context) {
      super(glide, requestManager, cls, context);
   }
}
