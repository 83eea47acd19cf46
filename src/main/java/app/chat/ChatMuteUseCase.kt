/*
 * Toggles the mute flag of the chat list's selected chat. It calls the network gateway first, then
 * logs an analytics event, then writes the flipped chat through the database gateway, and finally
 * returns a copy of the list with that chat replaced. A failing getOrThrow at any step stops the
 * later steps and comes back as a failed Result.
 */
package app.chat

import analytics.MessengerEvent
import app.analytics16.WorkerApi
import app.chat.action.ChatType
import app.datasource.ChatRepository
import app.datasource.DataSourceImpl
import app.repository.ChatRepository as UseCaseDelegate
import app.group.GroupListData
import app.navigation3.ModuleAnalyticsTracker
import ds.BackgroundTask

class ChatMuteUseCase(
    delegate: UseCaseDelegate,
    private val databaseGateway: DataSourceImpl,
    private val networkGateway: ChatRepository,
    private val analyticsGateway: WorkerApi
) : BackgroundTask {

    /**
     * Переключает состояние mute для выбранного чата.
     * Если чат не выбран, возвращает исходный GroupListData без изменений.
     */
    suspend fun execute(
        currentChatList: GroupListData
    ): Result<GroupListData> = runCatching {
        // Не нашли выбранный чат
        val chat = currentChatList.selectedGroup ?: return@runCatching currentChatList

        val prevMuted = chat.muted
        val newMuted = !prevMuted

        // The event id is 5 when the chat becomes muted and 6 when it becomes unmuted.
        val buttonId = if (newMuted) 5 else 6
        val chatMuted = chat.copy(muted = newMuted)
        // The call is chosen from the state before the toggle, so a chat that was muted gets an
        // unmute call; types other than CHAT send the whole updated object, while CHAT sends only
        // its groupId.
        if (chatMuted.type != ChatType.CHAT) {
            if (prevMuted) {
                networkGateway.unmuteGroup(chatMuted).getOrThrow()
            } else {
                networkGateway.muteGroup(chatMuted).getOrThrow()
            }
        } else {
            // Для обычного чата передаётся только его идентификатор
            if (prevMuted) {
                networkGateway.unmutePath(chatMuted.groupId).getOrThrow()
            } else {
                networkGateway.mutePath(chatMuted.groupId).getOrThrow()
            }
        }

        (analyticsGateway as ModuleAnalyticsTracker).logEvent(
            event = MessengerEvent(
                navigationPath = chatMuted.title,
                location = chatMuted.groupId,
                sparkSessionId = currentChatList.sessionId,
                eventId = buttonId
            )
        )

        databaseGateway.updateEntry(chatMuted, "-1").getOrThrow()

        // Every entry with the selected groupId is replaced; since !prevMuted equals newMuted, the
        // copy keeps the new flag, e.g. prevMuted false gives muted true.
        val items = currentChatList.items.map { chat1 ->
            if (chat1.groupId == chatMuted.groupId) {
                chatMuted.copy(muted = !prevMuted)
            } else chat1
        }

        // With selectedGroup cleared, calling execute again on this result returns it unchanged
        // through the early return.
        currentChatList.copy(
            items = items,
            needSync = true,
            selectedGroup = null,
        )
    }

    override fun start(): Result<Unit> = Result.success(Unit)

    override fun stop(): Result<Unit> = Result.success(Unit)
}
