package dbutils

import androidx.sqlite.SQLiteStatement

/**
 * Room's column lookups on a compiled statement (androidx.room.util), under the name the DAO
 * readers import: [columnIndex] gives -1 for a column the result lacks, the other two throw.
 */
object StatementUtils {
    @JvmStatic
    fun columnIndex(stmt: SQLiteStatement, name: String): Int = androidx.room.util.getColumnIndex(stmt, name)

    @JvmStatic
    fun columnIndexOrThrow(stmt: SQLiteStatement, name: String): Int = androidx.room.util.getColumnIndexOrThrow(stmt, name)

    @JvmStatic
    fun getColumnIndexOrThrow(stmt: SQLiteStatement, name: String): Int = androidx.room.util.getColumnIndexOrThrow(stmt, name)
}
