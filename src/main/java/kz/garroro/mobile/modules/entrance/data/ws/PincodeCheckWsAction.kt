/*
 * Sends a pincode check to the main server and turns the reply into a PincodeCheckResponse. call
 * wraps the pincode in Req, which builds the payload for the PIN_CODE_CHECK action. It hands
 * Res.READER to sendMessage to parse the reply, then maps the parsed Res into the domain response.
 */
package kz.garroro.mobile.modules.entrance.data.ws

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.map
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.MainServerConnection
import kz.garroro.mobile.modules.entrance.domain.model.PincodeCheckRequest
import kz.garroro.mobile.modules.entrance.domain.model.PincodeCheckResponse
import kz.garroro.mobile.modules.entrance.model.PincodeCheckCode
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject

class PincodeCheckWsAction(
    private val server: MainServerConnection
) {

    fun call(request: PincodeCheckRequest): DeferredResult<PincodeCheckResponse> {
        return server.sendMessage(Req(request.pincode), Res.READER).map { res ->
            PincodeCheckResponse(res.key, res.responseCode)
        }
    }

    private class Req(val pincode: String) : ClientMessage {
        override val action: String = "PIN_CODE_CHECK"

        override fun toJSObject(): JSObject = JSObject().putString("pinCode", pincode)
    }

    private class Res(val key: String?, val responseCode: PincodeCheckCode) {
        companion object {
            /**
             * key may be absent and then stays null, but responseCode is required: if
             * fromStringValue finds no matching PincodeCheckCode, a JSException naming
             * responseCode is thrown and no response is built.
             */
            val READER: (JSObject) -> Res = {
                Res(
                    it.getStringOpt("key"),
                    PincodeCheckCode.fromStringValue(it.getString("responseCode"))
                        ?: throw JSException("responseCode", "Cannot find value for key :'responseCode' in PincodeCheckCode")
                )
            }
        }
    }
}
