/*
 * Removes the user's selected messages from the server and the item cache, saves them through the
 * repository, and logs one analytics event. Each getOrThrow stops the remaining steps, so a failed
 * server removal leaves the cache and database unchanged. Afterwards, when no ResultSource items
 * remain and the data reports no more to load, cached messages for the group are deleted, and the
 * list leaves selection mode.
 */
package app.sync6

import app.analytics15.NotificationAnalyticsEvent
import app.analytics16.WorkerApi
import app.barcode.result.MessengerData
import app.chat.action.ResultSource
import app.chat.list.MessageItemCache
import app.gateway3.MessageRepository
import app.gateway3.MessengerApi
import app.gateway3.MessengerCacheWriter
import app.message3.Message2
import ds.BackgroundTask

/**
 * Saves messages that are selected by the user and deletes them from the API.
 */
internal class LibrarySyncUseCase(
  val databaseGateway: MessageRepository,
  val syncDataDatabaseGateway: MessengerCacheWriter,
  val networkGateway: MessengerApi,
  val analyticsLogger: WorkerApi
) : BackgroundTask {
  suspend fun syncItems(items: MessageItemCache, data: MessengerData): Result<Unit> = runCatching {
    val groupName = data.groupName
    // Only selected items that are ResultSource and resolve to a message are collected.
    val messageHandles = items.collectItemHandles()

    messageHandles.let { messages ->
      networkGateway.removeMessages(groupName, messages).getOrThrow()
      items.removeMessages(messages)
      databaseGateway.saveMessages(data.groupAvatarUrl, messages).getOrThrow()

      // Log reports after deletion success
      val event = when (messages.size) {
        // With nothing selected the removal and save calls still run, but no event is logged.
        0 -> null
        1 -> messages.firstOrNull()?.let {
          NotificationAnalyticsEvent(groupName, it.id, it.analytics ?: emptyMap(), 5)
        }
        else -> NotificationAnalyticsEvent(groupName)
      }
      event?.also { analyticsLogger.logEvent(it) }
    }

    // This check runs after removal, so only unselected ResultSource items count.
    val hasUnloadableItems = items.getItems().any { it is ResultSource }
    if (!hasUnloadableItems && data.noMoreData) {
      syncDataDatabaseGateway.deleteMessagesBetween(data.groupName, data.groupAvatarUrl).getOrThrow()
    }

    // Remove the selected messages and exit selection mode
    items.getItems()
      .filterNot { it is ResultSource && it.isItemSelected }
      .map { it.withSelectionMode(false).withSelected(false) }
      .also { items.updateItems(it) }
  }

  companion object {
    private fun MessageItemCache.collectItemHandles(): ArrayList<Message2> {
      return getItems().filter { it.isItemSelected }.mapNotNullTo(ArrayList()) { item ->
        (item as? ResultSource)?.resolve()
      }
    }
  }

  override fun start() = Result.success(Unit)
  override fun stop() = Result.success(Unit)
}
