/*
 * Turns incoming chat action events into UI events for one open chat and updates the in-memory
 * message cache on the way. `handle` first saves client messages with extension type ordinal 0 or
 * 1 as DELIVERED, whatever their group. It then returns null for events whose groupId differs from
 * the current chat's. For events in this chat it changes the cache (messages, the presence item,
 * the tag suggestions) and returns the UiEvent the screen should react to. `runCatching` captures
 * any exception as a failed Result, and `start` and `stop` only report success.
 */
package app.state5

import app.chat.data.ChatMessageRepository
import app.chat.action.TagMessage
import app.chat.list.MessageItemCache
import app.chat2.ChatData
import app.messenger.item.PresenceStatusItem
import app.messenger.item.TagsItem
import chat.ActionFlow
import chat.TooltipType as ActionType
import chat.ChatSuggestsTags
import chat.ClientMessage
import chat.ClientReadTimestampUpdate
import chat.PresenceStatus
import chat.RemoveChat
import chat.ShowTooltip
import chat.SyncRequired
import ds.BackgroundTask
import app.message3.MessageStatus

class Connector(
    private val databaseGateway: ChatMessageRepository
) : BackgroundTask {

    suspend fun handle(cache: MessageItemCache, data: ChatData, event: ActionFlow): Result<UiEvent?> = runCatching {
        // Delivered messages are stored before the group check.
        if (event is ClientMessage) {
            // The copy marks the message DELIVERED before it is stored. `getOrThrow` turns a
            // failed replace into a failure of the whole call, so in that case the cache is never
            // touched.
            event.message?.copy(status = MessageStatus.DELIVERED)?.let {
                if (it.extType.ordinal == 0 || it.extType.ordinal == 1) databaseGateway.replaceMessage(it).getOrThrow()
            }
        }
        // The store step runs before this check, so messages for other groups still reach the
        // database but never enter this chat's cache.
        if (event.groupId != data.groupId) {
            return@runCatching null
        }

        if (event is ClientMessage) {
            event.message?.copy(status = MessageStatus.DELIVERED)?.let {
                 // Ordinals 0, 1, 2 and 5 clear the tag suggestions before the message is added;
                 // ordinals 3 and 4 leave them in place.
                 when (it.extType.ordinal) {
                     0, 1 -> {
                         cache.removeTags()
                         cache.addMessage(it)
                         // Only ordinals 0 and 1 produce MessengerMessagesRead; the other handled
                         // ordinals produce UIUpdateRequired.
                         MessengerMessagesRead()
                     }

                     2, 5 -> {
                         cache.removeTags()
                         cache.addMessage(it)
                         UIUpdateRequired()
                     }

                     3 -> {
                         cache.addMessage(it)
                         UIUpdateRequired()
                     }

                     4 -> {
                         cache.addMessage(it)
                         UIUpdateRequired()
                     }

                     else -> throw NoWhenBranchMatchedException()
                 }
            }

        } else when (event) {
            is ClientReadTimestampUpdate -> {
                // A null read timestamp produces no UI event.
                event.readTimestamp?.let { TimestampEvent(it) }
            }

            is PresenceStatus -> {
                val data = event.data
                // A missing duration counts as 0, which the check below treats like no typing, so
                // no presence item is shown.
                val typingDuration = data?.typingDuration?.toLong() ?: 0L
                if (data != null && data.senderData != null && typingDuration > 0) {
                    // The old "PRESENCE" entry is removed while holding the lock on the items
                    // collection, before the fresh item is put.
                    synchronized(cache.items) {
                        cache.items.remove("PRESENCE")
                    }
                    val presenceItem = PresenceStatusItem(
                        data.senderData,
                        System.currentTimeMillis(),
                        false
                    )
                    cache.putItem(presenceItem)
                    // For example, a typingDuration of 3000 yields PollState(typingDuration =
                    // 3000) with the default scroll target.
                    PollState(typingDuration = typingDuration)
                } else {
                    null
                }
            }

            is ChatSuggestsTags -> {
                val tagsItem = TagsItem(
                    event.tags as List<TagMessage>,
                    event.shouldAnimate,
                    System.currentTimeMillis(),
                    false
                )
                // Old tags are removed first so the cache holds only the newest suggestions.
                cache.removeTags()
                cache.putItem(tagsItem)
                UIUpdateRequired()
            }

            is SyncRequired -> {
                EmptyState
            }

            is ShowTooltip -> {
                // Only the SHOW_TOOLTIP code yields ResponseState; any other code or null data
                // yields no event.
                when (event.data?.code) {
                    ActionType.SHOW_TOOLTIP -> ResponseState
                    else -> null
                }
            }

            is RemoveChat -> {
                // Null data yields no alert.
                event.data?.let {
                    MessageState(
                        title = it.title,
                        description = it.description
                    )
                }
            }

            else -> null
        }
    }

    /**
     * Neither start nor stop holds resources, so both always succeed.
     */
    override fun start(): Result<Unit> {
        return Result.success(Unit)
    }

    override fun stop(): Result<Unit> {
        return Result.success(Unit)
    }
}
