/*
 * Runs the authorization request for a client id and publishes its progress through the flow's
 * authorize LiveData: the loading state first, then whatever result the sender returns.
 */
package app.oauth

import app.agreement.AuthorizeLoading
import app.flow.continuation.TransferRequestSender
import maps.MapUtils
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kz.garroro.oauth.internal.OauthFlow

internal class AuthorizeCoroutine(
    private val clientId: String?,
    private val flow: OauthFlow
) : suspend (CoroutineScope) -> Unit {

    // The form OauthFlow builds: the last argument is the launched block's continuation slot.
    constructor(clientId: String?, flow: OauthFlow, completion: Continuation<*>?) : this(clientId, flow)

    override suspend operator fun invoke(scope: CoroutineScope) {
        // With a null client id nothing is posted, so observers keep the previous state.
        if (clientId != null) {
            // Loading is posted before the suspending request so observers see it while the call
            // is in flight. postValue can merge it with the later result if both arrive before the
            // main thread reads them.
            flow._authorizeLiveData.postValue(AuthorizeLoading)
            val agreementState = flow._authorizeLiveData
            agreementState.postValue(
                TransferRequestSender.defaultInstance.sendTransferRequest(
                    clientId,
                    flow.oAuthData?.hideBackdrop,
                    flow.oAuthData?.presentationMode?.value,
                    MapUtils.emptyMap()
                )
            )

        }
    }
}
