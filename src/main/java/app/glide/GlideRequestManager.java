package app.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import app.text2.RequestOptions;

import java.io.File;

/**
 * Request manager whose builders and options are always this package's typed subclasses.
 */
public final class GlideRequestManager extends RequestManager {
   @Override
   public final RequestBuilder j(Class clazz) {
      // Every builder this manager creates is a GlideRequestBuilder built from its fields c and d.
      return new GlideRequestBuilder(this.c, this, clazz, this.d);
   }

   @Override
   public final RequestBuilder k() {
      return (GlideRequestBuilder) super.k();
   }

   @Override
   public final RequestBuilder l() {
      // Goes through j, so the result is a GlideRequestBuilder.
      return (GlideRequestBuilder) j(Drawable.class);
   }

   @Override
   public final RequestBuilder m() {
      return (GlideRequestBuilder) super.m();
   }

   @Override
   public final RequestBuilder p(Drawable drawable) {
      return (GlideRequestBuilder) super.p(drawable);
   }

   @Override
   public final RequestBuilder q(Uri uri) {
      return (GlideRequestBuilder) super.q(uri);
   }

   @Override
   public final RequestBuilder r(File file) {
      return (GlideRequestBuilder) super.r(file);
   }

   @Override
   public final RequestBuilder s(Integer resourceId) {
      return (GlideRequestBuilder) super.s(resourceId);
   }

   @Override
   public final RequestBuilder t(Object obj) {
      return (GlideRequestBuilder) super.t(obj);
   }

   @Override
   public final RequestBuilder u(String s) {
      return (GlideRequestBuilder) super.u(s);
   }

   @Override
   public final RequestBuilder v(byte[] bytes) {
      return (GlideRequestBuilder) super.v(bytes);
   }

   @Override
   public final void y(RequestOptions options) {
      // Plain RequestOptions are copied into a GlideRequestOptions first, so the stored options
      // are always that subtype and their typed overrides apply.
      if (options instanceof GlideRequestOptions) {
         super.y(options);
      } else {
         super.y(new GlideRequestOptions().applyOptions(options));
      }
   }

   public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
      super(glide, lifecycle, treeNode, context);
   }
}
