package password.pdc

import androidx.sqlite.driver.SupportSQLiteConnection as SupportConnection
import androidx.sqlite.SQLiteConnection as Connection
import androidx.sqlite.SQLiteDriver as ConnectionOpener
import androidx.sqlite.db.SupportSQLiteOpenHelper

/**
 * The SQLite driver that R8 merged into DelegateWrapper (androidx.sqlite's driver over a
 * SupportSQLiteOpenHelper: every connection wraps the helper's writable database), split out as it
 * stood there. No file builds it over an open helper, so it stays listed.
 */
class SupportSQLiteDriver : ConnectionOpener {

    @JvmField
    val delegate: Any?

    constructor(openHelper: SupportSQLiteOpenHelper) {
        delegate = openHelper
    }

    /**
     * The file name is unused. Every handle wraps the helper's writable database.
     */
    override fun open(fileName: String): Connection =
        SupportConnection((delegate as SupportSQLiteOpenHelper).writableDatabase)
}
