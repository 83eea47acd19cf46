package util

import java.net.MalformedURLException
import java.net.URL

/**
 * The URL helper of the module environments' resolver (app.url.UrlResolver).
 *
 * (ComposeContentLambda's `Closeables.render` is a lowered composable under the same name, another
 * role, and is not held here.)
 */
object Closeables {

    /**
     * An endpoint's absolute url: the module's scheme entry (scheme and host) joined as-is with the
     * endpoint's path, checked as a URL. A text that is no URL throws MalformedURLException, which
     * the resolver turns into a ModuleFailure for [moduleName] and [endPoint] carrying the joined
     * text; the two names are not part of the url.
     */
    @JvmStatic
    @Throws(MalformedURLException::class)
    fun buildUrl(moduleName: String, endPoint: String, scheme: String, path: String): String =
        URL(scheme + path).toString()
}
