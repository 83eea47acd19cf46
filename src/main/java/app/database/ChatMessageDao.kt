/*
 * Room DAO over the chat_messenger table: it writes and deletes rows by id or group, and reads a
 * group's messages ordered by created, most reads skipping rows with isDeleted set. Reads come as
 * one row, a page bounded by a timestamp, a time range, or the newest or oldest row. Every method
 * suspends, so callers must run it from a coroutine.
 */
package app.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import chat.db.MessageDb

/**
 * The chat's stored messages (`ChatMessageRepository`). The `chat_messenger` table has no
 * organization column, so the organizationId the repository passes does not narrow the queries.
 */
@Dao
interface ChatMessageDao {
    /**
     * REPLACE: a row that clashes on the primary key is deleted and written anew, so storing a
     * message again overwrites it; an empty vararg writes nothing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMessages(vararg messages: MessageDb)

    /**
     * Same statement as insertMessages.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun replaceMessages(vararg messages: MessageDb)

    /**
     * Null when no row matches; unlike the group reads, this also returns rows flagged deleted.
     */
    @Query("SELECT * FROM chat_messenger WHERE groupId = :groupId AND id = :messageId")
    suspend fun selectMessage(organizationId: String, groupId: String, messageId: String): MessageDb?

    @Query("DELETE FROM chat_messenger WHERE id = :messageId")
    suspend fun deleteMessage(messageId: String)

    /**
     * Removes the group's rows outright, flagged deleted or not.
     */
    @Query("DELETE FROM chat_messenger WHERE groupId = :groupId")
    suspend fun deleteGroupMessages(groupId: String)

    @Query("SELECT * FROM chat_messenger WHERE groupId = :groupId AND isDeleted = 0 ORDER BY created ASC")
    suspend fun selectByGroupAscending(organizationId: String, groupId: String): List<MessageDb>

    @Query("SELECT * FROM chat_messenger WHERE groupId = :groupId AND isDeleted = 0 ORDER BY created DESC")
    suspend fun selectByGroupDescending(groupId: String): List<MessageDb>

    /**
     * The bound is inclusive: with rows created 1 to 50, beforeCreated 30 and limit 20, rows 30
     * down to 11 return, newest first; passing the last row's created as the next bound repeats
     * that row.
     */
    @Query("SELECT * FROM chat_messenger WHERE groupId = :groupId AND created <= :beforeCreated AND isDeleted = 0 ORDER BY created DESC LIMIT :limit")
    suspend fun selectMessages(groupId: String, beforeCreated: Long, limit: Int): List<MessageDb>

    /**
     * Strict bound with no limit: beforeCreated 30 leaves out the row at 30 and returns every
     * older one.
     */
    @Query("SELECT * FROM chat_messenger WHERE groupId = :groupId AND created < :beforeCreated AND isDeleted = 0 ORDER BY created DESC")
    suspend fun selectStrictBefore(groupId: String, beforeCreated: Long): List<MessageDb>

    /**
     * Both ends are inclusive; a fromCreated above toCreated matches nothing.
     */
    @Query("SELECT * FROM chat_messenger WHERE groupId = :groupId AND created >= :fromCreated AND created <= :toCreated AND isDeleted = 0 ORDER BY created ASC")
    suspend fun selectByCreatedRange(groupId: String, fromCreated: Long, toCreated: Long): List<MessageDb>

    // The group's messages from one sender (the compiled query app.chat.db.ChatDbQuery mode 0 runs).
    @Query("SELECT * FROM chat_messenger WHERE groupId = :groupId AND sender = :sender AND isDeleted = 0")
    suspend fun selectBySender(groupId: String, sender: String): List<MessageDb>

    /**
     * Also returns rows flagged deleted.
     */
    @Query("SELECT * FROM chat_messenger WHERE id = :messageId")
    suspend fun selectById(messageId: String): MessageDb?

    // The group's messages flagged deleted, newest first (the query kind 9 of the generated DAO
    // body in app.compose.ChatMessageFunction runs).
    @Query("SELECT * FROM chat_messenger WHERE groupId = :groupId AND isDeleted = 1 ORDER BY created DESC")
    suspend fun selectDeleted(groupId: String): List<MessageDb>

    /**
     * Null for a group with no live rows; rows tied on created come back in no fixed order.
     */
    @Query("SELECT * FROM chat_messenger WHERE groupId = :groupId AND isDeleted = 0 ORDER BY created DESC LIMIT 1")
    suspend fun selectLast(groupId: String): MessageDb?

    @Query("SELECT * FROM chat_messenger WHERE groupId = :groupId AND status = :status AND sender = :sender AND isDeleted = 0 ORDER BY created DESC LIMIT 1")
    suspend fun selectLast(groupId: String, status: String, sender: String): MessageDb?

    /** The oldest stored row of the group; the repository reads its `created`. */
    @Query("SELECT * FROM chat_messenger WHERE groupId = :groupId AND isDeleted = 0 ORDER BY created ASC LIMIT 1")
    suspend fun getCreated(groupId: String): MessageDb?

    @Query("SELECT * FROM chat_messenger WHERE groupId = :groupId AND created <= :beforeCreated AND isDeleted = 0 ORDER BY created DESC LIMIT :limit")
    suspend fun selectMessagesPaged(groupId: String, beforeCreated: Long, limit: Int): List<MessageDb>

    /**
     * selectMessages without the limit.
     */
    @Query("SELECT * FROM chat_messenger WHERE groupId = :groupId AND created <= :beforeCreated AND isDeleted = 0 ORDER BY created DESC")
    suspend fun selectBefore(groupId: String, beforeCreated: Long): List<MessageDb>

    /**
     * Same statement as deleteMessage.
     */
    @Query("DELETE FROM chat_messenger WHERE id = :messageId")
    suspend fun removeMessage(messageId: String)

    // The compiled query is ChatMessageFunction's kind 10 ("UPDATE chat_messenger SET isViewed=1 WHERE id=?").
    @Query("UPDATE chat_messenger SET isViewed = 1 WHERE id = :messageId")
    suspend fun markViewed(messageId: String)
}
