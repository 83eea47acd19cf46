/*
 * Turns an incoming chat push into a Group2 and hands it to the update use case held by the
 * callback holder. Pushes whose organization id is -1 carry the group and the last message as JSON
 * fields. Any other push is built from the notification fields plus topic.message in the payload.
 * Any failure while reading the payload drops the push without an update.
 */
package app.chat.sync

import app.group.Group2
import app.group.GroupFromPush
import app.group.GroupStyle
import app.group.LastMessage
import app.group.LastMessageInfo
import push.messaging.MessageType
import app.json.JSObject
import app.model9.Push
import app.pages.PageController
import app.ui.actions.CallbackHolder
import senders.Sender
import app.chat.action.ChatType
import app.message3.SenderData
import java.text.SimpleDateFormat

internal class IncomingChatMessageMapper(
    private val callbackHolder: CallbackHolder,
) {

    /**
     * Does nothing unless the push asks to be saved. The organization id, as a string, later goes
     * with the group.
     */
    suspend fun map(data: Push) {
        if (!data.needSave) return
        val app = data.notification.organizationId.toString()

        // Any exception here yields null and an early return, so updateMessage is never called.
        // Such exceptions include a missing required key or an unparsable datetime.
        val group = runCatching {
            // Only a miniApp equal to MINI_APP_CHAT gives CHAT; anything else, null included,
            // gives MESSENGER.
            val type = if (data.miniApp == MINI_APP_CHAT) ChatType.CHAT else ChatType.MESSENGER
            when (data.notification.organizationId) {
                -1 -> {
                    val dataFcm = JSObject(data.data)
                    val senderData = dataFcm.getJSObjectOpt("senderData")

                    // group is required, while style and senderData are optional and are simply
                    // left null when absent.
                    val groups = dataFcm.getJSObject("group")
                    val style = groups.getJSObjectOpt("style")

                    // The group id fills both id and code. The message's created time fills
                    // timeLastChangeMs and createMs, and timeSort starts at 0.
                    Group2(
                        id = groups.getString2("id"),
                        type = type,
                        code = groups.getString2("id"),
                        name = groups.getString2("name"),
                        timeSort = 0,
                        timeLastChangeMs = dataFcm.getLong("created"),
                        createMs = dataFcm.getLong("created"),
                        updatedMs = dataFcm.getLong("updated"),
                        lastMessage = LastMessage(
                            id = dataFcm.getString2("id"),
                            created = dataFcm.getLong("created"),
                            updated = dataFcm.getLong("updated"),
                            sender = Sender.parseChannel(dataFcm.getStringOpt("sender")),
                            text = dataFcm.getString2("text"),
                            info = LastMessageInfo(groups.getString2("id")),
                            type = MessageType.fromType(dataFcm.getStringOpt("extType")),
                            senderData = senderData?.let {
                                SenderData(
                                    id = it.getString2("id"),
                                    name = it.getString2("name"),
                                    iconUrl = it.getStringOpt("iconUrl"),
                                )
                            }
                        ),
                        textDraft = dataFcm.getString2("text"),
                        style = style?.let {
                            val iconUrl = it.getStringOpt("iconUrl")
                            val bgColor = it.getStringOpt("bgColor")
                            // A style is kept only when both iconUrl and bgColor are present; one
                            // alone gives no style.
                            if (iconUrl != null && bgColor != null) GroupStyle(iconUrl, bgColor) else null
                        },
                        isPinned = false,
                        archived = false,
                        unreadCount = null,
                        isAuthRequired = groups.getBooleanOpt("isAuthRequired") ?: false,
                        isGroupBasedAuthEnabled = groups.getBooleanOpt("isGroupBasedAuthEnabled") ?: false,
                        lastReadId = data.notification.lastReadMessage,
                        view = PageController.findByName(groups.getString2("viewType")),
                    )
                }

                else -> {
                    // This shape has no group object: ids and the title come from the
                    // notification, and only text and the datetime come from the payload.
                    val dataFcm = JSObject(data.data)
                    val senderData = dataFcm.getJSObject("topic")
                        .getJSObject("message")
                    // Date.time gives epoch milliseconds, and that one value fills every timestamp
                    // below. An unparsable string throws, which the runCatching above absorbs.
                    val nanoTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
                        .parse(senderData.getString2("datetime")).time
                    // The group id also serves as the last message id. The sender is null and the
                    // message type is always TEXT, because this payload shape carries neither.
                    Group2(
                        id = data.notification.groupId,
                        type = type,
                        code = data.notification.groupId,
                        name = data.notification.title ?: "",
                        timeSort = 0,
                        timeLastChangeMs = nanoTime,
                        createMs = nanoTime,
                        updatedMs = nanoTime,
                        lastMessage = LastMessage(
                            id = data.notification.groupId,
                            created = nanoTime,
                            updated = nanoTime,
                            sender = null,
                            text = dataFcm.getString2("text"),
                            info = LastMessageInfo(data.notification.groupId),
                            type = MessageType.TEXT,
                            senderData = null,
                            translate = null,
                        ),
                        textDraft = dataFcm.getString2("text"),
                        style = null,
                        isPinned = false,
                        archived = false,
                        unreadCount = null,
                        isAuthRequired = false,
                        isGroupBasedAuthEnabled = false,
                        lastReadId = data.notification.lastReadMessage,
                        view = PageController.findByName(null)
                    )
                }
            }
        }.getOrNull() ?: return

        // Sends the built group, tagged with the organization id string, to the update use case
        // that the callback holder's value supplies.
        callbackHolder.updateUseCase.value.updateMessage(
            data = GroupFromPush(
                group = group,
                organizationId = app
            ),
        )
    }

    private companion object {
        private const val MINI_APP_CHAT = "chatMiniapp"
    }

}
