package app.messages.mapping

import app.analytics13.TransferScreens
import app.json.JSObject
import app.message.db.MessageDb
import app.message3.Message2
import app.media2.ProfileAdapter
import lambdas.IndexedLambda
import messageext.parseExt

internal abstract class MessageMapper {
    companion object {
        @JvmField
        val sharedLambda = IndexedLambda(28)

        @JvmStatic
        fun MessageDb.toMessage(): Message2 {
            return Message2(
                messageId = messageId,
                sender = TransferScreens.parseChannel(sender),
                extType = ProfileAdapter.findStatusByCode(extType),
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
    }
}
