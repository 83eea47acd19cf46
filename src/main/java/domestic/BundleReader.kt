package domestic

import android.os.Bundle

/**
 * The body of a fragment result listener that reads one entry of the result bundle
 * (app.callbacks.ActionDispatcher 21: the picked date under "time", set on the payment page's field).
 */
object BundleReader {

    /**
     * The value under [key] in [bundle], or null when it holds none. [requestKey] is the result's request
     * key and the two names are the listener's parameter names; none of them changes what is read.
     */
    @JvmStatic
    @Suppress("DEPRECATION", "UNUSED_PARAMETER")
    fun read(requestKey: String, requestKeyName: String, bundle: Bundle, bundleName: String, key: String): Any? =
        bundle.get(key)
}
