package app.ui.util

import app.call.status.TagFormatter

abstract class WorkDatabasePathHelper {
    companion object {
        init { TagFormatter.tagWithPrefix("WrkDbPathHelper") }

        /**
         * These are the SQLite side files (rollback journal, shared memory, write-ahead log) that
         * accompany a database file.
         */
        @JvmField
        val SUFFIXES = arrayOf("-journal", "-shm", "-wal")
    }
}
