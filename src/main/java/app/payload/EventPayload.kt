/*
 * Turns one of three payloads, each paired with an id, into a JSObject through getState. The
 * constructor used fixes kind, and kind selects both the cast applied to payload and the output
 * shape. Call-process fields are nested under "data" beside "processId", a check gives "checkId"
 * with its result model, and a message gives "messageId", an optional "icon" and "text".
 */
package app.payload

import analytics.report.OperationResult
import app.call.model.CallProcessData
import app.json.JSObject
import app.json.StateHolder
import app.model.PartReply

class EventPayload : StateHolder {

    /**
     * Only this constructor accepts a null id.
     */
    constructor(data: CallProcessData, id: String?) {
        kind = 0
        payload = data
        this.id = id
    }

    constructor(checkId: String, checkResult: OperationResult) {
        kind = 1
        this.id = checkId
        payload = checkResult
    }

    constructor(messageId: String, data: PartReply) {
        kind = 2
        this.id = messageId
        payload = data
    }

    // 0: call process update, 1: check result, 2: message reply
    val kind: Int
    val id: String?
    val payload: Any

    override fun getState(): JSObject {
        // Any kind other than 0 or 1 takes the message branch; the constructors set only 0, 1 or
        // 2.
        when (kind) {
            0 -> {
                val result = JSObject(null as String?)
                val data = JSObject(null as String?)

                (payload as CallProcessData).apply {
                    data.putNonBlankString("source", source)
                    // Inside apply, names resolve to CallProcessData members first, so if it has
                    // its own id this writes that one, while processId below uses this payload's
                    // id.
                    data.putNonBlankString("id", id)
                    data.putNonBlankString("phone", phone)
                    data.putBoolean("hasMicrophonePermission", hasMicrophonePermission)
                    data.putBoolean("hasFsiPermission", hasFsiPermission)
                    data.putBoolean("hasConsent", hasConsent)
                    data.putNonBlankString("startedBy", startedBy)
                }
                result.putJSObject(data, "data")
                result.putNonBlankString("processId", id)

                return result
            }
            1 -> {
                val result = JSObject(null as String?)
                result.putNonBlankString("checkId", id)
                result.putModel("checkResult", payload as OperationResult)
                return result
            }
            else -> {
                val messageObject = JSObject(null as String?)
                messageObject.putNonBlankString("messageId", id)
                // Stays null when the reply has no icon and is then passed to putJSObject as null.
                var iconObj: JSObject? = null
                (payload as PartReply).apply {
                    icon?.apply {
                        iconObj = JSObject(null as String?)
                        iconObj!!.putNonBlankString("url", url)
                        iconObj!!.putNonBlankString("position", position)
                    }
                    messageObject.putJSObject(iconObj, "icon")
                    messageObject.putNonBlankString("text", text)
                }
                return messageObject
            }
        }
    }

}
