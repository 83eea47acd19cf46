@file:JvmName("CursorUtil")

package app.sheet

import android.database.Cursor

/**
 * The column lookup that R8 merged into ActionHandler (Room's CursorUtil.getColumnIndexOrThrow, with
 * the backtick-quoted retry), split out as it stood there. No project file calls it; the DAOs use
 * androidx.room.util's own.
 */
fun Cursor.getColumnIndexOrThrow(name: String): Int {
    var index = getColumnIndex(name)
    if (index >= 0) {
        return index
    }

    // Retries with the name wrapped in backticks, for cursors that report quoted column names.
    index = getColumnIndex("`$name`")
    if (index >= 0) {
        return index
    }

    // Listing the columns is guarded so that a failure there cannot replace this error; "unknown"
    // is shown instead.
    throw IllegalArgumentException("column '$name' does not exist. Available columns: ${
        try {
            columnNames.joinToString()
        } catch (_: Exception) {
            "unknown"
        }
    }")
}
