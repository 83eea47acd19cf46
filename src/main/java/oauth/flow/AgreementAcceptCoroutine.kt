/*
 * Marks the agreement as accepted on screen if the content widget exists: the action button and
 * spinner are hidden and the image is shown. It then waits one second and hands code, state and
 * redirect URL to flow.onSuccess, passing nulls when result is null.
 */
package oauth.flow

import android.view.View
import app.agreement.AuthorizationRequest2 as AuthorizationResult
import kotlinx.coroutines.delay

suspend fun acceptAgreement(fragment: OauthBaseFragment, result: AuthorizationResult?) {
    val parentWidget = fragment.contentWidget
    if (parentWidget != null) {
        val binder = parentWidget.binding
        binder.actionButton.visibility = View.GONE
        binder.imageView.visibility = View.VISIBLE
        binder.progressBar.visibility = View.GONE
    }
    delay(1000)
    fragment.flow?.onSuccess(result?.code, result?.state, result?.redirectUrl)
}
