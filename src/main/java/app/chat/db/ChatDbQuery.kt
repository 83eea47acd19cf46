/*
 * Packs two strings and an integer mode into a one-argument function object whose invoke picks its
 * work by mode. Most modes run one prepared SQLite statement (select, delete or update) on the
 * connection passed in, binding the first string to parameter 1 and the second to parameter 2. The
 * other modes launch a navigation flow, rename a matching list item, or register a listener and
 * then close the session. Every statement branch prepares, binds, looks up columns, steps and
 * closes the statement in a finally block, so it is released even when a cast, a missing column or
 * a null check throws. Mode 15 hands off to a private reader that maps one groups row to a
 * GroupDb.
 */
package app.chat.db

import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection
import app.auth6.SessionCloseInfo
import app.auth6.AnalyticsEventType as SessionCloseReason
import app.chat.action.ChatType
import app.group.db.GroupDb
import app.message.db.MessageDb
import app.message.db.MessageSyncDataDb
import app.socket4.CacheClearHandler
import app.user.session.ServiceLocator
import app.user.session.SessionController
import db.entity.BatchCountEntity
import catalog.CategoryItem
import kz.garroro.mobile.modules.messenger.repos.db.MapConverter
import app.json.JSObject
import kz.garroro.mobile.payments.flow.PaymentProcessFlow
import kz.garroro.mobile.transfers.flow.TransferFlow
import listener.ListenerRegistry
import chat.db.MessageDb as ChatMessengerDb
import navigation.NavigationScope
import services.ServiceItem
import socket.ClearAuthSocketListener
import app.group.ChatQuery as GroupViewType

/**
 * Runs the query or callback selected by [mode] with the two captured strings.
 */
