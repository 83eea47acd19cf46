/*
 * AppsFlyer deep link listener that logs the result of a lookup. When a link is found, it passes
 * the link's deep link value as a string to the dispatcher. Not-found and error results are only
 * logged.
 */
package app.deeplink

import app.settings2.CallableDispatcher
import app.user.session.UserStorage
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
import app.common.ContextExtensions as Logging

class DeepLinkHandler(val tracker: UserStorage, val requestDeepLink: CallableDispatcher) : DeepLinkListener {

    override fun onDeepLinking(deepLinkResult: DeepLinkResult) {
        // Any status other than FOUND or NOT_FOUND, such as ERROR, falls to the else branch, which
        // logs the error name.
        when (deepLinkResult.status) {
            DeepLinkResult.Status.FOUND -> {
                Logging.logger(this).runSafely { "Sdk onDeepLinking success" }
                val deepLink = deepLinkResult.deepLink
                Logging.logger(this).runSafely { "AppsFlyer Deep Link: $deepLink" }
                // A missing deepLinkValue becomes null, and requestDeepLink is still called with
                // it.
                var deepLinkValue = deepLink.deepLinkValue?.toString()
                tracker.appsFlyerLib.value
                requestDeepLink(deepLinkValue)
            }
            DeepLinkResult.Status.NOT_FOUND -> {
                Logging.logger(this).runSafely { "Sdk onDeepLinking not found" }
            }
            else -> {
                Logging.logger(this).runSafely {
                    "AppsFlyer Deep Link Error: ${deepLinkResult.error?.name}"
                }
            }
        }
    }
}
