/*
 * Models one messenger message and converts it to and from a JSObject. The READER lambda and
 * toJSObject share one set of private key constants, so output from toJSObject uses exactly the
 * keys READER reads. The sender enum is stored as its string value through MessageSender.
 */
package kz.garroro.mobile.modules.messenger.entities

import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class MessageBody(
    val id: String,
    val created: Long,
    val updated: Long,
    val iconUrl: String?,
    val sender: MessageSender = MessageSender.MESSENGER,
    val text: String,
    val style: String?,
    val forDevice: Boolean,
    val notifyPolicy: Int = 0
) : JSConvertible {

    companion object {
        private const val FLD_ID = "id"
        private const val FLD_CREATED = "created"
        private const val FLD_UPDATED = "updated"
        private const val FLD_ICON_URL = "iconUrl"
        private const val FLD_SENDER = "sender"
        private const val FLD_TEXT = "text"
        private const val FLD_STYLE = "style"
        private const val FLD_FOR_DEVICE = "forDevice"
        private const val FLD_NOTIFY_POLICY = "notifyPolicy"

        /**
         * Builds a MessageBody from a JSObject. Optional fields fall back to the constructor's
         * defaults: a missing or unrecognised sender becomes MESSENGER, a missing forDevice
         * becomes false, and a missing notifyPolicy becomes 0. For example, sender "client" gives
         * CLIENT, while "bot" gives MESSENGER.
         */
        val READER: (JSObject) -> MessageBody = { p ->
            MessageBody(
                id = p.getString(FLD_ID),
                created = p.getLong(FLD_CREATED),
                updated = p.getLong(FLD_UPDATED),
                iconUrl = p.getStringOpt(FLD_ICON_URL),
                sender = MessageSender.fromStringValue(p.getStringOpt(FLD_SENDER)) ?: MessageSender.MESSENGER,
                text = p.getString(FLD_TEXT),
                style = p.getStringOpt(FLD_STYLE),
                forDevice = p.getBooleanOpt(FLD_FOR_DEVICE) ?: false,
                notifyPolicy = p.getIntOpt(FLD_NOTIFY_POLICY) ?: 0,
            )
        }
    }

    /**
     * Writes every field under the same keys READER uses, including the nullable iconUrl and
     * style.
     */
    override fun toJSObject(): JSObject {
        val out = JSObject()
        out.putString(FLD_ID, id)
        out.putLong(FLD_CREATED, created)
        out.putLong(FLD_UPDATED, updated)
        out.putString(FLD_ICON_URL, iconUrl)
        out.putString(FLD_SENDER, sender.toStringValue())
        out.putString(FLD_TEXT, text)
        out.putString(FLD_STYLE, style)
        out.putBoolean(FLD_FOR_DEVICE, forDevice)
        out.putInt(FLD_NOTIFY_POLICY, notifyPolicy)
        return out
    }
}
