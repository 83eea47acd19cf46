package app.badges.actions

import actions.model.Cancellable
import actions.model.CompletedCancellable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.viewbinding.ViewBinding
import app.cell.state.DispatchingFunction
import app.chat.db.EntityDeleteOrUpdateAdapter
import app.chat.db.EntityInsertAdapter2
import app.dispatch3.ActorContextElement
import java.util.concurrent.atomic.AtomicInteger
import kz.garroro.mobile.R
import kz.garroro.mobile.badges.data.dtos.BadgeEntity

/**
 * Several small classes that R8 merged under one name; each caller uses one role, chosen by the
 * constructor it calls (the role is kept in [kind]):
 * - the badge database's DAO (table `badges`): [get], [insertAll], [updateAll], [delete];
 * - a view binding of a root and its views, built by the screen that found them (kind 11 the bank
 *   account cell, 24 the fee details, the Alipay pager screen), or inflated for the face check;
 * - a once-a-second countdown on an actor ([start], [stop], [secondsLeft], [task]).
 */
class AlipayBinding private constructor(
    @JvmField val kind: Int,
    private val s0: Any?,
    private val s1: Any?,
    private val s2: Any?,
    private val s3: Any?
) : ViewBinding {

    /** The DAO's insert adapter (INSERT OR REPLACE into `badges`); read by BadgeUpdateAction. */
    @JvmField
    val insertAdapter: Any? = if (kind == KIND_DAO) EntityInsertAdapter2(2) else null

    /** The DAO's update adapter (UPDATE `badges` by group and organization); read by BadgeUpdateAction. */
    @JvmField
    val updateAdapter: Any? = if (kind == KIND_DAO) EntityDeleteOrUpdateAdapter(2) else null

    /** The badge DAO of [database]. */
    constructor(database: RoomDatabase) : this(KIND_DAO, database, null, null, null)

    /** A view binding of [root] and the views the building screen found, in its order. */
    constructor(kind: Int, root: Any?, first: Any?, second: Any?) : this(kind, root, first, second, null)

    /** The Alipay screen's binding: its root, nav bar, pager and tabs. */
    constructor(root: Any?, navBar: Any?, pager: Any?, tabLayout: Any?) : this(KIND_PAGER, root, navBar, pager, tabLayout)

    private constructor(root: ViewGroup) : this(KIND_INFLATED, root, null, null, null)

    /** A countdown of [seconds] on [actor]. */
    constructor(actor: ActorContextElement, seconds: Int) : this(KIND_TIMER, actor, AtomicInteger(seconds), null, null)

    /** A countdown of [seconds] on [actor] whose ticks go to [onTick] with the seconds left. */
    constructor(actor: ActorContextElement, seconds: Int, onTick: (Int) -> Unit) :
        this(KIND_TIMER, actor, AtomicInteger(seconds), onTick, null)

    // The DAO role

    private val database: RoomDatabase
        get() = s0 as RoomDatabase

    /** Every stored badge. */
    suspend fun get(): List<BadgeEntity> = performSuspending(database, true, false) { connection ->
        connection.prepare("SELECT * FROM `badges`").use { statement ->
            val groupId = getColumnIndexOrThrow(statement, "groupId")
            val organizationId = getColumnIndexOrThrow(statement, "organizationId")
            val tag = getColumnIndexOrThrow(statement, "tag")
            val appCount = getColumnIndexOrThrow(statement, "appCount")
            val groupCount = getColumnIndexOrThrow(statement, "groupCount")
            val miniAppCount = getColumnIndexOrThrow(statement, "miniAppCount")
            val navbarCount = getColumnIndexOrThrow(statement, "navbarCount")
            val result = ArrayList<BadgeEntity>()
            while (statement.step()) {
                result.add(
                    BadgeEntity(
                        statement.getText(groupId),
                        statement.getLong(organizationId).toInt(),
                        if (statement.isNull(tag)) null else statement.getText(tag),
                        statement.getLong(appCount).toInt(),
                        statement.getLong(groupCount).toInt(),
                        statement.getLong(miniAppCount).toInt(),
                        statement.getLong(navbarCount).toInt()
                    )
                )
            }
            result
        }
    }

    /** Stores [badges], replacing rows with the same group and organization. */
    @Suppress("UNCHECKED_CAST")
    suspend fun insertAll(vararg badges: BadgeEntity) {
        performSuspending(database, false, true, BadgeUpdateAction(this, arrayOf(*badges), 1) as (SQLiteConnection) -> Unit)
    }

    /** Updates the stored rows of [badges] (matched by group and organization). */
    @Suppress("UNCHECKED_CAST")
    suspend fun updateAll(vararg badges: BadgeEntity) {
        performSuspending(database, false, true, BadgeUpdateAction(this, arrayOf(*badges), 0) as (SQLiteConnection) -> Unit)
    }

    /** Deletes the badge of [groupId] in [organizationId]. */
    suspend fun delete(groupId: String, organizationId: Int) {
        performSuspending(database, false, true) { connection ->
            connection.prepare("DELETE FROM `badges` WHERE `groupId` = ? AND `organizationId` = ?").use { statement ->
                statement.bindText(1, groupId)
                statement.bindLong(2, organizationId.toLong())
                statement.step()
            }
        }
    }

    // The binding roles

    override fun getRoot(): ViewGroup = s0 as ViewGroup

    /** Face check screen (the inflated role): the toolbar the camera widget is pinned below and the back button is set on. */
    val toolbar: Toolbar
        get() = (s0 as ViewGroup).findViewById(R.id.toolbar)

    /** Bank account cell (kind 11): the account selector cell. */
    val cellSelector: Any?
        get() = s1

    /** Bank account cell (kind 11): the banner informer. */
    val informer: Any?
        get() = s2

    /** Reply row (kind 22, ActionsAdapter kind 0): the clickable row container. */
    val container: Any?
        get() = s1

    /** Reply row (kind 22): the reply view. */
    val replyView: Any?
        get() = s2

    /** A binding's first view after its root (ThunkAction 6 reads a section island's island by it). */
    val primary: Any?
        get() = s1

    /** Alipay screen: the nav bar. */
    val navBar: Any?
        get() = s1

    /** Alipay screen: the pages. */
    val pager: Any?
        get() = s2

    /** Alipay screen: the tabs over the pages. */
    val tabLayout: Any?
        get() = s3

    // The countdown role

    private val actor: ActorContextElement
        get() = s0 as ActorContextElement

    /** The seconds left; each tick takes one off. */
    val secondsLeft: AtomicInteger
        get() = s1 as AtomicInteger

    /** The seconds left, under the name the tick functions read. */
    val counter: AtomicInteger
        get() = secondsLeft

    /** The seconds left, under the name the SMS keyboard reads. */
    val tertiary: AtomicInteger
        get() = secondsLeft

    /** What each tick reports the seconds left to. */
    val callback: Any?
        get() = s2

    /** The running countdown, or an already finished one before [start] and after [stop]. */
    var task: Cancellable = CompletedCancellable.instance

    /** The running countdown, under the name the SMS keyboard reads and sets. */
    var secondary: Cancellable
        get() = task
        set(value) {
            task = value
        }

    /** The running countdown, under the name the tick functions cancel. */
    val cancellable: Cancellable
        get() = task

    /**
     * Starts the countdown: while seconds are left, [listener] gets the seconds left once a second
     * and the countdown stops itself after 0; with none left it gets the value once.
     */
    fun start(listener: Any?) {
        task.cancel()
        if (secondsLeft.get() > 0) {
            task = actor.scheduleRepeating(1000, DispatchingFunction(14, this, listener))
        } else {
            @Suppress("UNCHECKED_CAST")
            (listener as (Int) -> Unit).invoke(secondsLeft.get())
            secondsLeft.set(0)
        }
    }

    /** Stops the countdown. */
    fun stop() {
        task.cancel()
    }

    companion object {
        private const val KIND_DAO = -1
        private const val KIND_PAGER = -2
        private const val KIND_INFLATED = -3
        private const val KIND_TIMER = -4

        /** Inflates the face check screen (a root the fragment adds its camera widget to). */
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean = false): AlipayBinding {
            val root = inflater.inflate(R.layout.fragment_face_check, parent, false) as ViewGroup
            if (attachToParent) {
                parent?.addView(root)
            }
            return AlipayBinding(root)
        }
    }
}
