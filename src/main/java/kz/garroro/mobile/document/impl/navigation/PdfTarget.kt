/*
 * Holds an activity-result callback that downloads and opens a PDF link once the user comes back
 * from an auth screen with an active session. The link survives recreation: it is saved as a
 * string in the Bundle and parsed back into a DeepLink on restore, when the actor is also
 * reattached. onComplete posts a task to the actor that pairs the link with the actor's task host,
 * and it opens the PDF only if both are non-null.
 */
package kz.garroro.mobile.document.impl.navigation

import android.content.Intent
import android.os.Bundle
import app.call.status.UiHelpers
import app.callback4.ActivityResultCallback
import app.chat.model2.AppUtils
import app.chat.model2.DeepLink2 as DeepLink
import app.dispatch3.ActorContextElement
import app.document.tasks.ComponentHolder
import app.user.session.ServiceLocator
import app.user.session.UserSession

object PdfTarget {

    class AuthPdfResultCallback(
        var actor: ActorContextElement? = null,
        var url: DeepLink? = null,
    ) : ActivityResultCallback() {

        companion object {
            private const val ARGS_URL = "kz.garroro.mobile.pdf.impl.navigation#url"

            /**
             * The task onComplete posts, as a function of the callback (JsHandlerAction kind 8 runs
             * it): the PDF is downloaded and opened only when both the link and the host activity
             * are present.
             */
            @JvmStatic
            fun createResult(callback: AuthPdfResultCallback) {
                UiHelpers.pairIfNotNull(callback.url, callback.actor?.findTaskHost())?.let { (url, activity) ->
                    app.net.AppUtils.downloadAndOpenPdf(url, activity)
                }
            }
        }

        override fun onSaveInstanceState(state: Bundle) {
            state.putString(ARGS_URL, url?.toString())
        }

        override fun onRestoreInstanceState(actor: ActorContextElement, bundle: Bundle) {
            this.actor = actor
            // A missing key gives a null url, so onComplete later skips the download.
            url = bundle.getString(ARGS_URL)?.let { with(AppUtils) { it.parseDeepLink() } }
        }

        override fun onComplete(resultCode: Int, result: Intent?) {
            ComponentHolder.get()
            if ((ServiceLocator.get().userSession as UserSession).hasActiveSession()) {
                // The task host is looked up inside the posted task, at the time it runs; a null
                // actor means nothing is posted.
                actor?.postTask {
                    UiHelpers.pairIfNotNull(url, actor?.findTaskHost())?.let { (url, activity) ->
                        app.net.AppUtils.downloadAndOpenPdf(url, activity)
                    }
                }
            }
        }
    }
}
