/*
 * Wraps one nullable string id and an integer kind into a single callable, and invoke branches on
 * that kind to give one of four behaviours. It can set accessibility semantics (a content
 * description, plus a role or heading on some kinds). It can compare the id against an entry,
 * record or content item as a predicate. It can run a read or write against the messenger or
 * user_properties tables on a passed-in connection. Or it can build a TypedText or SourceRequest
 * from the id. Each call depends only on the two fields and the argument, so one instance can be
 * invoked any number of times.
 */
package app.messenger.query

import app.analytics20.UserProperty
import bannercontent.BannerContent
import cardcontent.CardContent
import app.chat.action.TypedText
import content.ContentHolder
import app.facecheck3.MessageDao
import androidx.sqlite.SQLiteConnection as DatabaseConnection
import androidx.sqlite.SQLiteStatement as DatabaseStatement
import dbutils.StatementUtils
import entries.KeyedEntry
import app.json.JSObject
import app.message.db.MessageDb
import offercontent.OfferContent
import records.KeyedRecord
import requests.SourceRequest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver as SemanticsScope
import sources.SourceItem

/**
 * Function object shared by several callers; [kind] selects what [invoke] does with its argument and [id].
 */
class MessageQuery(@JvmField val id: String?, @JvmField val kind: Int) : Function1<Any?, Any?> {

    /**
     * This constructor always yields kind 8, the single-row messenger lookup keyed by id; the dao
     * argument is not stored.
     */
    constructor(dao: MessageDao, id: String?) : this(id, 8)

