/*
 * A single function object picks one of many small jobs by the kind fixed at construction and
 * applies it, with the fixed argument string, to the value that invoke receives. Kinds that get a
 * semantics receiver set a test tag and sometimes a traversal index, a role or descendant merging.
 * Kinds that get an SQLite connection run one prepared statement against the chat_messenger,
 * chat_messenger_sync_data or analytics_event tables, with the argument bound as the only
 * parameter. The remaining kinds compare the argument with an id or code, set button text or open
 * an action-unavailable dialog. Nothing changes after construction, so one instance can be invoked
 * again and again. Each call casts its input to the type its kind expects and throws
 * ClassCastException on any other type.
 */
package app.compose

import transfer.receipt.SubscriptionItem
import chat.db.ChatSyncDataDb
import chat.db.MessageDb
import app.colorlabel.ParameterList
import androidx.sqlite.SQLiteConnection as ComposeScope
import app.fragment3.ExecuteScope
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import kz.garroro.mobile.payments.flow.PaymentProcessFlow
import kz.garroro.mobile.transfers.flow.TransferFlow
import app.model.WebLink
import owner.Owner
import semantics.SemanticsHelper
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.semantics.SemanticsPropertyReceiver as SemanticsScope
import app.sheet.EventDeleter
import androidx.room.util.getColumnIndex
import app.log3.MiscUtils

/**
 * argument is the one input besides the invoke parameter; depending on kind it is a test tag, an
 * SQL parameter, an id or code to compare, button text or a dialog value. Values 0 to 28 of kind
 * each have their own branch, and any other value falls to the else branch.
 */
class ChatMessageFunction(val argument: String?, val kind: Int) : (Any?) -> Any? {

    // The owner is not used.
    constructor(owner: Owner?, argument: String?, kind: Int) : this(argument, kind)

