/*
 * Reads columns from a contacts Cursor for ContactsQuery, turning failures into null instead of
 * throwing. start and stop do nothing and always return success. The companion's Cursor extensions
 * chain: a column index from getColumnIndexOrNull feeds getStringOrNull, which readDisplayName
 * trims.
 */
package app.contacts5

import android.database.Cursor
import logging.wrapClassOf
import kz.garroro.mobile.GarroroKzApp
import ds.BackgroundTask

class ContactsDataSource(val context: GarroroKzApp) : BackgroundTask {

    override fun start() = Result.success(Unit)

    override fun stop() = Result.success(Unit)

    companion object {
        fun Cursor.getColumnIndexOrNull(columnName: String): Int? {
            return try {
                getColumnIndex(columnName)
            } catch (error: Exception) {
                // Any exception from the lookup is logged and the column is treated as absent.
                wrapClassOf().onError(error)
                null
            }
        }

        fun Cursor.getStringOrNull(columnIndex: Int?): String? {
            // A null index means the column lookup failed, so the field reads as missing.
            if (columnIndex == null) return null
            // SQL NULL becomes Kotlin null rather than whatever getString would return.
            return if (isNull(columnIndex)) null else getString(columnIndex)
        }

        // Trimmed column text, or null when missing or blank.
        fun Cursor.readDisplayName(columnIndex: Int?): String? {
            return getStringOrNull(columnIndex)?.trim()?.takeIf(String::isNotEmpty)
        }

    }

}
