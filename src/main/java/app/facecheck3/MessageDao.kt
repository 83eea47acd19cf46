package app.facecheck3

import android.view.View
import androidx.room.RoomDatabase
import app.chat.db.EntityDeleteOrUpdateAdapter

/**
 * One class the compiler merged from several small ones, each caller using its own part:
 *
 * - the messenger database's attachments DAO ([database]; it holds the [converters] its insert
 *   statements encode columns with);
 * - a view binding of a root and three child views, named by the screens by their role (the
 *   picture on top, the list, and the action button at the bottom).
 */
class MessageDao private constructor(
    @JvmField val database: RoomDatabase?,
    private val first: View?,
    private val second: View?,
    private val third: View?,
    private val fourth: View?,
    @JvmField val kind: Int,
) {

    /** The attachments DAO of [database]. */
    constructor(database: RoomDatabase) : this(database, null, null, null, null, 0)

    /** A binding of [root] and three of its child views. */
    constructor(root: View, illustration: View, recyclerView: View, submitButton: View, kind: Int) :
        this(null, root, illustration, recyclerView, submitButton, kind)

    /**
     * Deletes `messenger` rows by id (the shared delete adapter's messenger branch); the DAO's batch
     * delete (app.facecheck3.BatchWriter mode 0) runs it. Null for a binding.
     */
    @JvmField
    val deleteAdapter: Any? = database?.let { EntityDeleteOrUpdateAdapter(3) }

    /** The column converters of the DAO: the DAO itself holds them. */
    val converters: MessageDao
        get() = this

    val root: View
        get() = first!!

    val illustration: View
        get() = second!!

    val recyclerView: View
        get() = third!!

    val submitButton: View
        get() = fourth!!

    val actionButton: View
        get() = fourth!!
}
