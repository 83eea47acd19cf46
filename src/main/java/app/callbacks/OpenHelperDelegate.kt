package app.callbacks

import database.DatabaseConfig
import database.DatabaseHelper
import app.multirole.AnalyticsConfig
import java.io.File

/**
 * The open helper's lazy delegate that R8 merged into SwitchedSupplier (androidx.sqlite's
 * framework open helper: the database file under noBackupFilesDir when asked, kind 7), split out
 * as it stood there. No file builds SwitchedSupplier with kind 7; the sqlite library opens its own
 * databases, so it stays listed.
 */
class OpenHelperDelegate(
    @JvmField val payload: Any?,
    @JvmField val kind: Int,
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            7 -> {
                val config = payload as DatabaseConfig
                // The database is placed under noBackupFilesDir only when it has a name and
                // noBackup is set. Otherwise the name is passed on unchanged, including a null
                // name.
                if (config.name != null && config.noBackup) {
                    val dir = File(config.context.noBackupFilesDir, config.name).absolutePath
                    DatabaseHelper(
                        config.context,
                        dir,
                        AnalyticsConfig(3),
                        config.callback,
                        config.strict
                    )
                } else {
                    DatabaseHelper(
                        config.context,
                        config.name,
                        AnalyticsConfig(3),
                        config.callback,
                        config.strict
                    )
                }.also { it.setWriteAheadLoggingEnabled(config.writeAheadLogging) }
            }

            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
