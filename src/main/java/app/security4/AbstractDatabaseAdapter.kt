/*
 * Shares one lazily compiled SQLite statement among callers, guarded by an atomic flag. A caller
 * that wins the flag gets the cached statement and must hand it back through releaseStatement.
 * Callers that lose get a freshly compiled statement, so concurrent use never shares one instance.
 * Subclasses supply the SQL text.
 */
package app.security4

import app.database.DatabaseBase
import androidx.sqlite.db.SupportSQLiteStatement as SqliteStatement
import app.transfers.history.TaskInvoker
import java.util.concurrent.atomic.AtomicBoolean

abstract class AbstractDatabaseAdapter {
    constructor(database: DatabaseBase) {
        this.database = database
        this.lock = AtomicBoolean(false)
        this.cache = lazy(TaskInvoker(this, 27))
    }

    /**
     * This constructor leaves database null and stores arrays, not an AtomicBoolean and a Lazy, in
     * lock and cache.
     */
    constructor() {
        this.lock = floatArrayOf(0f, 0f)
        this.cache = intArrayOf(0)
    }

    // Reuses the cached statement when it is free, otherwise compiles a new one
    open val statement: SqliteStatement
        get() {
            (database as DatabaseBase).assertNotMainThread()
            // Only the caller that flips the flag from false to true receives the cached
            // statement.
            return if ((lock as AtomicBoolean).compareAndSet(false, true)) {
                (cache as Lazy<*>).value as SqliteStatement
            } else {
                compileStatement()
            }
        }

    open fun compileStatement(): SqliteStatement {
        val sql = createSql()
        val db = database as DatabaseBase
        db.assertNotMainThread()
        db.assertNotSuspendingTransaction()
        return db.openHelper.writableDatabase.compileStatement(sql)
    }

    open fun releaseStatement(statement: SqliteStatement) {
        // Only the cached instance clears the flag; statements compiled on demand are simply not
        // tracked.
        if (statement === (cache as Lazy<*>).value) {
            (lock as AtomicBoolean).set(false)
        }
    }

    abstract fun createSql(): String

    val lock: Any
    var cache: Any? = null
    var database: Any? = null

    abstract val type: Int

    abstract val name: String
}
