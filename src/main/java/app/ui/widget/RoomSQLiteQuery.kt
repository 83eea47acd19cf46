package app.ui.widget

import androidx.sqlite.db.SupportSQLiteProgram as QueryStatement
import query.RawQuery
import app.text.BindableQuery

/**
 * Room's RoomSQLiteQuery role (the raw query's SQL and its typed bindings bound to a statement)
 * that R8 merged into WidgetBinder, split out as it stood there. No project file builds it;
 * Room makes its own.
 */
class RoomSQLiteQuery : BindableQuery {
    @JvmField
    val kind: Int
    @JvmField
    var target: Any? = null

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    override fun bindArguments(statement: QueryStatement) {
        val value = target as RawQuery
        val length = value.bindingTypes.size
        // The loop starts at 1 because index 0 of the binding arrays is never bound. Type codes
        // outside 1 to 5 are skipped.
        for (i in 1 until length) {
            when (value.bindingTypes[i]) {
                1 -> {
                    statement.bindLong(i, value.longBindings[i])
                }

                2 -> {
                    statement.bindDouble(i, value.doubleBindings[i])
                }

                3 -> {
                    // A string or blob slot must be non-null, or !! throws.
                    statement.bindString(i, value.stringBindings[i]!!)
                }

                4 -> {
                    statement.bindBlob(i, value.blobBindings[i]!!)
                }

                5 -> {
                    statement.bindNull(i)
                }
            }
        }
    }

    override fun getLabel(): String {
        return (target as RawQuery).sql
    }
}
