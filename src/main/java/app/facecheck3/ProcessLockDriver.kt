package app.facecheck3

import driverconfig.DriverConfig
import java.nio.channels.FileChannel
import lockerrors.LockErrorHandler
import locking.ProcessLock
import openconfig.OpenConfig
import openers.ConnectionOpener
import sqldriver.Driver
import sqldriver.DriverConnection

/**
 * The SQLite driver that R8 merged into ComponentHolder (Room's driver wrapper opening under the
 * thread lock and, when enabled, the process file lock, kind 14), split out as it stood there. No file
 * builds it; it stands on copies of Room and androidx.sqlite internals that are not built, so it stays
 * listed.
 */
class ProcessLockDriver : Driver {

    @JvmField
    var kind: Int = 0

    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    constructor(config: DriverConfig, actual: Driver) {
        kind = 14
        secondary = config
        primary = actual
    }

    // Opens under the thread lock and, when enabled, the file lock; a failure to take the file lock goes to the error handler.
    override fun open(fileName: String): DriverConnection {
        val config = secondary as DriverConfig
        var path = fileName
        // ":memory:" is passed through unresolved and never takes a file lock.
        if (path != ":memory:") {
            path = (config.openConfig as OpenConfig).context.getDatabasePath(path).absolutePath
        }
        // File locking needs locking enabled, file locking enabled and an on-disk path.
        val lock = ProcessLock(path, !config.disableLocking && !config.disableFileLocking && path != ":memory:")
        val onLocked = ConnectionOpener(7, config, this, path)
        val onLockError = LockErrorHandler(path, 2)
        val threadLock = lock.threadLock
        threadLock.lock()
        try {
            val fileLock = lock.fileLock
            try {
                // A file-lock failure is handed to the handler and opening still goes ahead.
                fileLock?.lock()
            } catch (error: Throwable) {
                onLockError.invoke(error)
            }
            try {
                return onLocked.invoke() as DriverConnection
            } finally {
                if (fileLock != null) {
                    val channel = fileLock.channel as FileChannel?
                    if (channel != null) {
                        try {
                            channel.close()
                        } finally {
                            fileLock.channel = null
                        }
                    }
                }
            }
        } finally {
            threadLock.unlock()
        }
    }
}
