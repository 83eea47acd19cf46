package app.attachments

import app.chat.data.ChatMessageRepository
import app.chat.list.MessageItemCache
import app.chat2.ChatData
import app.chat2.ChatEffect
import app.chat2.TagMessage
import app.chat2.TextMessage
import app.chat2.AttachmentMessage
import app.chat.action.TagMessage as KTagMessage
import app.message3.Attachment
import app.message3.Attachment2
import app.message3.AttachmentType
import app.message3.ExtType
import app.message3.Message2
import app.message3.MessageItemActions
import app.message3.MessageStatus
import app.message3.PlainText
import senders.Sender
import app.data.provider.BackgroundTask

class MessageSender(
    private val databaseGateway: ChatMessageRepository
) : BackgroundTask {
    
    override fun start(): Result<Unit> = Result.success(Unit)
    override fun stop(): Result<Unit> = Result.success(Unit)

    /**
     * Builds the message for a sent effect, persists it and adds it to the cache.
     * Returns the resulting message object.
     */
    suspend fun sendMessage(
        messageCache: MessageItemCache,
        chatData: ChatData,
        chatEffect: ChatEffect,
        currentAttachmentState: Attachment?
    ): Result<Message2> = runCatching {
        // One clock reading is used for both timestamps, so they are always equal.
        val currentTimeMillis = System.currentTimeMillis()
        // Ensure text messages maintain order by adding their logical position as an offset
        val messageTime = if (chatEffect is TextMessage) currentTimeMillis + chatEffect.position else currentTimeMillis

        val text = when (chatEffect) {
            is TextMessage -> chatEffect.text
            is TagMessage -> chatEffect.tagMessage.text
            else -> null
        }

        // Reset attachment state for batched text chunks except the first one
        val attachmentState = if (chatEffect is TextMessage && chatEffect.position != 0) {
            null
        } else {
            currentAttachmentState
        }

        val tagModClientMessage: KTagMessage? = (chatEffect as? TagMessage)?.tagMessage

        // The attachment is only present for attachment messages
        val attachmentMessage: Attachment2? = when (chatEffect) {
            is AttachmentMessage -> chatEffect.attachment
            else -> null
        }

        // Geo attachments have no file to upload, so they go straight to SENDING like text; other
        // attachments start as FILE_UPLOADING.
        val downloadStatus: MessageStatus = when (chatEffect) {
            is TextMessage, is TagMessage -> MessageStatus.SENDING
            is AttachmentMessage -> {
                if (chatEffect.attachment.type == AttachmentType.GEO) {
                    MessageStatus.SENDING
                } else {
                    MessageStatus.FILE_UPLOADING
                }
            }
        }

        // The effect id becomes the message id, so an attachment message reuses the id created
        // when the media was resolved.
        val cookieHost = chatEffect.id

        val message = Message2(
            id = cookieHost,
            created = messageTime,
            updated = messageTime,
            isDeleted = false,
            status = downloadStatus,
            sender = Sender.CLIENT,
            senderData = null,
            text = text,
            groupId = chatData.groupId,
            groupName = chatData.groupName,
            extType = ExtType.PLAIN,
            ext = PlainText(
                text = text ?: "", 
                attachment = attachmentMessage, 
                originMessage = attachmentState, 
                tagMessage = tagModClientMessage
            ),
            // Chosen: the first commit passes none; a local message has no server analytics yet
            // (OutboxSyncer copies response.analytics in once the server answers).
            analytics = null,
            actions = MessageItemActions(isReplyable = true, isDeletable = true)
        )

        // Save and update UI
        databaseGateway.saveMessage(message).getOrThrow()
        // The cache is cleared before adding, so afterwards it holds only this message.
        messageCache.setItems(emptyList())
        messageCache.addMessage(message)

        message
    }
}
