/*
 * Sends the authorization transfer request for a client id and reports the outcome directly to
 * OauthFlow callbacks rather than through LiveData. The backdrop and presentation settings are
 * read from the flow's oAuthData when the block runs, and an empty header map is passed.
 */
package app.oauth

import app.agreement.AuthErrorResult
import app.agreement.AuthSuccessResult
import app.flow.continuation.TransferRequestSender
import maps.MapUtils
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kz.garroro.oauth.internal.OauthFlow

internal class AuthorizeAndNotifyCoroutine(
    private val clientId: String?,
    private val flow: OauthFlow
) : suspend (CoroutineScope) -> Unit {

    // The form OauthFlow builds: the last argument is the launched block's continuation slot.
    constructor(clientId: String?, flow: OauthFlow, completion: Continuation<*>?) : this(clientId, flow)

    override suspend operator fun invoke(scope: CoroutineScope) {
        // A null client id ends the block with no request and no callback.
        val clientId = clientId ?: return
        val data = TransferRequestSender.defaultInstance.sendTransferRequest(
            clientId,
            flow.oAuthData?.hideBackdrop,
            flow.oAuthData?.presentationMode?.value,
            MapUtils.emptyMap()
        )
        // A result that is neither a success nor an error triggers no callback.
        if (data is AuthSuccessResult) {
            flow.onAuthorizeSuccess(data.data)
        } else if (data is AuthErrorResult) {
            flow.onAuthorizeFailed(data.error)
        }
    }
}