    /**
     * The argument is cast to the type that the kind expects, so passing the wrong type raises
     * ClassCastException. Semantics kinds return Unit, predicate kinds return Boolean, and query
     * kinds return the mapped row or null.
     */
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            // These kinds only set the description; id!! throws NullPointerException when id is
            // null.
            0, 1, 2, 6, 13, 15, 17 -> {
                val scope = arg as SemanticsScope
                scope.contentDescription = id!!
                Unit
            }
            3 -> {
                val entry = arg as KeyedEntry
                // This is true for every entry whose id differs from this one, so as a filter it
                // removes the matching entry; two null ids count as equal and give false.
                entry.id != id
            }
            4 -> {
                val record = arg as KeyedRecord
                record.id != id
            }
            5, 14 -> {
                val scope = arg as SemanticsScope
                scope.role = Role.Button
                scope.contentDescription = id!!
                Unit
            }
            7 -> {
                val stmt: DatabaseStatement =
                    (arg as DatabaseConnection).prepare("UPDATE messenger SET viewed=1 WHERE id=?")
                // Wrapping the work in try/finally closes the prepared statement even when binding
                // or stepping throws.
                try {
                    // A null id binds SQL NULL, and "id=NULL" matches no row, so the update then
                    // changes nothing.
                    if (id == null) stmt.bindNull(1)
                    else stmt.bindText(1, id)
                    // A single step runs the UPDATE; its Boolean result is discarded and the
                    // branch returns Unit.
                    stmt.step()
                    Unit
                } finally {
                    stmt.close()
                }
            }
            8 -> {
                val stmt: DatabaseStatement =
                    (arg as DatabaseConnection).prepare("SELECT * FROM messenger WHERE id=?")
                try {
                    if (id == null) stmt.bindNull(1)
                    else stmt.bindText(1, id)
                    // Get column indices
                    val columnIndex_id = StatementUtils.columnIndex(stmt, "id")
                    val columnIndex_groupId = StatementUtils.columnIndex(stmt, "groupId")
                    val columnIndex_groupName = StatementUtils.columnIndex(stmt, "groupName")
                    val columnIndex_organizationId = StatementUtils.columnIndex(stmt, "organizationId")
                    val columnIndex_created = StatementUtils.columnIndex(stmt, "created")
                    val columnIndex_updated = StatementUtils.columnIndex(stmt, "updated")
                    val columnIndex_iconUrl = StatementUtils.columnIndex(stmt, "iconUrl")
                    val columnIndex_sender = StatementUtils.columnIndex(stmt, "sender")
                    val columnIndex_text = StatementUtils.columnIndex(stmt, "text")
                    val columnIndex_style = StatementUtils.columnIndex(stmt, "style")
                    val columnIndex_extType = StatementUtils.columnIndex(stmt, "extType")
                    val columnIndex_ext = StatementUtils.columnIndex(stmt, "ext")
                    val columnIndex_forDevice = StatementUtils.columnIndex(stmt, "forDevice")
                    val columnIndex_analytics = StatementUtils.columnIndex(stmt, "analytics")
                    val columnIndex_viewed = StatementUtils.columnIndex(stmt, "viewed")
                    val columnIndex_attachments = StatementUtils.columnIndex(stmt, "attachments")
                    // Parse result
                    if (stmt.step()) {
                        // Only the first matching row is mapped, and no match (including a null
                        // id) returns null. Integer flags map to true when nonzero, for example
                        // viewed=1 gives true. The analytics and attachments columns hold JSON
                        // text that is parsed through JSObject, reading its "map" and "stringList"
                        // members; a NULL column is passed to JSObject as null.
                        MessageDb(
                            id = stmt.getText(columnIndex_id),
                            groupId = stmt.getText(columnIndex_groupId),
                            groupName = stmt.getText(columnIndex_groupName),
                            organizationId = stmt.getText(columnIndex_organizationId),
                            created = stmt.getLong(columnIndex_created),
                            updated = stmt.getLong(columnIndex_updated),
                            iconUrl = if (stmt.isNull(columnIndex_iconUrl)) null else stmt.getText(columnIndex_iconUrl),
                            sender = stmt.getText(columnIndex_sender),
                            text = stmt.getText(columnIndex_text),
                            style = if (stmt.isNull(columnIndex_style)) null else stmt.getText(columnIndex_style),
                            extType = if (stmt.isNull(columnIndex_extType)) null else stmt.getText(columnIndex_extType),
                            ext = if (stmt.isNull(columnIndex_ext)) null else stmt.getText(columnIndex_ext),
                            forDevice = stmt.getLong(columnIndex_forDevice).toInt() != 0,
                            analytics = JSObject(if (stmt.isNull(columnIndex_analytics)) null else stmt.getText(columnIndex_analytics)).getStringMapSafe(
                                "map"),
                            viewed = stmt.getLong(columnIndex_viewed).toInt() != 0,
                            attachments = JSObject(if (stmt.isNull(columnIndex_attachments)) null else stmt.getText(columnIndex_attachments)).getStringArrayOpt(
                                "stringList")
                        )
                    } else null
                } finally {
                    // Closing here also runs on the null-result path, so no statement is left
                    // open.
                    stmt.close()
                }
            }
            9 -> {
                val scope = arg as SemanticsScope
                // Unlike the other description kinds, a null id gives an empty description instead
                // of throwing.
                scope.contentDescription = id ?: ""
                Unit
            }
            10 -> {
                val holder = arg as ContentHolder
                // Only card, banner and offer content are compared. Any other content type yields
                // false, and == makes a null id match a null item id.
                when (val item = holder.content()) {
                    is CardContent -> item.id == id
                    is BannerContent -> item.id == id
                    is OfferContent -> item.id == id
                    else -> false
                }
            }
            11 -> {
                val scope = arg as SemanticsScope
                scope.contentDescription = id!!
                // This also marks the node as a heading for accessibility services.
                scope.heading()
                Unit
            }
            12 -> {
                val json = arg as JSObject
                val text = json.optString("text")
                // The id is paired with the "text" member read from the JSON object.
                TypedText(id, text)
            }
            16 -> {
                val source = arg as SourceItem
                // The id and source are passed along with the fixed value 20.
                SourceRequest(id, source, 20)
            }
            18 -> {
                val stmt: DatabaseStatement =
                    (arg as DatabaseConnection).prepare("SELECT * FROM user_properties WHERE mapKey = ?")
                try {
                    if (id == null) stmt.bindNull(1)
                    else stmt.bindText(1, id)
                    // Get column indices
                    val columnIndex_mapKey = StatementUtils.columnIndex(stmt, "mapKey")
                    val columnIndex_value = StatementUtils.columnIndex(stmt, "value")
                    val columnIndex_isSend = StatementUtils.columnIndex(stmt, "isSend")
                    val columnIndex_created = StatementUtils.columnIndex(stmt, "created")
                    // Parse result
                    if (stmt.step()) {
                        // The arguments are positional in the order mapKey, value, isSend,
                        // created; isSend becomes true for any nonzero value, and no matching row
                        // gives null.
                        UserProperty(
                            stmt.getText(columnIndex_mapKey),
                            stmt.getText(columnIndex_value),
                            stmt.getLong(columnIndex_isSend).toInt() != 0,
                            stmt.getLong(columnIndex_created)
                        )
                    } else null
                } finally {
                    stmt.close()
                }
            }
            else -> {
                // Any kind not listed above, for example 19, lands here. It sets the description
                // and a Button role like kinds 5 and 14, and it also throws on a null id.
                val scope = arg as SemanticsScope
                scope.contentDescription = id!!
                scope.role = Role.Button
                Unit
            }
        }
    }
}
