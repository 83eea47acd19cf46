/*
 * Saves a push message as a chat record through the service's lazily resolved database updater,
 * skipping messages not flagged for saving or that the mapper maps to null.
 */
package app.messaging2

import app.chat.mapper.MessageMapper
import kotlin.result.LazyValue
import app.model9.Push
import app.session3.DatabaseRecordUpdater
import com.google.firebase.messaging.o_2

/** Сохранение сообщения */
class SyncMessageJob(private val service: o_2) {

    //region BUSINESS LOGIC
    suspend fun run(message: Push) {
        if (!message.needSave) return

        val chatRecord = MessageMapper.parseMessageGroup(message) ?: return
        ((service.d as LazyValue).value as DatabaseRecordUpdater).updateRecord(chatRecord)
    }
    //endregion
}
