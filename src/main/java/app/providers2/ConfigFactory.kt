package app.providers2

import android.content.Context
import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.network.okhttp.OkHttpNetworkFetcherFactory
import coil3.request.CachePolicy
import kz.garroro.mobile.GarroroKzApp

/**
 * Builds the app's singleton Coil image loader: memory, disk and network caching enabled and the
 * OkHttp network fetcher registered for Uri data.
 */
class ConfigFactory : SingletonImageLoader.Factory {
    override fun newImageLoader(context: Context): ImageLoader {
        GarroroKzApp.Companion
        val builder = ImageLoader.Builder(context)

        // Each policy call copies the builder's request defaults with only that field changed.
        builder.memoryCachePolicy(CachePolicy.ENABLED)
        builder.diskCachePolicy(CachePolicy.ENABLED)
        builder.networkCachePolicy(CachePolicy.ENABLED)

        // Only the fetcher factories receive an entry; interceptors, mappers, keyers and decoders
        // stay empty. The fetcher is chosen: the first commit's binding has Coil's NetworkFetcher.Factory
        // shape (a wrapped network client, a cache strategy, a connectivity checker), read as
        // coil-network-okhttp's default since the app's HTTP stack is OkHttp; that library is not yet a dependency.
        builder.components {
            add(OkHttpNetworkFetcherFactory())
        }

        return builder.build()
    }
}
