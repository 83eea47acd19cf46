package groups

import android.view.View
import androidx.room.RoomDatabase
import app.chat.action.ChatType
import app.chat.db.ChatDbQuery
import app.chat.db.MultiEntityInsertAdapter
import app.facecheck3.LambdaDispatcher
import app.group.ChatQuery
import app.group.db.GroupDb
import app.sheet.runInTransaction
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * One class the compiler merged from several small ones, each caller using its own part:
 *
 * - the groups table's DAO ([database], [insertAdapter], [updateAdapter], and the enum converters
 *   its statements bind with: an enum is stored by its name);
 * - a view binding of three views ([root] and the two views the screens name by their role);
 * - a data holder that observers watch ([data], [observers] under [lock]).
 */
class EntityConverters internal constructor(
    @JvmField val database: RoomDatabase?,
    private val first: View?,
    private val second: View?,
    private val third: View?,
    @JvmField val kind: Int,
) {

    /** The groups DAO of [database]. */
    constructor(database: RoomDatabase) : this(database, null, null, null, 0)

    /** A binding of [root] and two of its child views; [merged] tells a merged layout. */
    @Suppress("UNUSED_PARAMETER")
    constructor(root: View, second: View, third: View, kind: Int, merged: Boolean) :
        this(null, root, second, third, kind)

    /** A holder of [data] that observers watch. */
    constructor(data: Any?) : this(null, null, null, null, 0) {
        this.data = data
    }

    // The DAO's part.

    /** Inserts or replaces group rows (the `groups` branch of the shared insert adapter). */
    @JvmField
    val insertAdapter: Any? = database?.let { MultiEntityInsertAdapter(this, GROUPS_TABLE) }

    /** Updates group rows by id and organization. */
    @JvmField
    val updateAdapter: Any? = database?.let { GroupUpdateBinder(this) }

    fun insert(vararg groups: GroupDb) {
        runInTransaction(database!!, false, true, DispatchAction(this, groups, 0))
    }

    fun update(vararg groups: GroupDb) {
        runInTransaction(database!!, false, true, DispatchAction(this, groups, 1))
    }

    fun deleteGroup(id: String, organizationId: String) {
        runInTransaction(database!!, false, true, ChatDbQuery(id, organizationId, 14))
    }

    fun getGroup(id: String, organizationId: String): GroupDb? =
        runInTransaction(database!!, true, false, ChatDbQuery(15, this, id, organizationId)) as GroupDb?

    @Suppress("UNCHECKED_CAST")
    fun getGroups(organizationId: String, viewType: ChatQuery): List<GroupDb>? =
        runInTransaction(database!!, true, false, LambdaDispatcher(this, organizationId, viewType, 26)) as List<GroupDb>?

    // The binding's part: the first view is the root; the screens name the other two by role.

    val root: View
        get() = first!!

    val recyclerView: View
        get() = second!!

    /** [recyclerView] under the name DispatchFunction kind 20 reads the main page's list by. */
    val list: View
        get() = second!!

    val button: View
        get() = second!!

    val primaryView: View
        get() = second!!

    val label: View
        get() = third!!

    /** The button row's card (PatternAdapter variant 2 builds it with the card as root and second view). */
    val card: View
        get() = first!!

    val transferGroup: View
        get() = third!!

    val secondaryView: View
        get() = third!!

    /** The main page's pull-to-refresh layout (MainNativeFragment's kind 19 binding, its third view). */
    val swipeRefreshLayout: View
        get() = third!!

    // The data holder's part.

    @JvmField
    val lock = ReentrantLock()

    @JvmField
    val observers = ArrayList<Any>()

    @JvmField
    var data: Any? = null

    fun addDataCallback(observer: Any) {
        lock.withLock { if (!observers.contains(observer)) observers.add(observer) }
    }

    fun removeDataCallback(observer: Any) {
        lock.withLock { observers.remove(observer) }
    }

    fun currentState(): Any? = lock.withLock { data }

    /** The holder's observers' names on the payments screens (GuideListFragment, LordaRexFragment). */
    fun subscribe(observer: Any?) {
        if (observer != null) addDataCallback(observer)
    }

    /** A screen that never subscribed passes null; removing it changes nothing. */
    fun unsubscribe(observer: Any?) {
        if (observer != null) removeDataCallback(observer)
    }

    companion object {
        /** The kind of the shared insert adapter that writes the `groups` table. */
        private const val GROUPS_TABLE = 4

        @JvmStatic
        fun typeToString(type: ChatType): String = type.name

        @JvmStatic
        fun groupTypeToString(type: ChatType): String = type.name

        @JvmStatic
        fun viewTypeToString(viewType: ChatQuery): String = viewType.name
    }
}