    /**
     * The result comes from the chosen branch: Unit for tag setters and write statements, a
     * MessageDb or null for single-row reads, a list for multi-row reads, a Boolean for
     * comparisons, and the callee's return value for kinds 17, 20, 21 and 27.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> run {
            val target = p1 as SemanticsScope
            // argument!! throws NullPointerException when the argument is null; in kinds that
            // assign traversalIndex before the tag, that assignment has already happened.
            target.testTag = argument!!
        }
        1 -> run {
            val target = p1 as SemanticsScope
            target.testTag = argument!!
            // In Compose semantics lower traversal indices are visited first, so 2f puts this node
            // after siblings left at the default 0f.
            target.traversalIndex = 2f
        }
        // Kinds 2 and 3 run the same steps: index 0f, then the tag, then
        // SemanticsHelper.mergeDescendants on the same receiver.
        2 -> run {
            val target = p1 as SemanticsScope
            target.traversalIndex = 0f
            target.testTag = argument!!
            SemanticsHelper.mergeDescendants(target)
        }
        3 -> run {
            val target = p1 as SemanticsScope
            target.traversalIndex = 0f
            target.testTag = argument!!
            SemanticsHelper.mergeDescendants(target)
        }
        4 -> {
            val h = p1 as ComposeScope
            // This selects the newest row of the group that is not soft-deleted: ordering by
            // created descending with LIMIT 1 keeps only the first row. For example, rows with
            // created 100 and 300 (isDeleted 0) and 500 (isDeleted 1) give the 300 row here, while
            // kind 5 gives the 100 row.
            val t = h.prepare("SELECT * FROM chat_messenger WHERE groupId=? AND isDeleted=0 ORDER BY created DESC LIMIT 1")
            val param = argument
            try {
                // groupId=NULL is never true in SQL, so a null argument matches no row and the
                // branch returns null instead of failing.
                if (param == null) {
                    t.bindNull(1)
                } else {
                    t.bindText(1, param)
                }
                // Column positions are looked up by name once before stepping, so the mapping does
                // not depend on the column order that SELECT * returns.
                val idIndex = getColumnIndex(t, "id")
                val groupIdIndex = getColumnIndex(t, "groupId")
                val groupNameIndex = getColumnIndex(t, "groupName")
                val createdIndex = getColumnIndex(t, "created")
                val updatedIndex = getColumnIndex(t, "updated")
                val isDeletedIndex = getColumnIndex(t, "isDeleted")
                val statusIndex = getColumnIndex(t, "status")
                val senderIndex = getColumnIndex(t, "sender")
                val senderDataIndex = getColumnIndex(t, "senderData")
                val textIndex = getColumnIndex(t, "text")
                val extTypeIndex = getColumnIndex(t, "extType")
                val extIndex = getColumnIndex(t, "ext")
                val analyticsIndex = getColumnIndex(t, "analytics")
                val actionsIndex = getColumnIndex(t, "actions")
                val isViewedIndex = getColumnIndex(t, "isViewed")
                // step returns false when no row matches, which leads to the null result; when it
                // returns true, LIMIT 1 guarantees it is the only row.
                if (t.step()) {
                    val id = if (t.isNull(idIndex)) null else t.getText(idIndex)
                    val groupId = if (t.isNull(groupIdIndex)) null else t.getText(groupIdIndex)
                    val groupName = if (t.isNull(groupNameIndex)) null else t.getText(groupNameIndex)
                    // created and updated are read without a null check, so an SQL NULL there
                    // comes back as 0 from the integer accessor.
                    val created = t.getLong(createdIndex)
                    val updated = t.getLong(updatedIndex)
                    val deletedFlag = if (t.isNull(isDeletedIndex)) null else t.getLong(isDeletedIndex).toInt()
                    // isDeleted stays three-valued: NULL maps to null, 0 to false and any other
                    // integer to true.
                    val isDeleted = if (deletedFlag == null) null else deletedFlag != 0
                    val status = if (t.isNull(statusIndex)) null else t.getText(statusIndex)
                    val sender = if (t.isNull(senderIndex)) null else t.getText(senderIndex)
                    val senderData = if (t.isNull(senderDataIndex)) null else t.getText(senderDataIndex)
                    val text = if (t.isNull(textIndex)) null else t.getText(textIndex)
                    val extType = if (t.isNull(extTypeIndex)) null else t.getText(extTypeIndex)
                    val ext = if (t.isNull(extIndex)) null else t.getText(extIndex)
                    // The analytics text, or null, goes to MiscUtils.parseMap, and the result is
                    // cast to a nullable Map<String?, String?>; a result that is not a Map throws
                    // ClassCastException.
                    val analytics = MiscUtils.parseMap(
                            if (t.isNull(analyticsIndex)) null else t.getText(analyticsIndex)
                    )
                    val actions = if (t.isNull(actionsIndex)) null else t.getText(actionsIndex)
                    // isViewed has no null path, so NULL reads as 0 and becomes false, and any
                    // non-zero value becomes true.
                    val isViewed = t.getLong(isViewedIndex).toInt() != 0
                    // The !! operators make id, groupId, groupName, status, sender and extType
                    // required; a NULL in any of them throws NullPointerException, and the finally
                    // block still closes the statement.
                    MessageDb(
                            id!!,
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
                } else {
                    null
                }
            } finally {
                // Closing in finally releases the prepared statement on every path, including an
                // empty result and exceptions from the column reads.
                t.close()
            }
        }
        5 -> {
            val h = p1 as ComposeScope
            // The mapping is the same as kind 4, but ascending order makes the single row the
            // oldest non-deleted message of the group.
            val t = h.prepare("SELECT * FROM chat_messenger WHERE groupId=? AND isDeleted=0 ORDER BY created ASC LIMIT 1")
            val param = argument
            try {
                if (param == null) {
                    t.bindNull(1)
                } else {
                    t.bindText(1, param)
                }
                val idIndex = getColumnIndex(t, "id")
                val groupIdIndex = getColumnIndex(t, "groupId")
                val groupNameIndex = getColumnIndex(t, "groupName")
                val createdIndex = getColumnIndex(t, "created")
                val updatedIndex = getColumnIndex(t, "updated")
                val isDeletedIndex = getColumnIndex(t, "isDeleted")
                val statusIndex = getColumnIndex(t, "status")
                val senderIndex = getColumnIndex(t, "sender")
                val senderDataIndex = getColumnIndex(t, "senderData")
                val textIndex = getColumnIndex(t, "text")
                val extTypeIndex = getColumnIndex(t, "extType")
                val extIndex = getColumnIndex(t, "ext")
                val analyticsIndex = getColumnIndex(t, "analytics")
                val actionsIndex = getColumnIndex(t, "actions")
                val isViewedIndex = getColumnIndex(t, "isViewed")
                if (t.step()) {
                    val id = if (t.isNull(idIndex)) null else t.getText(idIndex)
                    val groupId = if (t.isNull(groupIdIndex)) null else t.getText(groupIdIndex)
                    val groupName = if (t.isNull(groupNameIndex)) null else t.getText(groupNameIndex)
                    val created = t.getLong(createdIndex)
                    val updated = t.getLong(updatedIndex)
                    val deletedFlag = if (t.isNull(isDeletedIndex)) null else t.getLong(isDeletedIndex).toInt()
                    val isDeleted = if (deletedFlag == null) null else deletedFlag != 0
                    val status = if (t.isNull(statusIndex)) null else t.getText(statusIndex)
                    val sender = if (t.isNull(senderIndex)) null else t.getText(senderIndex)
                    val senderData = if (t.isNull(senderDataIndex)) null else t.getText(senderDataIndex)
                    val text = if (t.isNull(textIndex)) null else t.getText(textIndex)
                    val extType = if (t.isNull(extTypeIndex)) null else t.getText(extTypeIndex)
                    val ext = if (t.isNull(extIndex)) null else t.getText(extIndex)
                    val analytics = MiscUtils.parseMap(
                            if (t.isNull(analyticsIndex)) null else t.getText(analyticsIndex)
                    )
                    val actions = if (t.isNull(actionsIndex)) null else t.getText(actionsIndex)
                    val isViewed = t.getLong(isViewedIndex).toInt() != 0
                    MessageDb(
                            id!!,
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
                } else {
                    null
                }
            } finally {
                t.close()
            }
        }
        6 -> {
            val h = p1 as ComposeScope
            // This removes the message row with this id outright rather than setting isDeleted; a
            // null argument or an unknown id deletes nothing.
            val t = h.prepare("DELETE FROM chat_messenger WHERE id=?")
            val param = argument
            try {
                if (param == null) {
                    t.bindNull(1)
                } else {
                    t.bindText(1, param)
                }
                // One step runs the DELETE to completion; it yields no row, so the step result is
                // ignored and the branch returns Unit.
                t.step()
                Unit
            } finally {
                t.close()
            }
        }
        7 -> {
            val h = p1 as ComposeScope
            // The lookup by id has no isDeleted filter, so soft-deleted rows are returned too;
            // only the first matching row is mapped, even if several rows share the id.
            val t = h.prepare("SELECT * FROM chat_messenger WHERE id=?")
            val param = argument
            try {
                if (param == null) {
                    t.bindNull(1)
                } else {
                    t.bindText(1, param)
                }
                val idIndex = getColumnIndex(t, "id")
                val groupIdIndex = getColumnIndex(t, "groupId")
                val groupNameIndex = getColumnIndex(t, "groupName")
                val createdIndex = getColumnIndex(t, "created")
                val updatedIndex = getColumnIndex(t, "updated")
                val isDeletedIndex = getColumnIndex(t, "isDeleted")
                val statusIndex = getColumnIndex(t, "status")
                val senderIndex = getColumnIndex(t, "sender")
                val senderDataIndex = getColumnIndex(t, "senderData")
                val textIndex = getColumnIndex(t, "text")
                val extTypeIndex = getColumnIndex(t, "extType")
                val extIndex = getColumnIndex(t, "ext")
                val analyticsIndex = getColumnIndex(t, "analytics")
                val actionsIndex = getColumnIndex(t, "actions")
                val isViewedIndex = getColumnIndex(t, "isViewed")
                if (t.step()) {
                    val id = if (t.isNull(idIndex)) null else t.getText(idIndex)
                    val groupId = if (t.isNull(groupIdIndex)) null else t.getText(groupIdIndex)
                    val groupName = if (t.isNull(groupNameIndex)) null else t.getText(groupNameIndex)
                    val created = t.getLong(createdIndex)
                    val updated = t.getLong(updatedIndex)
                    val deletedFlag = if (t.isNull(isDeletedIndex)) null else t.getLong(isDeletedIndex).toInt()
                    val isDeleted = if (deletedFlag == null) null else deletedFlag != 0
                    val status = if (t.isNull(statusIndex)) null else t.getText(statusIndex)
                    val sender = if (t.isNull(senderIndex)) null else t.getText(senderIndex)
                    val senderData = if (t.isNull(senderDataIndex)) null else t.getText(senderDataIndex)
                    val text = if (t.isNull(textIndex)) null else t.getText(textIndex)
                    val extType = if (t.isNull(extTypeIndex)) null else t.getText(extTypeIndex)
                    val ext = if (t.isNull(extIndex)) null else t.getText(extIndex)
                    val analytics = MiscUtils.parseMap(
                            if (t.isNull(analyticsIndex)) null else t.getText(analyticsIndex)
                    )
                    val actions = if (t.isNull(actionsIndex)) null else t.getText(actionsIndex)
                    val isViewed = t.getLong(isViewedIndex).toInt() != 0
                    MessageDb(
                            id!!,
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
                } else {
                    null
                }
            } finally {
                t.close()
            }
        }
        8 -> {
            val h = p1 as ComposeScope
            // One statement removes every message of the group, whether soft-deleted or not.
            val t = h.prepare("DELETE FROM chat_messenger WHERE groupId=?")
            val param = argument
            try {
                if (param == null) {
                    t.bindNull(1)
                } else {
                    t.bindText(1, param)
                }
                t.step()
                Unit
            } finally {
                t.close()
            }
        }
        9 -> {
            val h = p1 as ComposeScope
            // This collects all soft-deleted messages of the group, newest first; unlike kinds 4
            // and 5 there is no LIMIT, so every matching row is mapped.
            val t = h.prepare("SELECT * FROM chat_messenger WHERE groupId=? AND isDeleted=1 ORDER BY created DESC")
            val param = argument
            try {
                if (param == null) {
                    t.bindNull(1)
                } else {
                    t.bindText(1, param)
                }
                val idIndex = getColumnIndex(t, "id")
                val groupIdIndex = getColumnIndex(t, "groupId")
                val groupNameIndex = getColumnIndex(t, "groupName")
                val createdIndex = getColumnIndex(t, "created")
                val updatedIndex = getColumnIndex(t, "updated")
                val isDeletedIndex = getColumnIndex(t, "isDeleted")
                val statusIndex = getColumnIndex(t, "status")
                val senderIndex = getColumnIndex(t, "sender")
                val senderDataIndex = getColumnIndex(t, "senderData")
                val textIndex = getColumnIndex(t, "text")
                val extTypeIndex = getColumnIndex(t, "extType")
                val extIndex = getColumnIndex(t, "ext")
                val analyticsIndex = getColumnIndex(t, "analytics")
                val actionsIndex = getColumnIndex(t, "actions")
                val isViewedIndex = getColumnIndex(t, "isViewed")
                // The list starts empty and is returned unchanged when no row matches, so the
                // result is an empty list rather than null.
                val messages = ArrayList<MessageDb>()
                while (t.step()) {
                    val id = if (t.isNull(idIndex)) null else t.getText(idIndex)
                    val groupId = if (t.isNull(groupIdIndex)) null else t.getText(groupIdIndex)
                    val groupName = if (t.isNull(groupNameIndex)) null else t.getText(groupNameIndex)
                    val created = t.getLong(createdIndex)
                    val updated = t.getLong(updatedIndex)
                    val deletedFlag = if (t.isNull(isDeletedIndex)) null else t.getLong(isDeletedIndex).toInt()
                    val isDeleted = if (deletedFlag == null) null else deletedFlag != 0
                    val status = if (t.isNull(statusIndex)) null else t.getText(statusIndex)
                    val sender = if (t.isNull(senderIndex)) null else t.getText(senderIndex)
                    val senderData = if (t.isNull(senderDataIndex)) null else t.getText(senderDataIndex)
                    val text = if (t.isNull(textIndex)) null else t.getText(textIndex)
                    val extType = if (t.isNull(extTypeIndex)) null else t.getText(extTypeIndex)
                    val ext = if (t.isNull(extIndex)) null else t.getText(extIndex)
                    val analytics = MiscUtils.parseMap(
                            if (t.isNull(analyticsIndex)) null else t.getText(analyticsIndex)
                    )
                    val actions = if (t.isNull(actionsIndex)) null else t.getText(actionsIndex)
                    val isViewed = t.getLong(isViewedIndex).toInt() != 0
                    // A NULL in a required column throws out of the loop, so rows already added
                    // are not returned.
                    messages.add(
                            MessageDb(
                                    id!!,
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
                messages
            } finally {
                t.close()
            }
        }
        10 -> {
            val h = p1 as ComposeScope
            // This sets isViewed to 1 for the row with this id whatever its current value, so
            // repeating the call changes nothing more.
            val t = h.prepare("UPDATE chat_messenger SET isViewed=1 WHERE id=?")
            val param = argument
            try {
                if (param == null) {
                    t.bindNull(1)
                } else {
                    t.bindText(1, param)
                }
                t.step()
                Unit
            } finally {
                t.close()
            }
        }
        11 -> {
            val h = p1 as ComposeScope
            // Only the group's records in chat_messenger_sync_data are cleared; chat_messenger
            // rows stay untouched.
            val t = h.prepare("DELETE FROM chat_messenger_sync_data WHERE groupId=?")
            val param = argument
            try {
                if (param == null) {
                    t.bindNull(1)
                } else {
                    t.bindText(1, param)
                }
                t.step()
                Unit
            } finally {
                t.close()
            }
        }
        12 -> {
            val h = p1 as ComposeScope
            // This reads every sync record of the group; only groupId and syncTimestamp are
            // mapped, and a NULL timestamp reads as 0.
            val t = h.prepare("SELECT * FROM chat_messenger_sync_data WHERE groupId=?")
            val param = argument
            try {
                if (param == null) {
                    t.bindNull(1)
                } else {
                    t.bindText(1, param)
                }
                val groupIdIndex = getColumnIndex(t, "groupId")
                val syncTimestampIndex = getColumnIndex(t, "syncTimestamp")
                // The list stays empty when the group has no sync record.
                val syncData = ArrayList<ChatSyncDataDb>()
                while (t.step()) {
                    val groupId = if (t.isNull(groupIdIndex)) null else t.getText(groupIdIndex)
                    val syncTimestamp = t.getLong(syncTimestampIndex)
                    // ChatSyncDataDb takes the group id (a non-null column) and then the
                    // timestamp, the column order read above.
                    syncData.add(ChatSyncDataDb(groupId!!, syncTimestamp))
                }
                syncData
            } finally {
                t.close()
            }
        }
        13 -> {
            // Like kind 0, this sets only the test tag, without wrapping it in run.
            val target = p1 as SemanticsScope
            target.testTag = argument!!
        }
        14 -> run {
            val target = p1 as SemanticsScope
            target.testTag = argument!!
        }
        15 -> run {
            val s = p1 as SemanticsScope
            // Besides the tag, accessibility services announce the node with Role.DropdownList.
            s.role = Role.DropdownList
            s.testTag = argument!!
        }
        16 -> run {
            val target = p1 as SubscriptionItem
            // This returns true for items whose id differs from argument and false for a match;
            // with a null argument, every item with a non-null id gives true.
            target.id != argument
        }
        17 -> {
            val w = p1 as ComposeScope
            // This deletes the analytics events of one channel. Then, with the statement still
            // open, it passes the same connection to EventDeleter.deleteEvents, and that call's
            // result becomes this branch's result.
            val t = w.prepare("DELETE FROM analytics_event WHERE channel = ?")
            val param = argument
            try {
                if (param == null) {
                    t.bindNull(1)
                } else {
                    t.bindText(1, param)
                }
                t.step()
                EventDeleter.deleteEvents(w)
            } finally {
                t.close()
            }
        }
        18 -> {
            val cs = p1 as ComposeScope
            // Events whose priority equals the argument, bound as text, are deleted; a null
            // argument deletes nothing.
            val t = cs.prepare("DELETE FROM analytics_event WHERE priority = ?")
            val param = argument
            try {
                if (param == null) {
                    t.bindNull(1)
                } else {
                    t.bindText(1, param)
                }
                t.step()
                Unit
            } finally {
                t.close()
            }
        }
        19 -> run {
            val r = p1 as ParameterList
            // This is true only when the list's id equals argument, and two nulls count as equal
            // under Kotlin's ==.
            r.id == argument
        }
        20 -> {
            val w = argument
            // The argument, which may be null, goes to the dialog helper together with the input
            // cast to ExecuteScope, and the helper's return value is returned.
            PaymentProcessFlow.showActionUnavailableDialog(
                    w,
                    p1 as ExecuteScope
            )
        }
        21 -> run {
            val target = p1 as DsButton
            // The argument is passed without a null check, so a null argument reaches setText as
            // null.
            target.setText(argument)
        }
        22 -> run {
            val target = p1 as SemanticsScope
            // The steps match kind 2 without descendant merging: index 0f, then the tag.
            target.traversalIndex = 0f
            target.testTag = argument!!
        }
        23 -> run {
            val target = p1 as SemanticsScope
            target.testTag = argument!!
        }
        24 -> run {
            val target = p1 as SemanticsScope
            target.testTag = argument!!
        }
        25 -> run {
            val target = p1 as WebLink
            // This matches a WebLink whose code equals argument, with null equal to null.
            target.code == argument
        }
        26 -> run {
            val target = p1 as SemanticsScope
            target.testTag = argument!!
        }
        27 -> {
            val value = argument
            // The shape matches kind 20, but the dialog comes from TransferFlow instead of
            // PaymentProcessFlow.
            TransferFlow.showActionUnavailableDialog(
                    value,
                    p1 as ExecuteScope
            )
        }
        28 -> {
            val s = p1 as SemanticsScope
            s.testTag = argument!!
        }
        else -> run {
            // Any kind not listed, including negative values, lands here and only sets the test
            // tag.
            val target = p1 as SemanticsScope
            target.testTag = argument!!
        }
    }
}
