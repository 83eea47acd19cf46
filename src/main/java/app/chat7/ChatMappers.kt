/*
 * Converts chat groups between the stored GroupDb row and the Group2 model, where the row keeps
 * the last message and the style as JSON text. toChatMessage parses that text with
 * emptyValueMapper and an inline style read, and toDataModel writes it back. Both directions use
 * the same key names, so a key renamed on one side must be renamed on the other. toChatMessage
 * drops the organization id and fills two Group2 fields GroupDb lacks, so toDataModel takes
 * organizationId from its caller.
 */
package app.chat7

import attachment.AttachmentMapper
import app.group.db.GroupDb
import app.group.Group2
import app.group.GroupStyle
import app.group.LastMessage
import app.group.LastMessageInfo
import app.json.JSObject
import app.message3.MessageStatus
import app.group.MessageType
import app.message3.SenderData
import senders.Sender

object ChatMappers {
    /**
     * Reads only "groupId". emptyValueMapper applies it to the nested "info" object of a last
     * message.
     */
    @JvmField
    val listMapper: (JSObject) -> LastMessageInfo =
        { js: JSObject -> LastMessageInfo(js.getString("groupId")) }

    /**
     * Reads the same "iconUrl" and "bgColor" keys that toDataModel writes for the style.
     * toChatMessage repeats this parsing inline rather than calling this mapper.
     */
    @JvmField
    val jsonMapper: (JSObject) -> GroupStyle = { js: JSObject ->
        GroupStyle(
            js.getString("iconUrl"), js.getString("bgColor")
        )
    }

    /**
     * Function-value form of toChatMessage.
     */
    @JvmField
    val groupMapper: (GroupDb) -> Group2 = { groupDb: GroupDb -> toChatMessage(groupDb) }

    /**
     * Rebuilds a LastMessage from the JSON that toDataModel produces. The type is read from
     * "messageType", and status and sender go through decode on their stored value strings. The
     * nested info, senderData and attachment objects are read with getJSObjectOpt, so each becomes
     * null when the opt call returns null instead of being mapped.
     */
    @JvmField
    val emptyValueMapper: (JSObject) -> LastMessage = { js: JSObject ->
        LastMessage(
            js.getString("id"),
            js.getLong("created"),
            js.getLong("updated"),
            MessageStatus.decode(js.getString("status")),
            Sender.decode(js.getString("sender")),
            js.getString("text"),
            js.getJSObjectOpt("info")?.let(listMapper),
            MessageType.decode(js.getString("messageType")),
            js.getJSObjectOpt("senderData")?.let { senderData ->
                SenderData(
                    senderData.getString("id"),
                    senderData.getString("name"),
                    senderData.getString("iconUrl")
                )
            },
            js.getJSObjectOpt("attachment")?.let { attachment -> AttachmentMapper.fromJson(attachment) }
        )
    }

    @JvmStatic
    fun toChatMessage(groupDb: GroupDb): Group2 {
        val id = groupDb.id
        val title = groupDb.title
        val code = groupDb.code
        val type = groupDb.type
        val counter = groupDb.counter
        val lastReadMessageCreated = groupDb.lastReadMessageCreated
        val updated = groupDb.updated
        val created = groupDb.created
        val mappingFunction = emptyValueMapper
        val rawLastMessage = groupDb.lastMessage
        // The stored text is wrapped in a JSObject and passed through emptyValueMapper.
        val lastMessage = if ((rawLastMessage != null)) (mappingFunction.invoke(
            JSObject(
                rawLastMessage
            )
        )) else null
        val previewText = groupDb.previewText
        val welcomeMessage = groupDb.welcomeMessage
        val rawStyle = groupDb.style
        val style = if ((rawStyle != null)) {
            val styleJson = JSObject(rawStyle)
            GroupStyle(
                styleJson.getString("iconUrl"),
                styleJson.getString("bgColor")
            )
        } else null
        val muted = groupDb.muted
        val pinOrder = groupDb.isPinned
        val analytics = groupDb.analytics as Map<String, String>?
        val callUrl = groupDb.callUrl
        // Arguments follow Group2's constructor order. The false and null after muted fill the two
        // fields that have no GroupDb column.
        return Group2(
            id,
            type,
            code,
            title,
            counter,
            lastReadMessageCreated,
            updated,
            created,
            lastMessage,
            previewText,
            welcomeMessage,
            style,
            muted,
            false,
            null,
            pinOrder,
            analytics,
            groupDb.isAuthRequired,
            groupDb.isGroupBasedAuthEnabled,
            callUrl,
            groupDb.viewType
        )
    }

