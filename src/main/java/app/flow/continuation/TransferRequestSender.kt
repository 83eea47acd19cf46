/*
 * Sends a request through OAuthClient.request and turns its outcome into a typed result. The first
 * method parses the reply with AuthorizationRequest2.FACTORY and wraps it as AuthSuccessResult or
 * AuthErrorResult. The second parses with AgreementData.FACTORY, passes query through, and wraps
 * it as AgreementDataResult or AgreementErrorResult. The class holds no state, so its two shared
 * instances act alike.
 */
package app.flow.continuation

import actions.model.Failure
import actions.model.Success
import app.agreement.AgreementData
import app.agreement.AgreementDataResult
import app.agreement.AgreementErrorResult
import app.agreement.AgreementState
import app.agreement.AuthErrorResult
import app.agreement.AuthSuccessResult
import app.agreement.AuthorizationRequest2
import app.agreement.ParcelableBaseW
import auth.oauth.OAuthClient

class TransferRequestSender {

    companion object {

        @JvmField
        val defaultInstance: TransferRequestSender = TransferRequestSender()

        @JvmField
        val alternateInstance: TransferRequestSender = TransferRequestSender()
    }

    suspend fun sendTransferRequest(
        url: String?,
        flag: Boolean?,
        body: String?,
        headers: Map<String, String>?
    ): ParcelableBaseW {
        // A null url or headers throws here, before any request is sent, through url!! and the
        // non-null cast of headers.
        return when (
            val result = OAuthClient.request(
                url = url!!,
                parser = AuthorizationRequest2.FACTORY,
                abTest = null,
                hideBackdrop = flag,
                type = body,
                headers = headers as Map<String, String>
            )
            ) {
            is Success<*> -> {
                // The cast matches the parser passed above, so Success data arrives as
                // AuthorizationRequest2.
                AuthSuccessResult(result.data as AuthorizationRequest2)
            }

            is Failure<*> -> AuthErrorResult(result.error)
        }
    }

    suspend fun sendTransferRequestExt(
        url: String?,
        query: String?,
        flag: Boolean?,
        body: String?,
        headers: Map<String, String>?
    ): AgreementState {

        // Same flow as sendTransferRequest, except that query reaches the request as abTest
        // instead of null.
        return when (
            val result = OAuthClient.request(
                url = url!!,
                parser = AgreementData.FACTORY,
                abTest = query,
                hideBackdrop = flag,
                type = body,
                headers = headers as Map<String, String>
            )
            ) {
            is Success<*> -> {
                AgreementDataResult(result.data as AgreementData)
            }

            is Failure<*> -> AgreementErrorResult(result.error)
        }
    }
}
