package app.oauth

import app.agreement.AgreementLoading
import app.flow.continuation.TransferRequestSender
import maps.MapUtils
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kz.garroro.oauth.internal.OauthFlow

/**
 * Like LoadAgreementCoroutine, but caches the loaded state on the flow so later calls skip the
 * request.
 */
internal class LoadAgreementStateCoroutine(
    private val flow: OauthFlow
) : suspend (CoroutineScope) -> Unit {

    // The form OauthFlow builds: the last argument is the launched block's continuation slot.
    constructor(flow: OauthFlow, completion: Continuation<*>?) : this(flow)

    override suspend operator fun invoke(scope: CoroutineScope) {
        flow.oAuthData?.let { data ->
            flow._agreementLiveData.postValue(AgreementLoading)
            // A previously loaded state is reused instead of requesting it again
            val newState = flow.agreementStateData ?: TransferRequestSender.alternateInstance.sendTransferRequestExt(
                data.launchUrl.toString(),
                data.config?.name,
                flow.oAuthData?.hideBackdrop,
                flow.oAuthData?.presentationMode?.value,
                flow.oAuthData?.config?.payload?.defaultHeaders ?: MapUtils.emptyMap()
            )
            // Loading is still posted on a cache hit, so observers always see loading followed by
            // a state.
            flow._agreementLiveData.postValue(newState)
            // The result is cached even if it is an error state, so an error is reused on later
            // calls.
            flow.agreementStateData = newState
        }
    }
}
