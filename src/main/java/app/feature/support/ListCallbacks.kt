package app.feature.support

import androidx.room.RoomDatabase

/**
 * One class the compiler merged from several small ones, each caller using its own part; [kind] tells which.
 *
 * - kind 0: the aws analytics database's user_properties DAO (AnalyticsDatabase_Impl.getMetricDao builds it
 *   with the database): [database], and the [converters] that its insert adapter (MultiEntityInsertAdapter
 *   kind 2) encodes the value column with. As with the messenger's attachments DAO, the DAO itself holds them.
 *
 * Its other parts (the users in app/listing, app/flow/collectors, app/payments2, ...) are not written here.
 */
class ListCallbacks private constructor(
    @JvmField val database: RoomDatabase?,
    @JvmField val kind: Int,
) {

    /** The user_properties DAO of [database]. */
    constructor(database: RoomDatabase) : this(database, 0)

    /** The column converters of the DAO: the DAO itself holds them. */
    val converters: ListCallbacks
        get() = this
}
