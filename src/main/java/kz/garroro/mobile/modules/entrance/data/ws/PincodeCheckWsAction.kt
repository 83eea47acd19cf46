package kz.garroro.mobile.modules.entrance.data.ws

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.map
import kz.garroro.mobile.core.network.MainServerConnection
import kz.garroro.mobile.modules.entrance.domain.model.PincodeCheckRequest
import kz.garroro.mobile.modules.entrance.domain.model.PincodeCheckResponse

class PincodeCheckWsAction(
    private val server: MainServerConnection
) {

    fun call(request: PincodeCheckRequest): DeferredResult<PincodeCheckResponse> {
        // Only the pincode leaves the request object; the response is reduced to its key and
        // response code once the deferred result completes.
        return server.sendMessage(Req(request.pincode), Res.READER).map { res ->
            PincodeCheckResponse(res.key, res.responseCode)
        }
    }
}
