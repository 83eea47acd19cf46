package app.oauth

import app.agreement.AgreementLoading
import app.flow.continuation.TransferRequestSender
import maps.MapUtils
import kotlinx.coroutines.CoroutineScope
import kz.garroro.oauth.internal.OauthFlow

/**
 * Loads the agreement for the launch URL and posts loading then the result to _agreementLiveData;
 * nothing happens without oAuthData.
 */
internal class LoadAgreementCoroutine(
    private val flow: OauthFlow,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        flow.oAuthData?.let { data ->
            flow._agreementLiveData.postValue(AgreementLoading)
            val agreementState = flow._agreementLiveData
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
