package app.core2

import android.content.Context
import deferred.DeferredValue
import coil3.ComponentRegistry as Components
import imageloader.DefaultInitializer
import coil3.RealImageLoader as LoaderHolder
import coil3.RealImageLoader.Options as LoaderImpl
import coil3.Extras.Builder as LoaderOptions
import coil3.EventListener
import coil3.request.ImageRequest.Defaults as RequestDefaults

/**
 * Coil's ImageLoader.Builder (kind 11) that R8 merged into FaceCheckController, split out as it stood
 * there: app.providers2.ConfigFactory, its one builder, now builds the loader through the public
 * coil3.ImageLoader.Builder, so no project file builds this and it stays listed.
 */
class ImageLoaderBuilder(@JvmField val kind: Int) {

    @JvmField
    var owner: Any? = null

    @JvmField
    var state: Any? = null

    @JvmField
    var extra: Any? = null

    @JvmField
    var callback: Any? = null

    constructor(context: Context) : this(11) {
        owner = context.applicationContext
        state = RequestDefaults.DEFAULT
        extra = null
        callback = LoaderOptions()
    }

    /**
     * Kind 11 (Coil's ImageLoader.Builder from a context: [owner] the application, [state] the request
     * defaults, [extra] the components or null, [callback] the extras): Coil's build(). Coil keeps
     * RealImageLoader and its Options internal, and this file takes no visibility suppression, so
     * they stand as errors where imported and built.
     */
    fun createImageLoader(): coil3.ImageLoader {
        val defaults = state as RequestDefaults
        val options = callback as LoaderOptions
        val requestDefaults = defaults.copy(extras = options.build())
        val deferredFirst = lazy(DeferredValue(this, 2))
        val deferredSecond = lazy(DefaultInitializer(0))
        var components = extra as Components?
        if (components == null) {
            components = Components()
        }
        val context = owner as Context
        val loader = LoaderImpl(context, requestDefaults, deferredFirst, deferredSecond, EventListener.Factory.NONE, components, null)
        return LoaderHolder(loader)
    }
}
