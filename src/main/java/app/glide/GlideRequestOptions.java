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
 * Overrides each options call to return this subtype, so chained calls keep the
 * GlideRequestOptions type.
 */
public final class GlideRequestOptions extends RequestOptions {
   @Override
   public final BaseRequestOptions A(boolean value) {
      return (GlideRequestOptions) super.A(true);
   }

   @Override
   public final BaseRequestOptions B(Resources.Theme theme) {
      return (GlideRequestOptions) super.B(theme);
   }

   @Override
   public final BaseRequestOptions C(Transformation transformation) {
      // Delegates with true as the second argument.
      return (GlideRequestOptions) D(transformation, true);
   }

   @Override
   public final BaseRequestOptions G(Transformation[] transformations) {
      // Calling this override always throws a NullPointerException.
      throw null;
   }

   @Override
   public final BaseRequestOptions H() {
      return (GlideRequestOptions) super.H();
   }

   public final GlideRequestOptions applyOptions(RequestOptions o) {
      return (GlideRequestOptions) super.a(o);
   }

   @Override
   public final BaseRequestOptions a(BaseRequestOptions o) {
      return (GlideRequestOptions) super.a(o);
   }

   @Override
   public final BaseRequestOptions b() {
      return (GlideRequestOptions) super.b();
   }

   @Override
   public final Object clone() {
      // clone returns the result of e_3, cast to this type.
      return (GlideRequestOptions) super.e_3();
   }

   @Override
   public final BaseRequestOptions d() {
      return (GlideRequestOptions) super.d();
   }

   @Override
   public final BaseRequestOptions e_3() {
      return (GlideRequestOptions) super.e_3();
   }

   @Override
   public final BaseRequestOptions f(Class clazz) {
      return (GlideRequestOptions) super.f(clazz);
   }

   @Override
   public final BaseRequestOptions g(DiskCacheStrategy strategy) {
      return (GlideRequestOptions) super.g(strategy);
   }

   @Override
   public final BaseRequestOptions h(DownsampleStrategy downsampleStrategy) {
      // Stores the strategy as the value of the DownsampleStrategy.g option.
      return (GlideRequestOptions) y(DownsampleStrategy.g, downsampleStrategy);
   }

   @Override
   public final BaseRequestOptions i(int resourceId) {
      return (GlideRequestOptions) super.i(resourceId);
   }

   @Override
   public final BaseRequestOptions j(Drawable drawable) {
      return (GlideRequestOptions) super.j(drawable);
   }

   @Override
   public final BaseRequestOptions m() {
      // Sets the Y flag directly and returns this instance without calling the parent.
      Y = true;
      return this;
   }

   @Override
   public final BaseRequestOptions n() {
      return (GlideRequestOptions) super.n();
   }

   @Override
   public final BaseRequestOptions o() {
      return (GlideRequestOptions) super.o();
   }

   @Override
   public final BaseRequestOptions p() {
      return (GlideRequestOptions) super.p();
   }

   @Override
   public final BaseRequestOptions s(int width, int height) {
      return (GlideRequestOptions) super.s(width, height);
   }

   @Override
   public final BaseRequestOptions t(int value) {
      return (GlideRequestOptions) super.t(value);
   }

   @Override
   public final BaseRequestOptions u(Drawable placeholderDrawable) {
      return (GlideRequestOptions) super.u(placeholderDrawable);
   }

   @Override
   public final BaseRequestOptions v() {
      return (GlideRequestOptions) super.v();
   }

   @Override
   public final BaseRequestOptions y(Option key, Object value) {
      return (GlideRequestOptions) super.y(key, value);
   }

   @Override
   public final BaseRequestOptions z(Key signatureKey) {
      return (GlideRequestOptions) super.z(signatureKey);
   }
}
