/*
 * Configures Glide for the app. Images are decoded with the default format. Network loads for
 * GlideUrl go through an OkHttp client backed by an okhttp3 disk cache in a "glide" directory
 * resolved from the context. That cache's size limit is taken from Glide's own default disk cache
 * size.
 */
package kz.garroro.mobile.utils

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import ew0.CacheInterceptor
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader.Factory as OkHttpUrlLoaderFactory
import com.bumptech.glide.load.model.GlideUrl
import java.io.InputStream
import com.bumptech.glide.load.DecodeFormat
import l30.resolve
import com.bumptech.glide.module.AppGlideModule as BaseGlideModule
import app.glide.GlideRequestOptions
import okhttp3.Cache as DiskCache
import kz.garroro.mobile.core.network.http.HttpClient
import okhttp3.OkHttpClient.Builder as OkHttpClientBuilder

class GlideAppModule : BaseGlideModule() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // Sets the request options every Glide load starts from, unless the load overrides them.
        builder.setDefaultRequestOptions(GlideRequestOptions().format(DecodeFormat.DEFAULT))
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // When the directory cannot be resolved, nothing is replaced and Glide keeps its default
        // loader for GlideUrl.
        context.resolve("glide")?.let { root ->
            OkHttpClientBuilder().let { clientBuilder ->
                DiskCache(directory = root, maxSize = com.bumptech.glide.load.engine.cache.DiskCache.Factory.DEFAULT_DISK_CACHE_SIZE.toLong()).let { cache ->
                    clientBuilder.cache(cache)
                    // The interceptor is handed the same Cache instance the client writes to, so
                    // both work on one store.
                    clientBuilder.addInterceptor(CacheInterceptor(cache))
                    // The replace call swaps out the registered GlideUrl-to-InputStream loader
                    // rather than adding a second one.
                    clientBuilder.build().let { client ->
                        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoaderFactory(client))
                    }
                }
            }
        }
    }
}
