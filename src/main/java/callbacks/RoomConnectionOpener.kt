package callbacks

import connection.ConnectionFactory
import database.ConnectionManager
import androidx.room.DatabaseConfiguration
import androidx.room.RoomDatabase.JournalMode
import driver.DriverHolder
import sql.SqlExecutor

/**
 * Room's connection manager open under its lock (the recursive-initialization check, the first open's
 * configuration and the later opens' synchronous pragma and open callback), which R8 merged into ChatViewModel as
 * kind 7, split out as it stood there. No project file builds ChatViewModel with this kind, so it stays listed.
 */
class RoomConnectionOpener(
    @JvmField val kind: kotlin.Int,
    @JvmField val first: kotlin.Any?,
    @JvmField val second: kotlin.Any?,
    @JvmField val third: kotlin.Any?
) : Function0<kotlin.Any?> {

    override fun invoke(): kotlin.Any? {
        when (kind) {
            7 -> {
                first as ConnectionManager
                // Opening the database while it is being configured would re-enter this path; the
                // initializing flag turns that into an immediate error instead of unbounded
                // recursion.
                return if (first.initializing) throw IllegalStateException("Recursive database initialization detected. Did you try to use the database instance during initialization? Maybe in one of the callbacks?") else {
                    val databaseFileName = (((second as DriverHolder).factory) as ConnectionFactory).open(
                        third as String
                    )

                    // The first open runs the full configuration once; the finally block clears
                    // the flag even if configuration throws, so a later open can retry.
                    if (!first.configured) {
                        try {
                            first.initializing = true
                            ConnectionManager.configure(first, databaseFileName)
                        } finally {
                            first.initializing = false
                        }
                    } else {
                        // Write-ahead logging stays durable with NORMAL synchronous mode, while
                        // other journal modes use FULL.
                        if ((first.configuration as DatabaseConfiguration).journalMode == JournalMode.WRITE_AHEAD_LOGGING) {
                            SqlExecutor.execute(
                                databaseFileName,
                                "PRAGMA synchronous = NORMAL"
                            )
                        } else {
                            SqlExecutor.execute(
                                databaseFileName,
                                "PRAGMA synchronous = FULL"
                            )
                        }

                        ConnectionManager.prepare(databaseFileName)
                        (first.openCallback as androidx.emoji2.text.e_2).t(databaseFileName)
                    }

                    // The value returned is the opened connection, although it is named as a file
                    // name.
                    databaseFileName
                }
            }

        }
        throw IllegalArgumentException("kind $kind")
    }
}
