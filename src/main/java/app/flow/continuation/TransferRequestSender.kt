package app.flow.continuation

import actions.model.Failure
import actions.model.Success
import app.agreement.AgreementData
import app.agreement.AgreementDataResult
import app.agreement.AgreementErrorResult
import app.agreement.AgreementResult
import app.agreement.AuthErrorResult
import app.agreement.AuthSuccessResult
import app.agreement.AuthorizationRequest
import app.agreement.AuthorizationResult
import auth.oauth.OAuthClient

/**
 * Wraps OAuth requests and maps Success or Failure into typed authorization or agreement results.
 */
class TransferRequestSender {

    companion object {

        @JvmField
        val defaultInstance: TransferRequestSender = TransferRequestSender()

        @JvmField
        val alternateInstance: TransferRequestSender = TransferRequestSender()
    }

    /**
     * Sends with no query string and turns the response into AuthSuccessResult, or AuthErrorResult
     * carrying the error.
     */
    suspend fun sendTransferRequest(
        url: String?,
        flag: Boolean?,
        body: String?,
        headers: Map<*, *>?
    ): AuthorizationResult {
        return when (
            val result = OAuthClient.instance.requestOAuth<AuthorizationRequest>(
                url = url,
                factory = AuthorizationRequest.FACTORY,
                query = null,
                flag = flag,
                body = body,
                headers = headers
            )
            ) {
            is Success<*> -> {
                AuthSuccessResult(result.data)
            }

            is Failure<*> -> AuthErrorResult(result.error)
        }
    }

    /**
     * Same as sendTransferRequest but takes a query and parses the response as AgreementData.
     */
    suspend fun sendTransferRequestExt(
        url: String?,
        query: String?,
        flag: Boolean?,
        body: String?,
        headers: Map<*, *>?
    ): AgreementResult {

        return when (
            val result = OAuthClient.instance.requestOAuth<AgreementData>(
                url = url,
                factory = AgreementData.FACTORY,
                query = query,
                flag = flag,
                body = body,
                headers = headers
            )
            ) {
            is Success<*> -> {
                AgreementDataResult(result.data)
            }

            is Failure<*> -> AgreementErrorResult(result.error)
        }
    }
}
