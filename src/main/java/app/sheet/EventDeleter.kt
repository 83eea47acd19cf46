package app.sheet

import actors.Actor
import android.app.Activity
import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection
import app.flow.async.BaseActivity

/**
 * Small helpers the compiler pulled out of many unrelated callers into one class: the row count
 * of the last write on a database connection, and the caller activity of a route as the newer
 * host ([BaseActivity]) that opens flows, null when another activity calls.
 */
object EventDeleter {

    /** How many rows the last INSERT/UPDATE/DELETE on [connection] changed (SQLite `changes()`). */
    @JvmStatic
    fun changeCount(connection: SQLiteConnection): Int = getTotalChangedRows(connection)

    /** The rows the DELETE just stepped on [connection] removed, as a DAO's delete returns them. */
    @JvmStatic
    fun deleteEvents(connection: SQLiteConnection): Int = getTotalChangedRows(connection)

    /** The caller as the newer host activity, or null. */
    @JvmStatic
    fun findBaseActivity(activity: Activity?): BaseActivity? = activity as? BaseActivity

    @JvmStatic
    fun resolveCaller(activity: Activity?): BaseActivity? = findBaseActivity(activity)

    @JvmStatic
    fun resolveHost(activity: Activity?): BaseActivity? = findBaseActivity(activity)

    @JvmStatic
    fun asBaseActivity(activity: Activity?): BaseActivity? = findBaseActivity(activity)

    @JvmStatic
    fun getFlowHost(activity: Activity?): BaseActivity? = findBaseActivity(activity)

    @JvmStatic
    fun from(activity: Activity?): BaseActivity? = findBaseActivity(activity)

    @JvmStatic
    fun findFlowHost(activity: Activity?): BaseActivity? = findBaseActivity(activity)

    /** The actor of the caller's host activity, null when the caller is no newer host. */
    @JvmStatic
    fun fromActivity(activity: Activity?): Actor? = findBaseActivity(activity)?.actor
}

/** The activity as the newer host activity, or null: [EventDeleter.findBaseActivity] for callers that write it as an extension. */
fun Activity?.findBaseActivity(): BaseActivity? = EventDeleter.findBaseActivity(this)