    @JvmStatic
    fun toDataModel(group: Group2, organizationId: String): GroupDb {
        val groupId = group.id
        val title = group.title
        val code = group.code
        val type = group.type
        val counter = group.counter
        val lastReadMessage = group.lastReadMessageCreated
        val updated = group.updated
        val created = group.created
        val muted = group.muted
        val rawLastMessage = group.lastMessage
        val lastMessage = if ((rawLastMessage != null)) {
            // Builds the object from a null String, using the same constructor that toChatMessage
            // uses with stored text.
            val messageJson = JSObject(null as String?)
            messageJson.putNonBlankString("id", rawLastMessage.id)
            // putLong takes the value first and the key second, the reverse of putNonBlankString.
            messageJson.putLong(rawLastMessage.created, "created")
            messageJson.putLong(rawLastMessage.updated, "updated")
            // Status and sender are written as their value strings, the form that decode reads
            // back. A null status or sender passes null.
            messageJson.putNonBlankString("status", rawLastMessage.status?.value)
            messageJson.putNonBlankString("sender", rawLastMessage.sender?.value)
            messageJson.putNonBlankString("text", rawLastMessage.text)
            val info = rawLastMessage.info
            val infoJson = if (info != null) {
                val json = JSObject(null as String?)
                json.putNonBlankString("groupId", info.groupId)
                json
            } else null
            messageJson.putObject(infoJson, "info")
            // Written under "messageType", the key emptyValueMapper reads, not under "type".
            messageJson.putNonBlankString("messageType", rawLastMessage.type.value)
            val senderData = rawLastMessage.senderData
            val senderDataJson = if (senderData != null) {
                val json = JSObject(null as String?)
                json.putNonBlankString("id", senderData.id)
                json.putNonBlankString("name", senderData.name)
                json.putNonBlankString("iconUrl", senderData.iconUrl)
                json
            } else null
            messageJson.putObject(senderDataJson, "senderData")
            val attachment = rawLastMessage.attachment
            messageJson.putObject(
                if (attachment != null) AttachmentMapper.toJson(attachment) else null,
                "attachment"
            )
            // The whole message ends up as one JSON string in GroupDb.lastMessage.
            messageJson.toString()
        } else null
        val previewText = group.previewText
        val welcomeMessage = group.welcomeMessage
        val pinOrder = group.isPinned
        val analytics = group.analytics
        val rawStyle = group.style
        val style = if ((rawStyle != null)) {
            val styleJson = JSObject(null as String?)
            styleJson.putNonBlankString("iconUrl", rawStyle.iconUrl)
            styleJson.putNonBlankString("bgColor", rawStyle.bgColor)
            styleJson.toString()
        } else null
        // GroupDb order differs from Group2: organizationId comes second, and muted sits before
        // lastMessage instead of after style. Keep these positions straight when either
        // constructor changes.
        return GroupDb(
            groupId,
            organizationId,
            type,
            code,
            title,
            counter,
            lastReadMessage,
            updated,
            created,
            muted,
            lastMessage,
            previewText,
            welcomeMessage,
            style,
            pinOrder,
            analytics,
            group.isAuthRequired,
            group.isGroupBasedAuthEnabled,
            group.callUrl,
            group.viewType
        )
    }
}
