/*
 * Loads the agreement content for the flow's launch data and publishes it through the agreement
 * LiveData. It posts a loading state first and then the sender's result.
 */
package app.oauth

import app.agreement.AgreementLoading
import app.flow.continuation.TransferRequestSender
import maps.MapUtils
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kz.garroro.oauth.internal.OauthFlow

internal class LoadAgreementCoroutine(
    private val flow: OauthFlow,
) : suspend (CoroutineScope) -> Unit {

    // The form OauthFlow builds: the last argument is the launched block's continuation slot.
    constructor(flow: OauthFlow, completion: Continuation<*>?) : this(flow)

    override suspend operator fun invoke(scope: CoroutineScope) {
        // Without oAuthData nothing is requested or posted.
        flow.oAuthData?.let { data ->
            flow._agreementLiveData.postValue(AgreementLoading)
            val agreementState = flow._agreementLiveData
            // Unlike authorization, this uses the alternate sender with the launch URL and config
            // name. It passes the config payload's default headers, or an empty map when any link
            // in that chain is null.
            agreementState.postValue(
                TransferRequestSender.alternateInstance.sendTransferRequestExt(
                    data.launchUrl.toString(),
                    data.config?.name,
                    flow.oAuthData?.hideBackdrop,
                    flow.oAuthData?.presentationMode?.value,
                    flow.oAuthData?.config?.payload?.defaultHeaders ?: MapUtils.emptyMap()
                )
            )
        }
    }
}