class ChatDbQuery(
    @JvmField val id: String?,
    @JvmField val organizationId: String?,
    @JvmField val mode: Int
) : (Any?) -> Any? {

    /**
     * Secondary constructor with a different argument order that ignores receiver. It forwards id,
     * organizationId and mode to the primary constructor, so mode comes first here but last in the
     * stored fields.
     */
    constructor(mode: Int, receiver: Any?, id: String?, organizationId: String?) : this(id, organizationId, mode)

    /**
     * Reads at most one row of the groups table matching both captured strings and builds a
     * GroupDb from it, or returns null when nothing matches. The input must be a SQLiteConnection,
     * otherwise the cast throws ClassCastException.
     */
    private fun findGroup(input: Any?): GroupDb? {
        // The table name is quoted because groups is an SQL keyword. The trailing space in the
        // text has no effect on the query.
        val statement = (input as SQLiteConnection).prepare("SELECT * FROM 'groups' WHERE id=? AND organizationId=? ")
        try {
            // A null string is bound as SQL NULL, and id=NULL is never true, so a null id or
            // organizationId always gives an empty result and null here.
            if (id == null) statement.bindNull(1) else statement.bindText(1, id)
            if (organizationId == null) statement.bindNull(2) else statement.bindText(2, organizationId)
            // Every column index is looked up before the first step. A missing column throws even
            // when no row would match, so a schema mismatch shows up on every call, not only on
            // hits.
            val idIndex = getColumnIndexOrThrow(statement, "id")
            val organizationIdIndex = getColumnIndexOrThrow(statement, "organizationId")
            val typeIndex = getColumnIndexOrThrow(statement, "type")
            val codeIndex = getColumnIndexOrThrow(statement, "code")
            val titleIndex = getColumnIndexOrThrow(statement, "title")
            val counterIndex = getColumnIndexOrThrow(statement, "counter")
            val lastReadIndex = getColumnIndexOrThrow(statement, "lastReadMessageCreated")
            val updatedIndex = getColumnIndexOrThrow(statement, "updated")
            val createdIndex = getColumnIndexOrThrow(statement, "created")
            val mutedIndex = getColumnIndexOrThrow(statement, "muted")
            val lastMessageIndex = getColumnIndexOrThrow(statement, "lastMessage")
            val previewTextIndex = getColumnIndexOrThrow(statement, "previewText")
            val welcomeMessageIndex = getColumnIndexOrThrow(statement, "welcomeMessage")
            val styleIndex = getColumnIndexOrThrow(statement, "style")
            val isPinnedIndex = getColumnIndexOrThrow(statement, "isPinned")
            val analyticsIndex = getColumnIndexOrThrow(statement, "analytics")
            val isAuthRequiredIndex = getColumnIndexOrThrow(statement, "isAuthRequired")
            val groupAuthIndex = getColumnIndexOrThrow(statement, "isGroupBasedAuthEnabled")
            val callUrlIndex = getColumnIndexOrThrow(statement, "callUrl")
            val viewTypeIndex = getColumnIndexOrThrow(statement, "viewType")
            // Only the first matching row is read. If several rows share the same id and
            // organizationId, the others are ignored.
            if (!statement.step()) {
                return null
            }
            val groupId = statement.getText(idIndex)
            val groupOrganizationId = statement.getText(organizationIdIndex)
            val typeText = statement.getText(typeIndex)
            // The stored text must be exactly "CHAT" or "MESSENGER". Any other value, including a
            // different case such as "chat", throws IllegalArgumentException, and the finally
            // block still closes the statement.
            val type = when (typeText) {
                "CHAT" -> ChatType.CHAT
                "MESSENGER" -> ChatType.MESSENGER
                else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $typeText")
            }
            val code = if (statement.isNull(codeIndex)) null else statement.getText(codeIndex)
            val title = statement.getText(titleIndex)
            // Read as a long and narrowed to Int, so values outside the Int range wrap. For
            // example, 2147483648 becomes -2147483648.
            val counter = statement.getLong(counterIndex).toInt()
            val lastReadMessageCreated = if (statement.isNull(lastReadIndex)) null else statement.getLong(lastReadIndex)
            val updated = if (statement.isNull(updatedIndex)) null else statement.getLong(updatedIndex)
            val created = if (statement.isNull(createdIndex)) null else statement.getLong(createdIndex)
            // A stored integer counts as true when it is nonzero. For example, 0 gives false, and
            // 1 or 2 give true.
            val muted = statement.getLong(mutedIndex).toInt() != 0
            val lastMessage = if (statement.isNull(lastMessageIndex)) null else statement.getText(lastMessageIndex)
            val previewText = if (statement.isNull(previewTextIndex)) null else statement.getText(previewTextIndex)
            val welcomeMessage = if (statement.isNull(welcomeMessageIndex)) null else statement.getText(welcomeMessageIndex)
            val style = if (statement.isNull(styleIndex)) null else statement.getText(styleIndex)
            val isPinned = statement.getLong(isPinnedIndex).toInt() != 0
            val analyticsText = if (statement.isNull(analyticsIndex)) null else statement.getText(analyticsIndex)
            // The analytics column text, which may be null, goes to JSObject, and the string map
            // under the "map" key becomes the group's analytics.
            val analytics = JSObject(analyticsText).getStringMap("map")
            val isAuthRequired = statement.getLong(isAuthRequiredIndex).toInt() != 0
            val isGroupBasedAuthEnabled = statement.getLong(groupAuthIndex).toInt() != 0
            val callUrl = if (statement.isNull(callUrlIndex)) null else statement.getText(callUrlIndex)
            val viewTypeText = statement.getText(viewTypeIndex)
            // Like type, viewType accepts only "COURIER" or "CLIENT" and throws
            // IllegalArgumentException for any other text.
            val viewType = when (viewTypeText) {
                "COURIER" -> GroupViewType.COURIER
                "CLIENT" -> GroupViewType.CLIENT
                else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $viewTypeText")
            }
            return GroupDb(
                groupId,
                groupOrganizationId,
                type,
                code,
                title,
                counter,
                lastReadMessageCreated,
                updated,
                created,
                muted,
                lastMessage,
                previewText,
                welcomeMessage,
                style,
                isPinned,
                analytics,
                isAuthRequired,
                isGroupBasedAuthEnabled,
                callUrl,
                viewType
            )
        } finally {
            // Runs on both the null return and the GroupDb return, and also when an exception is
            // thrown.
            statement.close()
        }
    }

    /**
     * The mode decides both the work done and the expected type of input. It is a SQLiteConnection
     * for modes 0–3, 8–11, 14, 15 and the default, a NavigationScope for 4 and 6, a ServiceItem
     * for 5, and a CategoryItem for 7. Input is ignored for 12 and 13. Any mode outside 0–15,
     * including negative ones, falls through to the user_properties update.
     */
    override fun invoke(input: Any?): Any? = when (mode) {
        // Lists every chat_messenger row in the group given by id whose sender equals the second
        // captured string and whose isDeleted equals 0.
        0 -> {
            val statement = (input as SQLiteConnection)
                .prepare("SELECT * FROM chat_messenger WHERE groupId=? AND sender=? AND isDeleted=0")
            try {
                if (id == null) statement.bindNull(1) else statement.bindText(1, id)
                if (organizationId == null) statement.bindNull(2) else statement.bindText(2, organizationId)
                val idIndex = getColumnIndexOrThrow(statement, "id")
                val groupIdIndex = getColumnIndexOrThrow(statement, "groupId")
                val groupNameIndex = getColumnIndexOrThrow(statement, "groupName")
                val createdIndex = getColumnIndexOrThrow(statement, "created")
                val updatedIndex = getColumnIndexOrThrow(statement, "updated")
                val isDeletedIndex = getColumnIndexOrThrow(statement, "isDeleted")
                val statusIndex = getColumnIndexOrThrow(statement, "status")
                val senderIndex = getColumnIndexOrThrow(statement, "sender")
                val senderDataIndex = getColumnIndexOrThrow(statement, "senderData")
                val textIndex = getColumnIndexOrThrow(statement, "text")
                val extTypeIndex = getColumnIndexOrThrow(statement, "extType")
                val extIndex = getColumnIndexOrThrow(statement, "ext")
                val analyticsIndex = getColumnIndexOrThrow(statement, "analytics")
                val actionsIndex = getColumnIndexOrThrow(statement, "actions")
                val isViewedIndex = getColumnIndexOrThrow(statement, "isViewed")
                val result = ArrayList<ChatMessengerDb>()
                // Reads every matching row in the order SQLite returns them, with no ORDER BY. No
                // match gives an empty list, not null.
                while (statement.step()) {
                    val messageId = if (statement.isNull(idIndex)) null else statement.getText(idIndex)
                    val groupId = if (statement.isNull(groupIdIndex)) null else statement.getText(groupIdIndex)
                    val groupName = if (statement.isNull(groupNameIndex)) null else statement.getText(groupNameIndex)
                    val created = statement.getLong(createdIndex)
                    val updated = statement.getLong(updatedIndex)
                    // isDeleted keeps three states: NULL stays null, 0 becomes false, and any
                    // other number becomes true.
                    val isDeletedValue: Int? = if (statement.isNull(isDeletedIndex)) null else statement.getLong(isDeletedIndex).toInt()
                    val isDeleted: Boolean? = if (isDeletedValue == null) null else isDeletedValue != 0
                    val status = if (statement.isNull(statusIndex)) null else statement.getText(statusIndex)
                    val sender = if (statement.isNull(senderIndex)) null else statement.getText(senderIndex)
                    val senderData = if (statement.isNull(senderDataIndex)) null else statement.getText(senderDataIndex)
                    val text = if (statement.isNull(textIndex)) null else statement.getText(textIndex)
                    val extType = if (statement.isNull(extTypeIndex)) null else statement.getText(extTypeIndex)
                    val ext = if (statement.isNull(extIndex)) null else statement.getText(extIndex)
                    // The analytics column text, which may be null, is converted by a fresh
                    // MapConverter. The result is cast to a nullable map of nullable strings when
                    // the entity is built.
                    val analytics = MapConverter().fromText(if (statement.isNull(analyticsIndex)) null else statement.getText(analyticsIndex))
                    val actions = if (statement.isNull(actionsIndex)) null else statement.getText(actionsIndex)
                    val isViewed = statement.getLong(isViewedIndex).toInt() != 0
                    // The !! operators on id, groupId, groupName, status, sender and extType mean
                    // a NULL in any of these columns throws NullPointerException. That abandons
                    // the whole list, and the finally block closes the statement.
                    result.add(
                        ChatMessengerDb(
                            messageId!!,
                            groupId!!,
                            groupName!!,
                            created,
                            updated,
                            isDeleted,
                            status!!,
                            sender!!,
                            senderData,
                            text,
                            extType!!,
                            ext,
                            analytics as Map<String?, String?>?,
                            actions,
                            isViewed
                        )
                    )
                }
                // The list is the branch value, and invoke returns it as Any?.
                result
            } finally {
                statement.close()
            }
        }
        // Deletes batch_count_table rows whose priority equals id and whose channel equals the
        // second string. It returns Unit, so the caller gets no count of removed rows.
        1 -> {
            val statement = (input as SQLiteConnection)
                .prepare("DELETE FROM batch_count_table WHERE priority = ? AND channel = ?")
            try {
                if (id == null) statement.bindNull(1) else statement.bindText(1, id)
                if (organizationId == null) statement.bindNull(2) else statement.bindText(2, organizationId)
                // One step runs a DELETE to completion. Its boolean result is not needed because a
                // DELETE yields no rows.
                statement.step()
                Unit
            } finally {
                statement.close()
            }
        }
        // Reads the first batch_count_table row for the priority and channel pair, or null when
        // none exists.
        2 -> {
            val statement = (input as SQLiteConnection)
                .prepare("SELECT * FROM batch_count_table WHERE priority = ? AND channel = ?")
            try {
                if (id == null) statement.bindNull(1) else statement.bindText(1, id)
                if (organizationId == null) statement.bindNull(2) else statement.bindText(2, organizationId)
                val idIndex = getColumnIndexOrThrow(statement, "id")
                val priorityIndex = getColumnIndexOrThrow(statement, "priority")
                val channelIndex = getColumnIndexOrThrow(statement, "channel")
                val batchSizeIndex = getColumnIndexOrThrow(statement, "batchSize")
                val batchCountIndex = getColumnIndexOrThrow(statement, "batchCount")
                if (statement.step()) {
                    // The row id stays nullable, while priority and channel are forced non-null
                    // when the entity is built. A NULL in either throws NullPointerException.
                    val rowId = if (statement.isNull(idIndex)) null else statement.getLong(idIndex)
                    val priority = if (statement.isNull(priorityIndex)) null else statement.getText(priorityIndex)
                    val channel = if (statement.isNull(channelIndex)) null else statement.getText(channelIndex)
                    val batchSize = statement.getLong(batchSizeIndex)
                    // batchCount is narrowed from long to Int, but batchSize is kept as a long.
                    val batchCount = statement.getLong(batchCountIndex).toInt()
                    BatchCountEntity(rowId, priority!!, channel!!, batchSize, batchCount)
                } else {
                    null
                }
            } finally {
                statement.close()
            }
        }
        // Deletes analytics_event rows for the priority and channel pair and returns how many rows
        // were removed.
        3 -> {
            val connection = input as SQLiteConnection
            // The connection is kept in its own variable because it is needed again after the step
            // to read the change count.
            val statement = connection.prepare("DELETE FROM analytics_event WHERE priority = ? AND channel = ?")
            try {
                if (id == null) statement.bindNull(1) else statement.bindText(1, id)
                if (organizationId == null) statement.bindNull(2) else statement.bindText(2, organizationId)
                statement.step()
                // Room's getTotalChangedRows reads the change count from the same connection right
                // after this DELETE. So the value reflects this statement, for example 3 when
                // three events matched, and 0 when a null argument makes the WHERE clause match
                // nothing.
                getTotalChangedRows(connection)
            } finally {
                statement.close()
            }
        }
        // Hands both captured strings and the NavigationScope input to PaymentProcessFlow.launch,
        // and returns whatever that returns.
        4 -> PaymentProcessFlow.launch(id, organizationId, input as NavigationScope)
        // Meant to be used per element when mapping a list. Only the ServiceItem whose id equals
        // the captured id gets a copy renamed to the second string, and every other item is
        // returned unchanged.
        5 -> {
            val item = input as ServiceItem
            // Kotlin == on strings compares content and treats two nulls as equal, so a null
            // captured id matches items whose id is also null. The new name may be null.
            if (item.id == id) item.copy(name = organizationId) else item
        }
        // Same shape as mode 4, but it starts TransferFlow instead.
        6 -> TransferFlow.launch(id, organizationId, input as NavigationScope)
        7 -> {
            // Like mode 5, but it replaces the title of the matching CategoryItem.
            val item = input as CategoryItem
            // The !! only runs on a match. A null second string throws NullPointerException only
            // when an item's id equals the captured id, and passes for all other items.
            if (item.id == id) item.copy(title = organizationId!!) else item
        }
        // Removes messenger_sync_data rows for the group and organization pair and returns Unit.
        8 -> {
            val statement = (input as SQLiteConnection)
                .prepare("DELETE FROM messenger_sync_data WHERE groupId=? AND organizationId=?")
            try {
                if (id == null) statement.bindNull(1) else statement.bindText(1, id)
                if (organizationId == null) statement.bindNull(2) else statement.bindText(2, organizationId)
                statement.step()
                Unit
            } finally {
                statement.close()
            }
        }
        // Lists the messenger_sync_data rows for the group and organization pair. No match gives
        // an empty list.
        9 -> {
            val statement = (input as SQLiteConnection)
                .prepare("SELECT * FROM messenger_sync_data WHERE groupId=? AND organizationId=?")
            try {
                if (id == null) statement.bindNull(1) else statement.bindText(1, id)
                if (organizationId == null) statement.bindNull(2) else statement.bindText(2, organizationId)
                val groupIdIndex = getColumnIndexOrThrow(statement, "groupId")
                val organizationIdIndex = getColumnIndexOrThrow(statement, "organizationId")
                val readTimestampIndex = getColumnIndexOrThrow(statement, "readTimestamp")
                val result = ArrayList<MessageSyncDataDb>()
                // Every matching row becomes a MessageSyncDataDb (groupId, organizationId,
                // readTimestamp); both ids are non-null columns of the entity.
                while (statement.step()) {
                    val groupId = if (statement.isNull(groupIdIndex)) null else statement.getText(groupIdIndex)
                    val rowOrganizationId = if (statement.isNull(organizationIdIndex)) null else statement.getText(organizationIdIndex)
                    // readTimestamp is read with getLong even if it is NULL, so the value stored
                    // in the entity comes straight from getLong.
                    val readTimestamp = statement.getLong(readTimestampIndex)
                    result.add(MessageSyncDataDb(groupId!!, rowOrganizationId!!, readTimestamp))
                }
                result
            } finally {
                statement.close()
            }
        }
        // Deletes every messenger row of the group in the given organization, not a single
        // message, and returns Unit.
        10 -> {
            val statement = (input as SQLiteConnection)
                .prepare("DELETE FROM messenger WHERE groupId=? AND organizationId=?")
            try {
                if (id == null) statement.bindNull(1) else statement.bindText(1, id)
                if (organizationId == null) statement.bindNull(2) else statement.bindText(2, organizationId)
                statement.step()
                Unit
            } finally {
                statement.close()
            }
        }
        // Fetches the newest messenger row of the group, or null when the group has none.
        11 -> {
            val statement = (input as SQLiteConnection)
                .prepare("SELECT * FROM messenger WHERE groupId=? AND organizationId=? ORDER BY created DESC LIMIT 1")
            try {
                if (id == null) statement.bindNull(1) else statement.bindText(1, id)
                if (organizationId == null) statement.bindNull(2) else statement.bindText(2, organizationId)
                val idIndex = getColumnIndexOrThrow(statement, "id")
                val groupIdIndex = getColumnIndexOrThrow(statement, "groupId")
                val groupNameIndex = getColumnIndexOrThrow(statement, "groupName")
                val organizationIdIndex = getColumnIndexOrThrow(statement, "organizationId")
                val createdIndex = getColumnIndexOrThrow(statement, "created")
                val updatedIndex = getColumnIndexOrThrow(statement, "updated")
                val iconUrlIndex = getColumnIndexOrThrow(statement, "iconUrl")
                val senderIndex = getColumnIndexOrThrow(statement, "sender")
                val textIndex = getColumnIndexOrThrow(statement, "text")
                val styleIndex = getColumnIndexOrThrow(statement, "style")
                val extTypeIndex = getColumnIndexOrThrow(statement, "extType")
                val extIndex = getColumnIndexOrThrow(statement, "ext")
                val forDeviceIndex = getColumnIndexOrThrow(statement, "forDevice")
                val analyticsIndex = getColumnIndexOrThrow(statement, "analytics")
                val viewedIndex = getColumnIndexOrThrow(statement, "viewed")
                val attachmentsIndex = getColumnIndexOrThrow(statement, "attachments")
                if (statement.step()) {
                    val messageId = if (statement.isNull(idIndex)) null else statement.getText(idIndex)
                    val groupId = if (statement.isNull(groupIdIndex)) null else statement.getText(groupIdIndex)
                    val groupName = if (statement.isNull(groupNameIndex)) null else statement.getText(groupNameIndex)
                    // This is named rowOrganizationId so it does not shadow the captured
                    // organizationId field, which is still bound as parameter 2.
                    val rowOrganizationId = if (statement.isNull(organizationIdIndex)) null else statement.getText(organizationIdIndex)
                    val created = statement.getLong(createdIndex)
                    val updated = statement.getLong(updatedIndex)
                    val iconUrl = if (statement.isNull(iconUrlIndex)) null else statement.getText(iconUrlIndex)
                    val sender = if (statement.isNull(senderIndex)) null else statement.getText(senderIndex)
                    val text = if (statement.isNull(textIndex)) null else statement.getText(textIndex)
                    val style = if (statement.isNull(styleIndex)) null else statement.getText(styleIndex)
                    val extType = if (statement.isNull(extTypeIndex)) null else statement.getText(extTypeIndex)
                    val ext = if (statement.isNull(extIndex)) null else statement.getText(extIndex)
                    // forDevice and viewed below both treat any nonzero integer as true.
                    val forDevice = statement.getLong(forDeviceIndex).toInt() != 0
                    val analyticsText = if (statement.isNull(analyticsIndex)) null else statement.getText(analyticsIndex)
                    // The analytics text goes through getStringMapSafe here, while findGroup uses
                    // getStringMap for the same key.
                    val analytics = JSObject(analyticsText).getStringMapSafe("map")
                    val viewed = statement.getLong(viewedIndex).toInt() != 0
                    val attachmentsText = if (statement.isNull(attachmentsIndex)) null else statement.getText(attachmentsIndex)
                    // Attachments are read from the "stringList" key of the JSObject built on the
                    // column text, so the column holds serialized text rather than a separate
                    // table.
                    val attachments = JSObject(attachmentsText).getStringArrayOpt("stringList")
                    // The message id, groupId, groupName, organizationId, sender and text must all
                    // be non-null. A NULL in any of them throws NullPointerException before a
                    // MessageDb is returned.
                    MessageDb(
                        messageId!!,
                        groupId!!,
                        groupName!!,
                        rowOrganizationId!!,
                        created,
                        updated,
                        iconUrl,
                        sender!!,
                        text!!,
                        style,
                        extType,
                        ext,
                        forDevice,
                        analytics,
                        viewed,
                        attachments
                    )
                } else {
                    // No messages for the pair, or a null argument that makes the WHERE clause
                    // match nothing, both end up here.
                    null
                }
            } finally {
                statement.close()
            }
        }
        // Registers a new ClearAuthSocketListener under CLEAR_AUTH_EVENT and then closes the
        // current session, passing CLEAR_AUTH with both captured strings. The listener is always
        // registered before closeSession is called. Each invocation registers a fresh listener
        // instance.
        12 -> {
            ListenerRegistry.getInstance().register(ClearAuthSocketListener.CLEAR_AUTH_EVENT, ClearAuthSocketListener())
            (ServiceLocator.session().controller as SessionController)
                .closeSession(SessionCloseInfo(SessionCloseReason.CLEAR_AUTH, id, organizationId))
            Unit
        }
        // Same sequence as mode 12, but it uses CacheClearHandler under EVENT_CLEAR_CACHE and
        // passes CLEAR_CACHE as the close reason.
        13 -> {
            ListenerRegistry.getInstance().register(CacheClearHandler.EVENT_CLEAR_CACHE, CacheClearHandler())
            (ServiceLocator.session().controller as SessionController)
                .closeSession(SessionCloseInfo(SessionCloseReason.CLEAR_CACHE, id, organizationId))
            Unit
        }
        // Deletes the groups row matched the same way findGroup matches it. Unlike the other
        // delete branches, this one returns null instead of Unit.
        14 -> {
            val statement = (input as SQLiteConnection).prepare("DELETE FROM 'groups' WHERE id=? AND organizationId=? ")
            try {
                if (id == null) statement.bindNull(1) else statement.bindText(1, id)
                if (organizationId == null) statement.bindNull(2) else statement.bindText(2, organizationId)
                statement.step()
            } finally {
                statement.close()
            }
            // The null comes after the try block, so it is reached only when the delete and the
            // close both finish without throwing.
            null
        }
        // Delegates to findGroup, which does its own cast, binding and closing.
        15 -> findGroup(input)
        else -> {
            // Sets value to id and resets created to the current time for the user_properties row
            // whose mapKey equals the second string.
            val statement = (input as SQLiteConnection)
                .prepare("UPDATE user_properties SET value = ?, created = (strftime('%s',CURRENT_TIMESTAMP) * 1000) WHERE mapKey = ?")
            try {
                // The id must be non-null here. A null id throws NullPointerException before the
                // update runs, while a null key is bound as NULL and updates no row.
                statement.bindText(1, id!!)
                if (organizationId == null) statement.bindNull(2) else statement.bindText(2, organizationId)
                // An UPDATE with no matching mapKey changes nothing and does not insert a row. The
                // branch returns Unit either way.
                statement.step()
                Unit
            } finally {
                statement.close()
            }
        }
    }
}
