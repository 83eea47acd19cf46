/*
 * Holds the suffixes of the SQLite side files that sit beside a database file.
 */
package app.ui.util

import androidx.work.Logger

abstract class WorkDatabasePathHelper {
    companion object {
        init { Logger.tagWithPrefix("WrkDbPathHelper") }

        @JvmField
        val SUFFIXES = arrayOf("-journal", "-shm", "-wal")
    }
}
