package app.background

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

/**
 * Always builds a helper in the no-backup directory that allows data loss on recovery. Creation
 * fails with IllegalArgumentException without a callback or a non-empty name.
 */
class SqliteOpenHelperFactory(
    val context: Context
) : SupportSQLiteOpenHelper.Factory {

    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        // 1. Get the callback from the wrapper
        val callback = configuration.callback as SupportSQLiteOpenHelper.Callback?
            ?: throw IllegalArgumentException("Must set a callback to create the configuration.")

        // 2. Get the database name from the Wrapper
        val name = configuration.name

        // 3. A database name is required
        if (name.isNullOrEmpty()) {
            throw IllegalArgumentException(
                "Must set a non-null database name to a configuration that uses the no backup directory."
            )
        }

        // 4. Create and return the implementation
        return FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration(
            context,
            name,
            callback,
            useNoBackupDirectory = true,
            allowDataLossOnRecovery = true
        ))
    }
}
