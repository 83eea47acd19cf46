/*
 * Asks for the result of a face verification by sending FACE_CHECK_RESULT_V2 with the verification
 * id and an optional code through the shared server. Resp.READER maps the reply into a Resp.
 */
package kz.garroro.mobile.modules.entrance.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.utils.json.JSObject

object FaceCheckResultAction {

    fun call(verificationId: String, verificationCode: String?): DeferredResult<Resp> {
        return server.sendMessage(Request(verificationId, verificationCode), Resp.READER)
    }

    /**
     * verificationCode defaults to null, so a Request can be built from the id alone.
     */
    class Request(private val verificationId : String, private val verificationCode : String? = null) : ClientMessage {

        override val action: String
            get() = "FACE_CHECK_RESULT_V2"

        override fun toJSObject(): JSObject {
            return JSObject().apply {
                putString("verificationId", verificationId)
                putString("verificationCode", verificationCode)
            }
        }
    }

    class Resp(val resultCode: String, val verificationId: String?) {
        companion object {
            /**
             * resultCode is read with getString, while verificationId uses getStringOpt, so only
             * verificationId is treated as possibly absent.
             */
            val READER: (JSObject) -> Resp = { Resp(it.getString("resultCode"), it.getStringOpt("verificationId")) }
        }
    }
}
