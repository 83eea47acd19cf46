/*
 * Reads and writes SystemIdInfo rows of a Room work database, keyed by work spec id and
 * generation. A lookup runs a bound raw query and maps only the first row, while an insert hands
 * the row to the generated DAO inside a transaction. Both methods cast owner to the database, and
 * the insert also casts state, so an object has to come from the database constructor; one built
 * with only a kind fails on either call.
 */
package app.core2

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.work.impl.WorkDatabase_Impl
import androidx.work.impl.model.SystemIdInfo
import androidx.work.impl.model.SystemIdInfoDao_Impl
import androidx.work.impl.model.WorkGenerationalId

/**
 * WorkManager's system-id store (its SystemIdInfo DAO over the work database, kind 0) that R8 merged
 * into FaceCheckController, split out as it stood there. No file builds FaceCheckController from a
 * work database or calls these members; WorkManager keeps its own DAO, so it stays listed.
 */
class SystemIdInfoDao(@JvmField val kind: Int) {

    @JvmField
    var owner: Any? = null

    @JvmField
    var state: Any? = null

    @JvmField
    var extra: Any? = null

    @JvmField
    var callback: Any? = null

    /**
     * Sets the two fields the methods depend on: owner to the database and state to a generated
     * DAO over that same database.
     */
    constructor(database: WorkDatabase_Impl) : this(0) {
        owner = database
        state = SystemIdInfoDao_Impl(database)
    }

    fun findSystemIdInfo(id: WorkGenerationalId): SystemIdInfo? {
        // The 2 is the placeholder count and matches the two binds below.
        val acquire = RoomSQLiteQuery.acquire("SELECT * FROM SystemIdInfo WHERE work_spec_id=? AND generation=?", 2)
        val workSpecId = id.workSpecId
        if (workSpecId == null) {
            acquire.bindNull(1)
        } else {
            acquire.bindString(1, workSpecId)
        }
        acquire.bindLong(2, id.generation.toLong())
        val workDatabase = owner as WorkDatabase_Impl
        workDatabase.assertNotSuspendingTransaction()
        val cursor = query(workDatabase, acquire, false, null)
        try {
            val columnIndexOrThrow = getColumnIndexOrThrow(cursor, "work_spec_id")
            val columnIndexOrThrow2 = getColumnIndexOrThrow(cursor, "generation")
            val columnIndexOrThrow3 = getColumnIndexOrThrow(cursor, "system_id")

            // Only the first matching row is mapped, and with no row the result is null.
            if (cursor.moveToFirst()) {
                val string = if (cursor.isNull(columnIndexOrThrow)) null else cursor.getString(columnIndexOrThrow)
                val generation = cursor.getInt(columnIndexOrThrow2)
                val systemId = cursor.getInt(columnIndexOrThrow3)
                return SystemIdInfo(string!!, generation, systemId)
            }
            return null
        } finally {
            cursor.close()
            acquire.release()
        }
    }

    fun insertSystemIdInfo(id: SystemIdInfo) {
        val database = owner as WorkDatabase_Impl
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            (state as SystemIdInfoDao_Impl).insertSystemIdInfo(id)
            // Marking success before endTransaction commits the insert; if the insert throws,
            // endTransaction runs without the mark and the transaction rolls back.
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }
}
