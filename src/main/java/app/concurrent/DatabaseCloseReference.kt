package app.concurrent

import android.os.RemoteException
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.internal.FunctionReferenceImpl
import app.coroutines.CoroutineLauncher
import app.database.DatabaseBase
import app.database.RefreshTriggersBlock
import androidx.sqlite.SQLiteConnection as DatabaseConnection
import app.webconfig.ActionExecutor

/**
 * Room's database close that R8 merged into CallbackDispatcher (kind 26: cancel the database's
 * scope, stop its multi-instance invalidation client, close the connection pool), split out as it
 * stood there. No project file builds CallbackDispatcher with kind 26 (its callers build 2, 7, 8,
 * 10 and 12); Room closes its own databases, reaching RoomDatabase's private members, so it stays
 * listed.
 */
class DatabaseCloseReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val caseId: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Any?> {

    override operator fun invoke(): Any? {
        when (caseId) {
            26 -> {
                // Close sequence: cancel the scope, detach the multi-instance client, then close
                // the connection pool last.
                val databaseBase = this.receiver as DatabaseBase
                // lateinit; throws if the scope was never set
                CoroutineLauncher.cancel(databaseBase.coroutineScope, null)

                val client = databaseBase.getInvalidationTracker().multiInstanceClient
                // compareAndSet makes the shutdown below run at most once per client even if close
                // is invoked repeatedly or concurrently.
                if (client != null && client.stopped.compareAndSet(false, true)) {
                    val tracker = client.tracker
                    val observer = client.observer
                    val observerLock = tracker.observerLock
                    observerLock.lock()
                    // Remove under the observer lock; a null result means the observer was already
                    // gone, so the table counts are left untouched.
                    val removed = try {
                        tracker.observers.remove(observer)
                    } finally {
                        observerLock.unlock()
                    }
                    if (removed != null) {
                        val tableInvalidator = tracker.tableInvalidator
                        val tableIds = removed.tableIds
                        val observedTables = tableInvalidator.observedTables
                        // The counts array is changed only under this lock; the sync itself runs
                        // after unlocking so triggers are not refreshed while the lock is held.
                        val countsLock = observedTables.lock as ReentrantLock
                        countsLock.lock()
                        var needsSync = false
                        try {
                            for (tableId in tableIds) {
                                // Post-decrement compares the old count, so the table only needs a
                                // trigger sync when its last observer goes away (1 becomes 0).
                                if ((observedTables.counts as LongArray)[tableId]-- == 1L) {
                                    observedTables.needsSync = true
                                    needsSync = true
                                }
                            }
                        } finally {
                            countsLock.unlock()
                        }

                        // Only blocks on a trigger refresh when at least one table lost its final
                        // observer; otherwise nothing is pending.
                        if (needsSync) {
                            ActionExecutor.runBlocking(RefreshTriggersBlock(tracker, null))
                        }
                    }
                    // A RemoteException from the remote service is swallowed so the unbind and
                    // pool close below still happen.
                    try {
                        val service = client.service
                        if (service != null) {
                            service.unregisterCallback(client.callback, client.clientId)
                        }
                    } catch (e: RemoteException) {
                        // ignore
                    }
                    // Unbind after unregistering the callback, so the service is not left holding
                    // a callback for an unbound client.
                    client.context.unbindService(client.serviceConnection)
                }
                // lateinit; throws if the connection manager was never set
                val connectionManager = databaseBase.connectionManager

                (connectionManager.pool as DatabaseConnection).close()
                return Unit
            }
            else -> throw IllegalArgumentException("kind $caseId")
        }
    }
}
