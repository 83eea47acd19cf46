/*
 * Sends a message group's stored message ids and update stamps to the server and parses the
 * server's sync reply. call reduces each MessageDb to an id/updated pair and wraps the pairs with
 * the group id and a group-level updated value in a request whose action is "PUSH_SYNC_MSGS_V2".
 * It then passes the request to server.sendMessage along with SyncMessagesResponse.READER. The
 * reply is read into a truncate flag and a list of entries, each holding a status and a raw data
 * object. SyncMessageRemovedData.READER reads an id out of such a data object.
 */
package kz.garroro.mobile.modules.messenger.repos.messages.actions

import kz.garroro.mobile.core.app.meta
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.messenger.repos.db.entities.MessageDb
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject

object SyncMessagesAction {
    fun call(
        groupId: String,
        updated: Long,
        messages: List<MessageDb>
    ): DeferredResult<SyncMessagesResponse>{
        // Only id and updated are sent for each stored message, and an empty list gives an empty
        // "messages" array.
        val mappedMessages = messages.map { SyncMessageRequest(it.id, it.updated) }
        val request = SyncMessagesRequest(groupId, updated, mappedMessages)
        return server.sendMessage(request, SyncMessagesResponse.READER)
    }

    data class SyncMessagesResponse (
        val truncate: Boolean,
        val messages: List<SyncMessage>
    ){
        companion object{
            val READER: (JSObject) -> SyncMessagesResponse = {
                SyncMessagesResponse(
                    truncate = it.getBooleanOpt("truncate") ?: false,
                    messages = it.getSafeObjectArrayOpt("messages", SyncMessage.READER)
                )
            }
        }
    }

    enum class SyncMessageStatus(val serverValue: String){
        REMOVED("removed"),
        UPDATED("updated");

        companion object{
            /**
             * Compares case-sensitively with each serverValue, so null or an unlisted string such
             * as "deleted" returns null.
             */
            fun fromStringValue(value: String?): SyncMessageStatus? {
                for(v in SyncMessageStatus.values()){
                    if(value == v.serverValue)
                        return v
                }
                return null
            }
        }
    }

    data class SyncMessage(
        val status: SyncMessageStatus,
        val data: JSObject
    ){
        companion object{
            val READER: (JSObject) -> SyncMessage = {
                SyncMessage(
                    status = SyncMessageStatus.fromStringValue(it.getString("status")) ?: throw JSException("status", "Cannot find value for key: status in SyncMessageStatus"),
                    data = it.getJSObject("data")
                )
            }
        }
    }

    data class SyncMessageRemovedData(
        val id: String
    ){
        companion object{
            val READER: (JSObject) -> SyncMessageRemovedData = {
                SyncMessageRemovedData(
                    id = it.getString("id")
                )
            }
        }
    }

    private data class SyncMessagesRequest(
        val groupId: String,
        val updated: Long,
        val messages: List<SyncMessageRequest>
    ): ClientMessage {
        override val action: String = "PUSH_SYNC_MSGS_V2"

        override fun toJSObject(): JSObject {
            return JSObject().apply {
                putString("groupId", groupId)
                putLong("updated", updated)
                putObjectArray("messages", messages)
                // Every sync request also carries the app's messenger version as a string.
                putString("messengerVersion", meta.messengerVersion.toString())
            }
        }
    }

    private data class SyncMessageRequest(
        val id: String,
        val updated: Long
    ): JSConvertible{
        override fun toJSObject(): JSObject {
            return JSObject().apply {
                putString("id", id)
                putLong("updated", updated)
            }
        }
    }
}
