/*
 * Implements EntranceGateway by passing each request to a newly built action bound to the shared
 * MainServerConnection and returning that action's DeferredResult unchanged.
 */
package kz.garroro.mobile.modules.entrance.data.ws

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.MainServerConnection
import kz.garroro.mobile.modules.entrance.domain.EntranceGateway
import kz.garroro.mobile.modules.entrance.domain.model.PincodeCheckRequest
import kz.garroro.mobile.modules.entrance.domain.model.PincodeCheckResponse
import kz.garroro.mobile.modules.entrance.domain.model.SignInRequest
import kz.garroro.mobile.modules.entrance.domain.model.SignInResult

class EntranceWsGateway(private val server: MainServerConnection): EntranceGateway {
    /**
     * A fresh action is built on every call, so separate calls share only the server connection
     * and no action state.
     */
    override fun singInWithPassword(request: SignInRequest): DeferredResult<SignInResult> {
        return SignInWsAction(server).call(request)
    }

    override fun singInWithPincodeCheck(request: PincodeCheckRequest): DeferredResult<PincodeCheckResponse> {
        return PincodeCheckWsAction(server).call(request)
    }
}
