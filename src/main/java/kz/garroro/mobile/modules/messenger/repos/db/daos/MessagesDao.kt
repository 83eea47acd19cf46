/*
 * Reads and writes stored messages per group and tracks which messages have an active
 * notification. Messages can be paged by creation time, counted, looked up by sync date and marked
 * as viewed the first time.
 */
package kz.garroro.mobile.modules.messenger.repos.db.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kz.garroro.mobile.modules.messenger.repos.db.entities.ActiveNotification
import kz.garroro.mobile.modules.messenger.repos.db.entities.MessageDb

@Dao
interface MessagesDao {

    /**
     * Pages backward through a group. Passing the oldest loaded message's created value returns up
     * to count messages that are strictly older, newest first. For example, created 500 with count
     * 20 gives the next 20 messages before 500.
     */
    @Query("SELECT * FROM messagedb WHERE grpID = :groupId AND created < :lastMsgDate ORDER BY created DESC LIMIT :count")
    fun loadMessagesPartly(groupId: String, lastMsgDate: Long, count: Int): List<MessageDb>

    @Query("SELECT * FROM messagedb WHERE msgID = :msgID")
    fun getMessage(msgID: String): MessageDb?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun mergeMessages(vararg messageDbs: MessageDb)

    @Query("DELETE FROM messagedb WHERE msgID IN (:msgIDs)")
    fun deleteMessagesByMsgID(msgIDs: List<String>)

    @Query("DELETE FROM messagedb WHERE grpID = :groupId")
    fun deleteAllMessages(groupId: String)

    /**
     * Lists notifications for one group; a group with none gives an empty list.
     */
    @Query("SELECT * FROM activeNotification WHERE grpID = :grpID")
    fun getActiveNotifications(grpID: String): List<ActiveNotification>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun mergeActiveNotification(vararg activeNotification: ActiveNotification)

    @Query("DELETE FROM activeNotification WHERE messageID IN (:msgIDs)")
    fun deleteActiveNotification(msgIDs: List<String>)

    @Query("DELETE FROM activeNotification")
    fun deleteAllActiveNotifications()

    /**
     * Deletes messages in every group, unlike deleteAllMessages, which takes a group id.
     */
    @Query("DELETE FROM messagedb")
    fun deleteAllUserMessages()

    @Query("SELECT COUNT(*) FROM messagedb WHERE grpID = :groupId")
    fun getGroupMessagesCount(groupId: String): Int

    /**
     * Returns the newest message by created, or null when the group has no messages.
     */
    @Query("SELECT * FROM messagedb WHERE grpID = :grpID ORDER BY created DESC LIMIT 1")
    fun getLastMessage(grpID: String): MessageDb?

    @Query("SELECT * FROM messagedb WHERE grpID = :grpID AND syncDate > :syncDate")
    fun getMessagesAfterSyncDate(grpID: String, syncDate: Long): List<MessageDb>

    // Stores the current time in milliseconds as the view date
    @Query("UPDATE messagedb SET viewedDate = strftime('%s','now') * 1000 WHERE msgID = :msgId AND viewedDate IS NULL")
    fun messageViewed(msgId: String)

}
