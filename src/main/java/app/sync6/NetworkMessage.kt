package app.sync6

import app.json.JSObject
import kz.garroro.mobile.modules.messenger.controller.reply.model.IconDataReply

/**
 * One ready reply of a transfer message (the "replies" of the "Transfer Replies URL" answer, which
 * ServiceFactory2 24 reads beside its status and hash): the reply's icon and text. That answer is the
 * newer form of the older layer's MESSENGER_TRANSFER_REPLIES_V2 answer (status, hash, replies), whose
 * Reply holds the same two fields under the same keys; the icon is the same url/position pair.
 */
data class NetworkMessage(
    val icon: IconDataReply?,
    val text: String?,
) {
    companion object {
        /** Reads "icon" (url, position) and "text"; both may be absent, as in the older Reply. */
        @JvmField
        val READER: (JSObject) -> NetworkMessage = { json ->
            NetworkMessage(
                icon = json.getJSObjectOpt("icon")?.let { IconDataReply(it.getString("url"), it.getString("position")) },
                text = json.getStringOpt("text"),
            )
        }
    }
}
