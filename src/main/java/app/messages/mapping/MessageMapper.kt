package app.messages.mapping

import app.chat.mapper.MessageMapper.toJs
import app.json.JSObject
import app.message3.ExtType
import app.message3.MessageItemActions
import app.message3.MessageStatus
import app.message3.SenderData
import chat.db.MessageDb as ChatMessageDb
import app.message.db.MessageDb
import app.message3.Message2
import lambdas.IndexedLambda
import messageext.parseExt
import senders.Sender

internal abstract class MessageMapper {
    companion object {
        @JvmField
        val sharedLambda = IndexedLambda(28)

        @JvmStatic
        fun toMessage(message: MessageDb): Message2 = with(message) {
            Message2(
                id = id,
                sender = Sender.parseChannel(sender),
                extType = ExtType.findStatusByCode(extType),
                ext = JSObject(ext).parseExt(),
                attachments = attachments ?: emptyList(),
                created = created,
                updated = updated,
                text = text,
                style = style,
                groupId = groupId,
                groupName = groupName,
                iconUrl = iconUrl,
                analytics = analytics,
                viewed = viewed
            )
        }

        /**
         * The chat's row (`chat_messenger`). ext is stored as the object MessageMapper.toJs writes,
         * with "extType" beside "ext", which is what parseExt reads back; senderData and actions are
         * stored as the JSON objects the server sends ("id"/"name"/"iconUrl",
         * "isReplyable"/"isDeletable"). A null status is stored as "", which reads back as null.
         */
        @JvmStatic
        fun toDb(message: Message2): ChatMessageDb = with(message) {
            ChatMessageDb(
                id = id,
                groupId = groupId,
                groupName = groupName,
                created = created,
                updated = updated,
                isDeleted = isDeleted,
                status = status?.value.orEmpty(),
                sender = sender.code,
                senderData = senderData?.let { data ->
                    JSObject {
                        putNonBlankString("id", data.id)
                        putNonBlankString("name", data.name)
                        putNonBlankString("iconUrl", data.iconUrl)
                    }.toString()
                },
                text = text,
                extType = extType.code,
                ext = ext?.toJs(extType)?.toString(),
                analytics = analytics?.let { HashMap<String?, String?>(it) },
                actions = actions?.let { item ->
                    JSObject {
                        putBoolean("isReplyable", item.isReplyable)
                        putBoolean("isDeletable", item.isDeletable)
                    }.toString()
                },
                isViewed = viewed
            )
        }

        /** The reverse of [toDb]; analytics entries with a null key or value are dropped. */
        @JvmStatic
        fun toDomain(row: ChatMessageDb): Message2 = with(row) {
            Message2(
                id = id,
                created = created,
                updated = updated,
                isDeleted = isDeleted ?: false,
                status = MessageStatus.fromProtocolName(status),
                sender = Sender.parseChannel(sender),
                senderData = senderData?.let { JSObject(it) }?.let {
                    SenderData(
                        id = it.getString2("id"),
                        name = it.getStringOpt("name"),
                        iconUrl = it.getStringOpt("iconUrl")
                    )
                },
                text = text,
                groupId = groupId,
                groupName = groupName,
                extType = ExtType.findStatusByCode(extType),
                ext = JSObject(ext).parseExt(),
                analytics = analytics
                    ?.mapNotNull { (key, value) -> if (key != null && value != null) key to value else null }
                    ?.toMap(),
                actions = actions?.let { JSObject(it) }?.let {
                    MessageItemActions(
                        isReplyable = it.getBooleanOpt("isReplyable"),
                        isDeletable = it.getBooleanOpt("isDeletable")
                    )
                },
                viewed = isViewed
            )
        }
    }
}

/**
 * The messenger's row (`messenger`) for [organizationId]: the same columns [MessageMapper.toMessage]
 * reads back. ext is stored as the object MessageMapper.toJs writes ("extType" beside "ext"), a null
 * text as "", and forDevice is false (a Message2 does not carry it).
 */
internal fun Message2.toEntity(organizationId: String): MessageDb =
    MessageDb(
        id = id,
        groupId = groupId,
        groupName = groupName,
        organizationId = organizationId,
        created = created,
        updated = updated,
        iconUrl = iconUrl,
        sender = sender.code,
        text = text.orEmpty(),
        style = style,
        extType = extType.code,
        ext = ext?.toJs(extType)?.toString(),
        forDevice = false,
        analytics = analytics,
        viewed = viewed,
        attachments = attachments
    )
