/*
 * Makes sure the last message attachment of a chat group has a local copy: when the attachment has
 * a url but no uri, the file is saved through the chat repository and the group is stored again
 * with the returned local path as its uri. Groups not in the list, and attachments that already
 * hold a uri, are left alone.
 */
package app.chat

import app.chat.action.ChatType
import app.datasource.DataSourceImpl
import app.group.GroupListData
import app.repository.ChatRepository
import ds.BackgroundTask

class RefreshAttachmentUrlUseCase(
    private val databaseGateway: DataSourceImpl,
    private val delegate: ChatRepository,
) : BackgroundTask {

    override fun start(): Result<Unit> = Result.success(Unit)

    override fun stop(): Result<Unit> = Result.success(Unit)

    @JvmName("refreshAttachmentUrl")
    suspend fun refreshAttachmentUrl(groupList: GroupListData, groupId: String): Result<Unit> {
        try {
            val group = groupList.items.find { it.groupId == groupId }
                ?: return Result.success(Unit)

            // A missing last message or attachment is treated as an error and returned as a
            // failure rather than skipped.
            val message = group.lastMessage ?: throw IllegalArgumentException("Last message of group with id = ${group.groupId} is null")
            val attachment = message.attachment ?: throw IllegalArgumentException("Attachment of last message of Group with id = ${group.groupId} is null")

            if (attachment.uri == null) {
                val url = attachment.url ?: throw IllegalArgumentException("Attachment URL is null")
                // Only chat groups are supported; other types fail whenever a download would be
                // needed.
                when (group.type) {
                    ChatType.CHAT -> {
                        val localPath = delegate.saveMessage(message.id, url).getOrThrow()
                        val modifiedAttachmentGroup = message.copy(
                            attachment = attachment.withUri(localPath)
                        )

                        databaseGateway.storeEntry(
                            group.copy(lastMessage = modifiedAttachmentGroup),
                            "-1"
                        ).getOrThrow()
                    }

                    else -> throw IllegalArgumentException("Unsupported group type ${group.type.name}")
                }
            }

            return Result.success(Unit)
        } catch (e: Throwable) {
            return Result.failure(e)
        }
    }
}
