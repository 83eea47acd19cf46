/*
 * Runs one of several fixed operations on an untyped argument, chosen by kind, with limit as the
 * count or row parameter. Kind 0 casts the argument to a LazyListScope and adds limit items. Every
 * other kind casts it to an androidx SQLiteConnection, prepares a statement against the events
 * table and binds limit to its only parameter; the statement is closed in a finally block whether
 * or not stepping throws. The result type depends on kind: Unit, a nullable Long id, or a list of
 * mapped rows.
 */
package app.ui.components2

import app.sheet.ErrorLabelFactory
import eventstore.EventEntity
import listscope.ScrollBehavior
import androidx.compose.foundation.lazy.LazyListScope as ScrollScope
import app.analytics20.EventDb
import androidx.sqlite.SQLiteConnection as ComposeScope

/**
 * Kinds 1 and 3 run the same query, and kind 2 and the else branch differ only in the row type
 * they build.
 */
class EventQueryFunction(val limit: Int, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = p1 as ScrollScope
                // Adds limit items with no key, using ScrollBehavior.standard as the content type
                // and ArrestedListener.content as the item content.
                scope.items(
                    limit,
                    null,
                    ScrollBehavior.standard,
                    ArrestedListener.content,
                )
                return Unit
            }
            1 -> {
                // The 1-based position limit becomes a zero-based OFFSET: limit 3 gives OFFSET 2
                // and returns the third row's id. No row, or a NULL id, yields null.
                val statement = (p1 as ComposeScope).prepare("SELECT id FROM events LIMIT 1 OFFSET (? - 1)")
                try {
                    statement.bindLong(1, limit.toLong())
                    return if (statement.step() && !statement.isNull(0)) statement.getLong(0) else null
                } finally {
                    statement.close()
                }
            }
            2 -> {
                val statement = (p1 as ComposeScope).prepare("SELECT * FROM events LIMIT ?")
                val buffer = ArrayList<EventEntity>()
                try {
                    statement.bindLong(1, limit.toLong())
                    // Column indexes are resolved once before the loop and reused for each row.
                    val idIndex = ErrorLabelFactory.columnIndex(statement, "id")
                    val nameIndex = ErrorLabelFactory.columnIndex(statement, "name")
                    val timestampIndex = ErrorLabelFactory.columnIndex(statement, "timestamp")
                    val isAwsIndex = ErrorLabelFactory.columnIndex(statement, "isAws")
                    val paramsIndex = ErrorLabelFactory.columnIndex(statement, "params")
                    while (statement.step()) {
                        // Ids are read as Long and narrowed with toInt, so a value above
                        // Int.MAX_VALUE wraps to a different number.
                        val id = if (statement.isNull(idIndex)) null else statement.getLong(idIndex).toInt()
                        val name = if (statement.isNull(nameIndex)) null else statement.getText(nameIndex)
                        val timestamp = if (statement.isNull(timestampIndex)) null else statement.getText(timestampIndex)
                        // isAws is stored as an integer, and any nonzero value maps to true.
                        val isAws = statement.getLong(isAwsIndex).toInt() != 0
                        val params = if (statement.isNull(paramsIndex)) null else statement.getText(paramsIndex)
                        buffer.add(EventEntity(id, name, timestamp, isAws, params))
                    }
                } finally {
                    statement.close()
                }
                return buffer
            }
            3 -> {
                val statement = (p1 as ComposeScope).prepare("SELECT id FROM events LIMIT 1 OFFSET (? - 1)")
                try {
                    statement.bindLong(1, limit.toLong())
                    return if (statement.step() && !statement.isNull(0)) statement.getLong(0) else null
                } finally {
                    statement.close()
                }
            }
            else -> {
                val statement = (p1 as ComposeScope).prepare("SELECT * FROM events LIMIT ?")
                val buffer = ArrayList<EventDb>()
                try {
                    statement.bindLong(1, limit.toLong())
                    val idIndex = ErrorLabelFactory.columnIndex(statement, "id")
                    val nameIndex = ErrorLabelFactory.columnIndex(statement, "name")
                    val miniAppNameIndex = ErrorLabelFactory.columnIndex(statement, "miniAppName")
                    val timestampIndex = ErrorLabelFactory.columnIndex(statement, "timestamp")
                    val paramsIndex = ErrorLabelFactory.columnIndex(statement, "params")
                    // A NULL in name, miniAppName, timestamp or params throws NullPointerException
                    // at the !! checks. The finally block still closes the statement, and the
                    // partly filled list is discarded.
                    while (statement.step()) {
                        val id = if (statement.isNull(idIndex)) null else statement.getLong(idIndex).toInt()
                        val name = if (statement.isNull(nameIndex)) null else statement.getText(nameIndex)
                        val miniAppName = if (statement.isNull(miniAppNameIndex)) null else statement.getText(miniAppNameIndex)
                        val timestamp = if (statement.isNull(timestampIndex)) null else statement.getText(timestampIndex)
                        val params = if (statement.isNull(paramsIndex)) null else statement.getText(paramsIndex)
                        // The columns are NOT NULL in the logger schema; EventDb holds them non-null.
                        buffer.add(EventDb(id, name!!, miniAppName!!, timestamp!!, params!!))
                    }
                } finally {
                    statement.close()
                }
                return buffer
            }
        }
    }
}
