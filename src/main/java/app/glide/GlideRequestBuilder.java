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
 * Typed builder: each override returns GlideRequestBuilder, so chained calls keep this type.
 */
public final class GlideRequestBuilder extends RequestBuilder {
   @Override
   public final BaseRequestOptions A(boolean value) {
      // The argument is ignored; true is always passed.
      return (GlideRequestBuilder) super.A(true);
   }

   @Override
   public final BaseRequestOptions B(Resources.Theme theme) {
      return (GlideRequestBuilder) super.B(theme);
   }

   @Override
   public final BaseRequestOptions C(Transformation transformation) {
      // Delegates with true as the second argument.
      return (GlideRequestBuilder) D(transformation, true);
   }

   @Override
   public final BaseRequestOptions H() {
      return (GlideRequestBuilder) super.H();
   }

   @Override
   public final RequestBuilder I(RequestListener listener) {
      return (GlideRequestBuilder) super.I(listener);
   }

   @Override
   public final RequestBuilder J_4(BaseRequestOptions o) {
      return (GlideRequestBuilder) super.J_4(o);
   }

   @Override
   public final RequestBuilder M_4() {
      return (GlideRequestBuilder) super.M_4();
   }

   @Override
   public final RequestBuilder N(RequestBuilder requestBuilder) {
      return (GlideRequestBuilder) super.N(requestBuilder);
   }

   @Override
   public final RequestBuilder Q(RequestListener listener) {
      return (GlideRequestBuilder) super.Q(listener);
   }

   @Override
   public final RequestBuilder R(Drawable drawable) {
      return (GlideRequestBuilder) super.R(drawable);
   }

   @Override
   public final RequestBuilder S(Uri uri) {
      return (GlideRequestBuilder) super.S(uri);
   }

   @Override
   public final RequestBuilder T(File file) {
      // File, Object and String loads all route through Y.
      return (GlideRequestBuilder) Y(file);
   }

   @Override
   public final RequestBuilder U(Integer resourceId) {
      return (GlideRequestBuilder) super.U(resourceId);
   }

   @Override
   public final RequestBuilder V(Object obj) {
      return (GlideRequestBuilder) Y(obj);
   }

   @Override
   public final RequestBuilder W(String s) {
      return (GlideRequestBuilder) Y(s);
   }

   @Override
   public final RequestBuilder X(byte[] bytes) {
      return (GlideRequestBuilder) super.X(bytes);
   }

   @Override
   public final BaseRequestOptions a(BaseRequestOptions other) {
      // a merges options through J_4, not through the parent's a.
      return (GlideRequestBuilder) super.J_4(other);
   }

   @Override
   public final BaseRequestOptions c() {
      return (GlideRequestBuilder) super.c();
   }

   @Override
   public final Object clone() {
      // clone and e_3 both return M_4's copy.
      return (GlideRequestBuilder) super.M_4();
   }

   @Override
   public final BaseRequestOptions d() {
      return (GlideRequestBuilder) super.d();
   }

   @Override
   public final BaseRequestOptions e_3() {
      return (GlideRequestBuilder) super.M_4();
   }

   @Override
   public final BaseRequestOptions f(Class clazz) {
      return (GlideRequestBuilder) super.f(clazz);
   }

   @Override
   public final BaseRequestOptions g(DiskCacheStrategy strategy) {
      return (GlideRequestBuilder) super.g(strategy);
   }

   @Override
   public final BaseRequestOptions h(DownsampleStrategy downsampleStrategy) {
      // Stores the strategy as the value of the DownsampleStrategy.g option.
      return (GlideRequestBuilder) y(DownsampleStrategy.g, downsampleStrategy);
   }

   @Override
   public final BaseRequestOptions i(int resourceId) {
      return (GlideRequestBuilder) super.i(resourceId);
   }

   @Override
   public final BaseRequestOptions j(Drawable drawable) {
      return (GlideRequestBuilder) super.j(drawable);
   }

   @Override
   public final BaseRequestOptions m() {
      // Sets the Y flag directly and returns this instance without calling the parent.
      Y = true;
      return this;
   }

   @Override
   public final BaseRequestOptions n() {
      return (GlideRequestBuilder) super.n();
   }

   @Override
   public final BaseRequestOptions o() {
      return (GlideRequestBuilder) super.o();
   }

   @Override
   public final BaseRequestOptions p() {
      return (GlideRequestBuilder) super.p();
   }

   @Override
   public final BaseRequestOptions r(int v) {
      // A single value is used as both width and height.
      return (GlideRequestBuilder) s(v, v);
   }

   @Override
   public final BaseRequestOptions s(int width, int height) {
      return (GlideRequestBuilder) super.s(width, height);
   }

   @Override
   public final BaseRequestOptions t(int value) {
      return (GlideRequestBuilder) super.t(value);
   }

   @Override
   public final BaseRequestOptions u(Drawable placeholderDrawable) {
      return (GlideRequestBuilder) super.u(placeholderDrawable);
   }

   @Override
   public final BaseRequestOptions v() {
      return (GlideRequestBuilder) super.v();
   }

   @Override
   public final BaseRequestOptions y(Option key, Object value) {
      return (GlideRequestBuilder) super.y(key, value);
   }

   @Override
   public final BaseRequestOptions z(Key signatureKey) {
      return (GlideRequestBuilder) super.z(signatureKey);
   }

   public GlideRequestBuilder(Glide glide, RequestManager requestManager, Class cls, Context context) {
      super(glide, requestManager, cls, context);
   }
}
