package app.navigation3

import androidx.sqlite.SQLiteConnection as DatabaseConnection
import app.background.CallableTask
import container.ComponentContainer
import dbconfig.DatabaseConfig
import dbconfig.DatabaseHost
import java.util.concurrent.Callable

/**
 * The database callbacks that R8 merged into DispatchFunction (kinds 26-28: Room's RoomDatabase
 * keeping the opened connection, creating its open helper from the configuration, and running a
 * transaction's Callable), split out as they stood there. No project file builds these kinds.
 */
class RoomDatabaseCallbacks(@JvmField val target: Any?, @JvmField val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(argument: Any?): Any? {
        return when (kind) {
            26 -> {
                (target as ComponentContainer).database = argument as DatabaseConnection
                Unit
            }
            27 -> (target as DatabaseHost).createHelper(argument as DatabaseConfig)
            28 -> ((target as CallableTask).callable as Callable<*>).call()
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
