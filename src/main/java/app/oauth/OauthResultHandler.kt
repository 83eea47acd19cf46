/*
 * Acts as one observer callback for an OAuth fragment, with index choosing which stream the
 * untyped result comes from. Index 0 forwards screen events to OauthFlow. Index 1 handles
 * authorization: it drives the content widget's loading state, logs analytics, starts agreement
 * acceptance and shows error dialogs. Any other index renders agreement progress, content or
 * errors. Each branch casts the result to its expected type, so pairing an index with the wrong
 * stream throws ClassCastException.
 */
package app.oauth

import android.view.View
import actions.model.AsyncError
import androidx.lifecycle.lifecycleScope
import app.agreement.AgreementDataResult
import app.agreement.AgreementErrorResult
import app.agreement.AgreementLoading
import app.agreement.AgreementState
import app.agreement.AuthErrorResult
import app.agreement.AuthState
import app.agreement.AuthSuccessResult
import app.agreement.AuthorizeLoading
import app.core2.ListenerHolder
import app.dialogs.ButtonAction
import app.events3.ScreenEvent
import app.kid.AlertDialogBuilder
import app.network3.ComponentHolder
import kotlinx.coroutines.launch
import kz.garroro.oauth.internal.OauthFlow
import analytics.events.AnalyticsEvent as AuthorizeEvent
import oauth.flow.OauthBaseFragment
import oauth.flow.acceptAgreement

class OauthResultHandler(
    val owner: OauthBaseFragment,
    val index: Int
) : (Any?) -> Any? {

    /**
     * Index 0 returns whatever handleScreenEvent returns; the other branches return Unit.
     */
    override fun invoke(result: Any?): Any? = when (index) {
        0 -> OauthFlow.handleScreenEvent(owner, result as ScreenEvent)
        1 -> {
            when (val state = result as AuthState) {
                is AuthorizeLoading -> {
                    owner.contentWidget?.setLoading(true)
                }
                is AuthSuccessResult -> {
                    val agreement = state.data
                    owner.flow?.logger?.log(
                        AuthorizeEvent(
                            owner.flow?.oAuthData?.partnersName,
                            agreement?.partnerId,
                            ComponentHolder.getComponent().extInstallId
                        )
                    )
                    // Loading is switched off before acceptance starts, just as the error path
                    // does before showing any dialog.
                    owner.contentWidget?.setLoading(false)
                    // Acceptance runs in the view lifecycle scope, so it is cancelled if the
                    // fragment's view is destroyed.
                    owner.viewLifecycleOwner.lifecycleScope.launch {
                        acceptAgreement(owner, agreement)
                    }
                }
                is AuthErrorResult -> {
                    owner.flow?.logger?.log(
                        AuthorizeEvent(owner.flow?.oAuthData?.partnersName, ComponentHolder.getComponent().extInstallId, 27)
                    )
                    owner.contentWidget?.setLoading(false)
                    val error = state.error
                    // The error code picks the handling. SERVICE_UNAVAILABLE shows a busy dialog
                    // with an OK button. The update, network and timeout codes go to showAlert.
                    // AUTH_REQUIRED and WRONG_TRANSPORT_ID are passed to the flow's onFailure. Any
                    // other code shows a dialog built from the error itself.
                    when (error.code) {
                        "SERVICE_UNAVAILABLE" -> {
                            val message = AsyncError(
                                title = owner.getString(R.string.oauth_error_busy),
                                description = owner.getString(R.string.oauth_error_busy_long)
                            )
                            val dialog = AlertDialogBuilder(message)
                            dialog.setPositiveButton(owner.getString(R.string.tools_ok), ButtonAction(11))
                            dialog.show(owner.requireContext())
                        }
                        "UPDATE_REQUIRED", "#NETWORK_UNAVAILABLE", "#TIMEOUT" -> owner.showAlert(error)
                        "AUTH_REQUIRED", "WRONG_TRANSPORT_ID" -> owner.flow?.onFailure(error)
                        else -> AlertDialogBuilder(error).show(owner.requireContext())
                    }
                }
            }
            Unit
        }
        else -> {
            val data = result as AgreementState
            // Loading shows only the progress bar and hides both the content and error widgets.
            if (data is AgreementLoading) {
                owner.progressBar?.setVisibility(View.VISIBLE)
                owner.contentWidget?.setVisibility(View.GONE)
                owner.errorWidget?.setVisibility(View.GONE)
            } else if (data is AgreementDataResult && data.data.sections.isEmpty()) {
                owner.showError(AsyncError(code = "PAGES_IS_EMPTY"))
            } else if (data is AgreementDataResult) {
                // Only the first section is rendered. Content becomes visible and the progress and
                // error views are hidden before the listener and data are set.
                val content = data.data.sections.firstOrNull()
                if (content != null) {
                    owner.contentWidget?.setVisibility(View.VISIBLE)
                    owner.progressBar?.setVisibility(View.GONE)
                    owner.errorWidget?.setVisibility(View.GONE)
                    owner.contentWidget?.setListenerCallback(ListenerHolder(6, owner, content, false))
                    owner.contentWidget?.setData(content)
                }
            } else if (data is AgreementErrorResult) {
                // Server errors go through showError, the same path as the empty-sections case.
                owner.showError(data.error)
            }
            Unit
        }
    }
}
