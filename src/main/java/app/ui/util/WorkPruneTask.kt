/*
 * Prunes old finished work from a SQLite database, or hands the database to a callback, depending
 * on which constructor set kind.
 */
package app.ui.util

import androidx.work.Clock as TagFormatter
import app.navigation3.DispatchFunction
import androidx.sqlite.db.SupportSQLiteDatabase as Dispatcher
import androidx.work.impl.PRUNE_THRESHOLD_MILLIS

class WorkPruneTask {
    @JvmField
    val kind: Int
    @JvmField
    val target: Any?

    constructor(clock: TagFormatter) {
        kind = 0
        target = clock
    }

    constructor(receiver: DispatchFunction?) {
        kind = 1
        target = receiver
    }

    fun prune(db: Dispatcher) {
        when (kind) {
            0 -> {
                // Deletes finished work past its retention time whose dependents are all finished too.
                db.beginTransaction()
                try {
                    (target as TagFormatter)
                    // The cutoff is the current system time minus PRUNE_THRESHOLD_MILLIS,
                    // concatenated into the SQL, and a row is kept while any dependent work is
                    // outside states 2, 3 and 5.
                    db.execSQL("DELETE FROM workspec WHERE state IN (2, 3, 5) AND (last_enqueue_time + minimum_retention_duration) < " + (System.currentTimeMillis() - PRUNE_THRESHOLD_MILLIS) + " AND (SELECT COUNT(*)=0 FROM dependency WHERE     prerequisite_id=id AND     work_spec_id NOT IN         (SELECT id FROM workspec WHERE state IN (2, 3, 5)))")
                    db.setTransactionSuccessful()
                } finally {
                    // Rolls back unless setTransactionSuccessful ran, so a failed delete changes
                    // nothing.
                    db.endTransaction()
                }
            }
            else -> { (target as DispatchFunction).invoke(db) }
        }
    }
}
