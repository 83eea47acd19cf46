/*
 * Implements EntranceGateway by handing each call to a new HTTP action built from the shared
 * client, the front-camera flag and the IP address. Password sign-in goes to SignInHttpAction and
 * the PIN check to PincodeCheckHttpAction, and each returns that action's DeferredResult
 * unchanged.
 */
package kz.garroro.mobile.modules.entrance.data.http

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.http.HttpClient
import kz.garroro.mobile.modules.entrance.domain.EntranceGateway
import kz.garroro.mobile.modules.entrance.domain.model.PincodeCheckRequest
import kz.garroro.mobile.modules.entrance.domain.model.PincodeCheckResponse
import kz.garroro.mobile.modules.entrance.domain.model.SignInRequest
import kz.garroro.mobile.modules.entrance.domain.model.SignInResult

class EntranceHttpGateway(
    private val httpClient: HttpClient,
    private val hasFrontCamera: Boolean,
    private val ipAddress: String?
): EntranceGateway {

    /**
     * A fresh action object is built per call; it holds only the three constructor values, so
     * nothing carries over between requests.
     */
    override fun singInWithPassword(request: SignInRequest): DeferredResult<SignInResult> =
        SignInHttpAction(httpClient, hasFrontCamera, ipAddress).call(request)

    override fun singInWithPincodeCheck(request: PincodeCheckRequest): DeferredResult<PincodeCheckResponse> =
        PincodeCheckHttpAction(httpClient, hasFrontCamera, ipAddress).call(request)
}
