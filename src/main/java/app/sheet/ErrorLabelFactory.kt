package app.sheet

import androidx.room.util.getColumnIndex as roomColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType

/**
 * One name for several unrelated helpers the newer code calls (R8 merged them): the column lookups
 * of the hand-written Room queries, and the media type of the analytics client's JSON bodies.
 */
object ErrorLabelFactory {

    /** Index of the column [name] in the statement's result; throws when the query has none. */
    @JvmStatic
    fun columnIndex(statement: SQLiteStatement, name: String): Int =
        getColumnIndexOrThrow(statement, name)

    /** Same as [columnIndex]: a missing column throws before any row is read. */
    @JvmStatic
    fun columnIndexOrThrow(statement: SQLiteStatement, name: String): Int =
        getColumnIndexOrThrow(statement, name)

    /** Index of the column [name] in the statement's result, or -1 when the query has none. */
    @JvmStatic
    fun getColumnIndex(statement: SQLiteStatement, name: String): Int =
        roomColumnIndex(statement, name)

    /** The media type written in [value] ("type/subtype; parameters"). */
    @JvmStatic
    fun parse(value: String): MediaType = value.toMediaType()
}
