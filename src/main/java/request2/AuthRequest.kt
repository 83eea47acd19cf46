/*
 * A request body whose JSObject state is packed in one of three field layouts, chosen by an
 * integer kind set when the object is built. The device-info constructor fixes kind 2, and the
 * other public constructor passes the kind through unchanged.
 */
package request2

import app.json.JSObject
import app.json.StateHolder

class AuthRequest private constructor(
    val kind: Int,
    val primaryId: String,
    val secondaryId: String,
    val payload: Any
) : StateHolder {

    /**
     * The JSObject payload suits the else branch of getState, which casts payload to JSObject.
     */
    constructor(deviceInfo: JSObject, checkId: String, retrieverId: String) :
            this(2, checkId, retrieverId, deviceInfo)

    /**
     * The arguments land as id to primaryId, code to secondaryId and inputType to payload, which
     * kinds 0 and 1 cast back to String.
     */
    constructor(id: String, code: String, inputType: String, kind: Int) :
            this(kind, id, code, inputType)

    override fun getState(): JSObject = JSObject(null as String?).apply {
            when (kind) {
                0 -> {
                    putNonBlankString("id", primaryId)
                    putNonBlankString("code", secondaryId)
                    putNonBlankString("inputType", payload as String)
                }

                1 -> {
                    putNonBlankString("groupId", primaryId)
                    putNonBlankString("messageId", secondaryId)
                    putNonBlankString("comment", payload as String)
                }

                else -> {
                    // Any kind other than 0 or 1 lands here and needs payload to be a JSObject.
                    putNonBlankString("checkId", primaryId)
                    putJSObject(payload as JSObject, "deviceInfo")
                    putNonBlankString("retrieverId", secondaryId)
                }
            }
        }
}
