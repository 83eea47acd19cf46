/*
 * Makes Glide's RequestManager hand out GlideRequestBuilder instances and keep its default options
 * as GlideRequestOptions. as is the one place here that constructs a builder, and asDrawable calls
 * it directly. The other as and load methods cast the parent's result, which works only if the
 * parent builds those builders through as.
 */
package app.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public final class GlideRequestManager extends RequestManager {
   @Override
   public final RequestBuilder as(Class clazz) {
      // Every builder created here is bound to this manager and shares its glide instance and
      // context.
      return new GlideRequestBuilder(this.glide, this, clazz, this.context);
   }

   @Override
   public final RequestBuilder asBitmap() {
      return (GlideRequestBuilder) super.asBitmap();
   }

   @Override
   public final RequestBuilder asDrawable() {
      // Goes through as, so the result is a GlideRequestBuilder.
      return (GlideRequestBuilder) as(Drawable.class);
   }

   @Override
   public final RequestBuilder asFile() {
      return (GlideRequestBuilder) super.asFile();
   }

   @Override
   public final RequestBuilder load(Drawable drawable) {
      return (GlideRequestBuilder) super.load(drawable);
   }

   @Override
   public final RequestBuilder load(Uri uri) {
      return (GlideRequestBuilder) super.load(uri);
   }

   @Override
   public final RequestBuilder load(File file) {
      return (GlideRequestBuilder) super.load(file);
   }

   @Override
   public final RequestBuilder load(Integer resourceId) {
      return (GlideRequestBuilder) super.load(resourceId);
   }

   @Override
   public final RequestBuilder load(Object obj) {
      return (GlideRequestBuilder) super.load(obj);
   }

   @Override
   public final RequestBuilder load(String s) {
      return (GlideRequestBuilder) super.load(s);
   }

   @Override
   public final RequestBuilder load(byte[] bytes) {
      return (GlideRequestBuilder) super.load(bytes);
   }

   @Override
   public final void setRequestOptions(RequestOptions options) {
      // Options that are already GlideRequestOptions are stored as given. Any other RequestOptions
      // are applied onto a fresh GlideRequestOptions, so a plain RequestOptions with centerCrop
      // becomes a GlideRequestOptions with centerCrop, and later chaining on the stored options
      // keeps the subclass type.
      if (options instanceof GlideRequestOptions) {
         super.setRequestOptions(options);
      } else {
         super.setRequestOptions(new GlideRequestOptions().applyOptions(options));
      }
   }

   /**
    * Arguments go straight to RequestManager; no extra state is set up here.
    */
   public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
      super(glide, lifecycle, treeNode, context);
   }
}
