/*
 * Handles the result of resolving a uri. Step 0 receives the uri and any other step receives a
 * failure. A non-null uri is turned into a deep link and opened as an external link. A null uri or
 * a failure falls back to handling the original view intent.
 */
package app.core.auth

import android.content.Intent
import android.net.Uri
import kz.garroro.mobile.core.SingleActivity
import logs.LogMessage

class UriResultHandler(
    val activity: SingleActivity,
    val intent: Intent?,
    val step: Int,
) : Function1<Any?, Unit> {

    override fun invoke(result: Any?) {
        // Step 0 handles the resolved uri, any other step handles the failure
        when (step) {
            0 -> {
                val uri = result as Uri?
                if (uri != null) {
                    val externalUrl = SingleActivity.toDeepLink(uri)

                    activity.logger.debug(LogMessage(uri, 28))
                    activity.openExternalLink(externalUrl)
                } else {
                    activity.logger.debug(LogMessage(intent, 29))
                    activity.handleViewIntent(intent, null)
                }
            }
            else -> {
                // On the failure path the result must be an Exception, or the cast throws before
                // the fallback runs.
                val exception = result as Exception
                activity.logger.onError(exception)
                activity.handleViewIntent(intent, null)
            }
        }
    }
}
